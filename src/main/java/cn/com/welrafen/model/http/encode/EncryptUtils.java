/*
 * Keeps the list of request paths whose bodies are RSA-encrypted, and makes sure the app has its
 * own key pair. init fills a shared static list by reading every HttpUrlManager field marked
 * @Encrypt and prefixing its value with "/api/". needEncrypt then checks a URL against that list,
 * and both the request and response interceptors call it. init must run before requests are sent,
 * or every URL counts as unencrypted.
 */
package cn.com.welrafen.model.http.encode;

import android.text.TextUtils;
import android.util.Base64;

import cn.com.welrafen.common.Constants;
import cn.com.welrafen.model.http.HttpUrlManager;
import cn.com.welrafen.utils.rsa.RsaUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.net.URL;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.List;

/**
 * 加密列表
 *
 */
public class EncryptUtils {

    private static final String api = "/api/";
    private static List<String> paths = new ArrayList<>();

    public static final boolean needEncrypt(URL url) {
        return paths.contains(url.getPath());
    }

    // 收集HttpUrlManager中带有@Encrypt注解的接口路径
    public static void init() {
        // The app's own key pair, made once per process: the public key travels with each
        // encrypted request and the server encrypts its reply with it.
        if (TextUtils.isEmpty(Constants.publicKey) || TextUtils.isEmpty(Constants.privateKey)) {
            KeyPair keyPair = RsaUtils.generateKeyPair();
            Constants.publicKey = Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
            Constants.privateKey = Base64.encodeToString(keyPair.getPrivate().getEncoded(), Base64.NO_WRAP);
        }
        // Cleared first so calling init again rebuilds the list instead of adding duplicates.
        paths.clear();
        for (Field field : HttpUrlManager.class.getDeclaredFields()) {
            Annotation[] declaredAnnotations = field.getDeclaredAnnotations();
            if (declaredAnnotations.length > 0) {
                for (Annotation annotation : declaredAnnotations) {
                    if (annotation instanceof Encrypt) {
                        try {
                            paths.add(api + field.get(field.getName()));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
