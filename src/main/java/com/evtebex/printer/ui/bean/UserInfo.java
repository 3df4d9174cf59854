/*
 * Mutable holder of the logged-in user's id, phone, WeChat name and nickname, filled from the
 * server's answer or through the setters.
 */
package com.evtebex.printer.ui.bean;

/**
 * The logged-in user as the server's login calls return it (id 0 = nobody logged in).
 */
public class UserInfo {
    /**
     * FileFragment sends this id as user_id on every load and every edit.
     */
    private long id;
    private String phone;
    private String wechat_name;
    private String nickname;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWechat_name() {
        return wechat_name;
    }

    public void setWechat_name(String wechat_name) {
        this.wechat_name = wechat_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
