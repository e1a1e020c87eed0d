/*
 * Message with seven fields read through getters. Only status can be changed, through setStatus.
 * There is no constructor, so msgId starts at 0 and the strings start at null.
 */
package cn.com.welrafen.model.entity;

/**
 * 消息
 */
public class MessageEntity {
    private long msgId;
    private String title;
    private String content;
    private String createDate;
    private String msgType;
    private String url;
    private String status;

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getUrl() {
        return url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
