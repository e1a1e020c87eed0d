package cn.com.welrafen.service;

import android.content.Context;
import android.content.Intent;

import cn.com.welrafen.base.BaseIntentService;
import cn.com.welrafen.model.entity.sp.Param;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.utils.SharedPrefsUtils;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * @describe 初始化服务
 */

public class InitService extends BaseIntentService {
    @Inject
    RetrofitHelper retrofitHelper;
    Disposable disposable;

    public InitService() {
        super("InitService");
    }

    @Override
    protected void initComponent() {
        createServiceComponent().inject(this);
    }

    /**
     * Starts the service; the work runs in onHandleIntent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InitService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        loadParam();
    }

    /**
     * Fetches server parameters and caches them under "init_param". On failure nothing is written,
     * so any earlier cached value stays. The call runs on the service's own worker thread, so it
     * is done before onHandleIntent returns and onDestroy disposes it.
     */
    private void loadParam() {
        disposable = retrofitHelper.getParam()
                .subscribeWith(new ResultSubscriber<Param>() {
                    @Override
                    public void onSuccess(Param param) {
                        // Strips the endpoint name, so "a/b/file_upload" becomes "a/b/". replace
                        // removes every occurrence, not only the trailing one.
                        if (param.getImgUploadPath().endsWith("file_upload")) {
                            String imgUploadPath = param.getImgUploadPath().replace("file_upload", "");
                            param.setImgUploadPath(imgUploadPath);
                        }
                        SharedPrefsUtils.putObject("init_param", param);
                    }

                    @Override
                    public void onFailure(Throwable t, String msg) {
                    }

                });
    }

    /**
     * Disposing here cancels a request still pending when the service stops.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
