package com.evratix.thinksnsplus.data.beans;

/** The signed-in auth, as the sign-in stores it (prefs "auth", key "auth_bean", Gson). */
public class AuthBean {
    private String token;
    private UserInfoBean user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }
}
