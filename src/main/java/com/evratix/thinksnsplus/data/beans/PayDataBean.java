package com.evratix.thinksnsplus.data.beans;

/** An order's pay_data: the Alipay order string (sign) or WeChat's pay request fields. */
public class PayDataBean {
    public String sign;
    public String partnerid;
    public String prepayid;
    public String packagestr;
    public String noncestr;
    public String timestamp;
}
