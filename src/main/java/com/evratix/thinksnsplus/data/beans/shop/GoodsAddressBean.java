/*
 * Holds one shipping address: the recipient, a phone number and region fields down to a detail
 * line.
 */
package com.evratix.thinksnsplus.data.beans.shop;

public class GoodsAddressBean {
    public long id;
    public String name;
    public String phone;
    public String province;
    public String city;
    public String county;
    public String detail;
}
