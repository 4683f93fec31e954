/*
 * Holds one knowledge item as Gson fills it, with author, cover and counts. Gson sets fields
 * directly, so the private status is filled the same way as the public ones. Any absent key leaves
 * 0, false or null.
 */
package com.evratix.thinksnsplus.data.beans.knowledge;

import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.google.gson.annotations.SerializedName;

public class KownledgeBean {
    public long id;
    public String title;
    public String subtitle;
    public String intro;
    public long score;
    public long author_id;
    public long chapters_count;
    public String deleted_at;
    /**
     * Reads the JSON key liked into isLiked.
     */
    @SerializedName("liked")
    public boolean isLiked;
    private int status;
    public String topped_at;
    public String category_topped_at;
    public Cover cover;
    public UserInfoBean user;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    public static class Cover {
        public String url;
    }
}
