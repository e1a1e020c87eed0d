package cn.com.welrafen.common;

import java.io.File;

/**
 * 全局常量与运行时参数
 */
public class Constants {

    // 屏幕尺寸 (App启动时填入)
    public static float screenWidth;
    public static float screenHeight;
    public static float statusBarHeight;

    // 本机RSA密钥对 (base64)，EncryptUtils.init()生成
    public static String publicKey = "";
    public static String privateKey = "";

    // 是否已提示过全景图
    public static final String PANORAMA_EXIST_KEY = "panorama_exist";

    // 网络缓存目录 (进程临时目录下)
    public static final String NETWORK_CACHE_DIR = new File(System.getProperty("java.io.tmpdir"), "network_cache").getPath();
}
