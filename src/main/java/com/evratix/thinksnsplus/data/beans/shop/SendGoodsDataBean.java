package com.evratix.thinksnsplus.data.beans.shop;

/** A goods/knowledge update; unset (null) fields stay out of the request. */
public class SendGoodsDataBean {
    public Boolean deleted;
    public Long goodsId;
    public Integer freight;
    public Integer price;
    public Integer score;
    public String type;
    public Boolean topped;
    public Boolean category_topped;
}
