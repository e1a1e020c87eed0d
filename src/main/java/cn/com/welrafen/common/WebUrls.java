package cn.com.welrafen.common;

import cn.com.welrafen.model.http.HttpUrlManager;

/**
 * 帮助/协议页面地址，放在服务器的 help/ 目录下 (设置了domain时即该服务器)。
 */
public class WebUrls {

    private static final String HELP = HttpUrlManager.sameServer("https://api.rental.example/help/", "help/");

    // 计费说明
    public static final String HELP_CPDJ_URL = HELP + "cpdj.html";
    // 故障申报
    public static final String HELP_GZSB_URL = HELP + "gzsb.html";
    // 会员服务协议
    public static final String HELP_HYFWXY_URL = HELP + "hyfwxy.html";
    // 接力说明
    public static final String HELP_JLSM_URL = HELP + "jlsm.html";
    // 开票说明
    public static final String HELP_KQSM_URL = HELP + "kqsm.html";
    // 事故申报
    public static final String HELP_SGSB_URL = HELP + "sgsb.html";
    // 使用说明
    public static final String HELP_SYSM_URL = HELP + "sysm.html";
    // 小费说明
    public static final String HELP_XXSM_URL = HELP + "xxsm.html";
    // 押金说明
    public static final String HELP_YJSM_URL = HELP + "yjsm.html";
}
