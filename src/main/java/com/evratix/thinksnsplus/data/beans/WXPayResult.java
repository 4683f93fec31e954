package com.evratix.thinksnsplus.data.beans;

/** WeChat's pay answer: 0 paid, -2 cancelled, else failed. */
public class WXPayResult {
    public int code;

    public WXPayResult(int code) {
        this.code = code;
    }
}
