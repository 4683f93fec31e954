package com.evratix.thinksnsplus.data.beans.shop;

/** The signed-in user's cart size. */
public class ShoppingCartCountBean {
    public int count;
}
