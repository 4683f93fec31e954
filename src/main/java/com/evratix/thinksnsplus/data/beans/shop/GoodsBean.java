/*
 * Holds a shop item with its prices, flags, media and seller. Gson fills it from replies, and the
 * same Gson form carries it through a Parcel: writeToParcel stores the whole object as one JSON
 * string, and CREATOR parses that string back. Nested lists and the user travel inside that JSON.
 */
package com.evratix.thinksnsplus.data.beans.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A goods of the shop; parcelled as its JSON. */
public class GoodsBean implements Parcelable {
    public long id;
    public String title;
    public String top_text;
    public long price;
    public long market_price;
    public long score;
    public int freight;
    /** "score" or "member" */
    public String type;
    public String deleted_at;
    public boolean topped;
    public boolean category_topped;
    @SerializedName("liked")
    public boolean isLiked;
    @SerializedName("can_comment")
    public boolean isCan_comment;
    public Extra extra;
    public List<MediaBean> photos;
    public UserInfoBean user;

    public long getId() {
        return id;
    }

    public static class Extra {
        /** the member's saving on market_price */
        public long mine;
    }

    public static class MediaBean {
        public Image image;
        public Image video;
    }

    public static class Image {
        public String url;
        public String imgUrl;
        public String uri;
        /**
         * Marked transient, so Gson skips this field. After an item goes through a Parcel, each
         * Image comes back with glideUrl null even if it was set before.
         */
        public transient Object glideUrl;
        public int width;
        public int height;
        public String imgMimeType;
    }

    @Override
    public int describeContents() {
        // The Parcel holds only a string, so there are no file descriptors to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson is built on every write. The output is this object's full JSON with null
        // fields left out.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel in) {
            // This must mirror writeToParcel: it reads the one string written there and rebuilds a
            // new GoodsBean from it, not the same instance.
            return new Gson().fromJson(in.readString(), GoodsBean.class);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            return new GoodsBean[size];
        }
    };
}
