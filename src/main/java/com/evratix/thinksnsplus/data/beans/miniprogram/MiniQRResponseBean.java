package com.evratix.thinksnsplus.data.beans.miniprogram;

/** WeChat's JSON error reply to a mini-program code request. */
public class MiniQRResponseBean {
    public int errcode;
    public String errmsg;
}
