package cn.com.welrafen.model.json;

/**
 * 推送的活动
 */
public class PushPromotionEntity {
}
