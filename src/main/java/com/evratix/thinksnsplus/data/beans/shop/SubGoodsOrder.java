package com.evratix.thinksnsplus.data.beans.shop;

import java.util.ArrayList;

/** The orders a parent order was split into (one shop's). */
public class SubGoodsOrder extends ArrayList<GoodsOrderBean> {
}
