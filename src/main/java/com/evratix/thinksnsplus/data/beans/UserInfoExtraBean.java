/*
 * Holds a user's follower and following totals as long counters with plain getters and setters;
 * both stay 0 until set.
 */
package com.evratix.thinksnsplus.data.beans;

public class UserInfoExtraBean {
    private long followers_count;
    private long followings_count;

    public long getFollowers_count() { return followers_count; }
    public void setFollowers_count(long followers_count) { this.followers_count = followers_count; }
    public long getFollowings_count() { return followings_count; }
    public void setFollowings_count(long followings_count) { this.followings_count = followings_count; }
}
