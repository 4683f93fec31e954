package com.evratix.thinksnsplus.data.beans.shop;

/** A refused buy's error reply. */
public class BuyGoodsFailBean {
    public String error_type;
    public String message;
}
