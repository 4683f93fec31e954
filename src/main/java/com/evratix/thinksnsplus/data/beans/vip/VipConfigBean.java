package com.evratix.thinksnsplus.data.beans.vip;

public class VipConfigBean {
    public boolean open;
    /** Members' price in percent of the market price. */
    public int discount;
}
