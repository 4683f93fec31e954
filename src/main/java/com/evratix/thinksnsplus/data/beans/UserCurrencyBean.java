/*
 * Holds a currency sum that UserInfoBean stores as JSON text in its CURRENCY column.
 */
package com.evratix.thinksnsplus.data.beans;

public class UserCurrencyBean {
    private long sum;

    public long getSum() { return sum; }
    public void setSum(long sum) { this.sum = sum; }
}
