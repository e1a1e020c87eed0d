/*
 * Event object carrying only a relay application id String.
 */
package cn.com.welrafen.model.entity.rxbus;

/**
 * RxBus事件：换车已取消
 */
public class EventRelayCancel {
    private String relayApplyId;
}
