package com.evratix.thinksnsplus.data.beans;

/** The app config the server gives at start (stored by SystemRepository). */
public class AppConfigBean {
    public Invite invite;
    public Site site = new Site();
    public Currency currency = new Currency();

    public static class Invite {
        public String app_download_url;
    }

    public static class Site {
        public String gold_name;
        public String currency_name;
    }

    public static class Currency {
        /** The score one yuan buys. */
        public int recharge_ratio = 1;
    }
}
