/*
 * Entity for a user record that Gson fills from JSON and greenDAO stores in one table. Scalar
 * fields map to their own columns. The three nested beans go through GsonConverter subclasses into
 * JSON text columns. The two follow flags are primitives, so their columns never hold NULL.
 */
package com.evratix.thinksnsplus.data.beans;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class UserInfoBean {
    /**
     * Gson reads the JSON key id into user_id, which is also the numeric primary key; if it is
     * left null, SQLite assigns one on insert and the DAO copies it back.
     */
    @Id
    @SerializedName("id")
    private Long user_id;
    private String name;
    private String avatar;
    private String intro;
    /**
     * columnType String tells greenDAO that the column holds the converter's JSON text rather than
     * the bean itself.
     */
    @Convert(converter = GsonConverter.Verified.class, columnType = String.class)
    private VerifiedBean verified;
    @Convert(converter = GsonConverter.Extra.class, columnType = String.class)
    private UserInfoExtraBean extra;
    @Convert(converter = GsonConverter.Currency.class, columnType = String.class)
    private UserCurrencyBean currency;
    private boolean following;
    private boolean follower;

    public Long getUser_id() { return user_id; }
    public void setUser_id(Long user_id) { this.user_id = user_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public VerifiedBean getVerified() { return verified; }
    public void setVerified(VerifiedBean verified) { this.verified = verified; }
    public UserInfoExtraBean getExtra() { return extra; }
    public void setExtra(UserInfoExtraBean extra) { this.extra = extra; }
    public UserCurrencyBean getCurrency() { return currency; }
    public void setCurrency(UserCurrencyBean currency) { this.currency = currency; }
    public boolean isFollowing() { return following; }
    public void setFollowing(boolean following) { this.following = following; }
    public boolean isFollower() { return follower; }
    public void setFollower(boolean follower) { this.follower = follower; }
}
