package cn.com.welrafen.config;

import cn.com.welrafen.model.http.HttpUrlManager;

/**
 * 接口相关配置
 */
public class ApiConfig {

    // 充值协议页面
    public static final String RECHARGE_PROTOCOL_URL = HttpUrlManager.sameServer("https://api.rental.example/help/", "help/") + "czxy.html";
}
