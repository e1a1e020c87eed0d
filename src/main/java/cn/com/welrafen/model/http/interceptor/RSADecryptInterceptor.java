/*
 * Decrypts response bodies for paths that EncryptUtils.needEncrypt accepts, using the app's
 * private key from Constants; other responses pass through unchanged. If decryption throws, the
 * undecrypted bytes are passed on and the init service is started again.
 */
package cn.com.welrafen.model.http.interceptor;

import cn.com.welrafen.App;
import cn.com.welrafen.common.Constants;
import cn.com.welrafen.model.http.encode.EncryptUtils;
import cn.com.welrafen.service.InitService;
import cn.com.welrafen.utils.rsa.RsaUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.HttpUrl;

public class RSADecryptInterceptor extends AbstractTransformingDecodingInterceptor {

    @Override
    protected InputStream transformInputStream(InputStream inputStream, HttpUrl url) throws IOException {
        if (EncryptUtils.needEncrypt(url.url())) {
            // Read once, so the body can still be handed on when it is not encrypted.
            byte[] body = RsaUtils.readAllBytes(inputStream);
            // Set before the try, so a failed decrypt leaves this undecrypted copy as the result.
            inputStream = new ByteArrayInputStream(body);
            try {
                inputStream = RsaUtils.decryptStream(new ByteArrayInputStream(body),
                        Constants.privateKey);
            } catch (Exception e) {//解密失败，重新启动初始化服务
                InitService.start(App.getInstance());
            }
        }
        return inputStream;
    }
}
