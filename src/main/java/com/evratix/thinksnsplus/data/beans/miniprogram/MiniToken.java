package com.evratix.thinksnsplus.data.beans.miniprogram;

/** WeChat's mini-program access token reply. */
public class MiniToken {
    public int errcode;
    public String access_token;
}
