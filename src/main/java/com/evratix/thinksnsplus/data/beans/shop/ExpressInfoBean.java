package com.evratix.thinksnsplus.data.beans.shop;

/** One record of an order's express: the company, its number and what happened when. */
public class ExpressInfoBean {
    public String company;
    public String number;
    public String context;
    public String time;
}
