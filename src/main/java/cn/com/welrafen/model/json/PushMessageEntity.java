/*
 * Read-only holder for a push message: type, title, content, target userId and a string-keyed map
 * of extra values. The class sets no field, so each getter returns null unless the object is
 * filled by other means.
 */
package cn.com.welrafen.model.json;

import java.util.Map;

/**
 * 推送消息
 */
public class PushMessageEntity {
    private String type;
    private String title;
    private String content;
    private String userId;
    private Map<String, Object> map;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, Object> getMap() {
        return map;
    }
}
