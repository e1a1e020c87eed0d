package cn.com.welrafen.model.json;

/**
 * 身份证识别结果
 */
public class FaceIdCardEntity {
}
