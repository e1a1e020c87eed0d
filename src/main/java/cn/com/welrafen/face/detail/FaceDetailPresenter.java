package cn.com.welrafen.face.detail;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.http.RetrofitHelper;

import javax.inject.Inject;

/**
 * Presenter of the auth photo preview. The screen makes no requests, so it carries only what
 * BaseRxPresenter gives it.
 */
public class FaceDetailPresenter extends BaseRxPresenter<BaseView> {

    @Inject
    public FaceDetailPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }
}
