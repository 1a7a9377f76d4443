// Stand-in for one part of a Sobot rich chat message (com.sobot.chat.api.model.ChatMessageRichListModel),
// written from the in-tree SobotRichSendSnapshot.java and SobotRichHistoryCompat.java: its type
// (0 text, 1 image, 3 video, 4 file), its text or URL, and a file's name and size or a video's poster.
package com.sobot.chat.api.model;

public class ChatMessageRichListModel {
    private int type;
    private String msg;
    private String name;
    private String fileSize;
    private String videoImgUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }
}
