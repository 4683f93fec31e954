/*
 * Holds one nullable mall order id. DynamicDetailBean stores this object as text through
 * GsonConverter.Commodity.
 */
package com.evratix.thinksnsplus.data.beans;

public class DynamicCommodityBean {
    private Long mall_order_id;

    public Long getMall_order_id() { return mall_order_id; }
    public void setMall_order_id(Long mall_order_id) { this.mall_order_id = mall_order_id; }
}
