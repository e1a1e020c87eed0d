package cn.com.welrafen.model.entity.sp;

import cn.com.welrafen.model.http.HttpUrlManager;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * Server parameters from settings/param.htm, cached under "init_param". Before the first fetch
 * the upload and download paths fall back to the configured server's "upload/" path (apart from
 * the API path, which EncodingInterceptor tells from uploads by prefix), so the upload Retrofit
 * can be built on a first launch.
 */
public class Param {

    private String imgUploadPath = HttpUrl.parse(HttpUrlManager.URL_BASE).resolve("/upload/").toString();
    private String imgDownPath = HttpUrl.parse(HttpUrlManager.URL_BASE).resolve("/upload/").toString();
    // 服务端公钥 (base64 X.509)，用于加密@Encrypt接口的请求体
    private String publicKey;
    private List<RechargesBean> recharges;
    private List<BanksBean> banks;

    public String getImgUploadPath() {
        return imgUploadPath;
    }

    public void setImgUploadPath(String imgUploadPath) {
        this.imgUploadPath = imgUploadPath;
    }

    public String getImgDownPath() {
        return imgDownPath;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public List<RechargesBean> getRecharges() {
        return recharges;
    }

    public List<BanksBean> getBanks() {
        return banks;
    }

    public static class RechargesBean {
        private String content;
        private String remark;

        public String getContent() {
            return content;
        }

        public String getRemark() {
            return remark;
        }
    }

    public static class BanksBean {
        private String bankId;
        private String bankName;

        public String getBankId() {
            return bankId;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
