/*
 * Holds the WeChat app id the share code registers with, and builds share targets: web page links
 * on the configured API host and mini-program page paths that carry the item id.
 */
package com.evratix.baseproject.config;

import android.content.Context;

import com.evratix.thinksnsplus.base.AppApplication;

public class UmengConfig {
    public static final String WEIXIN_APPID = "wx0000000000000000";

    /** Links to the app's H5 pages, on the host the app talks to (setting "api_base_url"). */
    public static class TSH5ShareUtils {
        public static String getShareH5Path(String path, Long id) {
            String host = AppApplication.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE)
                    .getString("api_base_url", "");
            // A slash is added only when the host lacks one, and "id=" follows path directly, so
            // path must end in "?" or "&"; host "h", path "feed?" and id 7 give "h/feed?id=7".
            return (host.endsWith("/") ? host : host + "/") + path + "id=" + id;
        }
    }

    public static class TSMiniprogramShareUtils {
        public static final String WEIXIN_MINI_PAGES_ACTIVITY = "pages/activity/detail";
        public static final String WEIXIN_MINI_PAGES_GOODS = "pages/commodity/detail";
        public static final String WEIXIN_MINI_PAGES_KOWN = "pages/knowledge/detail";

        public static String getMiniprogramPath(String page, Long id) {
            // Example: WEIXIN_MINI_PAGES_GOODS and id 5 give "pages/commodity/detail?id=5".
            return page + "?" + getMiniprogramSence(id);
        }

        /** The scene WeChat's mini-program code carries (at most 32 characters). */
        public static String getMiniprogramSence(Long id) {
            return "id=" + id;
        }
    }
}
