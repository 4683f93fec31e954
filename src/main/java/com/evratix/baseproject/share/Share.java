/*
 * The two share targets: a WeChat chat and the Moments timeline.
 */
package com.evratix.baseproject.share;

public enum Share {
    WEIXIN, WEIXIN_CIRCLE
}
