/*
 * A greenDAO entity for a feed item. feed_mark is the local row key and id is the server's key.
 * state holds one of the SEND_ constants. commodity is saved in a TEXT column after
 * GsonConverter.Commodity converts it.
 */
package com.evratix.thinksnsplus.data.beans;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DynamicDetailBean {
    /**
     * state is a primitive int, so a new bean starts at 0, which is SEND_ING, until something sets
     * another value.
     */
    public static final int SEND_ING = 0;
    public static final int SEND_ERROR = 1;
    public static final int SEND_SUCCESS = 2;

    /** Local key; {@link #id} is the server's, null or <= 0 until sent. */
    @Id
    private Long feed_mark;
    /**
     * This column allows NULL, unlike state, so an item that has not been sent can be stored with
     * no server id.
     */
    private Long id;
    private Long user_id;
    private int state;
    @Convert(converter = GsonConverter.Commodity.class, columnType = String.class)
    private DynamicCommodityBean commodity;

    public Long getFeed_mark() { return feed_mark; }
    public void setFeed_mark(Long feed_mark) { this.feed_mark = feed_mark; }
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getUser_id() { return user_id; }
    public void setUser_id(Long user_id) { this.user_id = user_id; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public DynamicCommodityBean getCommodity() { return commodity; }
    public void setCommodity(DynamicCommodityBean commodity) { this.commodity = commodity; }
}
