package com.evratix.thinksnsplus.data.beans.shop;

import com.evratix.thinksnsplus.data.beans.PayDataBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A goods order; pay_status: 0 pending, 2 paid, 3 timed out, 4 cancelled. Amounts in fen. */
public class GoodsOrderBean {
    public long id;
    public int pay_status;
    public long comment_id;
    public String receipt_at;
    public String created_at;
    public String user_remark;
    public long shopkeeper_id;
    public GoodsAddressBean address;
    public GoodsBean commodity;
    public int quantity;
    /** The norms the buyer chose, each adding its price to the goods'. */
    public List<Norm> norms;
    public long freight;
    public long pay_amount;
    public long pay_balance;
    public long total_amount;
    public long total_score;
    public long expresses_count;
    @SerializedName("parent_order")
    public boolean parentOrder;
    public List<SubGoodsOrder> sub_orders;
    public PayDataBean pay_data;

    public static class Norm {
        public String name;
        public long price;
    }
}
