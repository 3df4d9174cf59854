/*
 * Read-only Gson model: unionid identifies the WeChat account and nickname is its display name.
 */
package com.evtebex.printer.ui.bean;

/**
 * The WeChat profile (sns/userinfo answer) that LoginActivity reads.
 */
public class WXUserInfo {
    private String unionid;
    private String nickname;

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }
}
