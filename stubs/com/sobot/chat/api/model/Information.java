// Stand-in for the Sobot chat session info (com.sobot.chat.api.model.Information), written from
// CustomerServiceHelper.java: the app key and the user it opens the chat for.
package com.sobot.chat.api.model;

public class Information {
    private String app_key;
    private String partnerid;
    private String user_nick;

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getPartnerid() {
        return partnerid;
    }
}
