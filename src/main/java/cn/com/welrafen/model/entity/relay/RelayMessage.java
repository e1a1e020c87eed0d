/*
 * Relay message with a long id and an int status code.
 */
package cn.com.welrafen.model.entity.relay;

/**
 * 换车消息
 */
public class RelayMessage {
    private long msgId;
    private int status;

    public long getMsgId() {
        return msgId;
    }

    public int getStatus() {
        return status;
    }
}
