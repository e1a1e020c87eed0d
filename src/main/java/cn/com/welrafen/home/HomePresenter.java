package cn.com.welrafen.home;

import android.net.Uri;
import android.text.TextUtils;

import cn.com.welrafen.App;
import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.ProfileContract;
import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.entity.PromotionEntity;
import cn.com.welrafen.model.entity.UnReadedMsgCountEntity;
import cn.com.welrafen.model.entity.VersionUpdateEntity;
import cn.com.welrafen.model.entity.sp.Param;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.json.PromotionListJsonResult;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.utils.PhoneUtils;
import cn.com.welrafen.utils.SharedPrefsUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter of HomeActivity. It is written against ProfileContract, whose names stand for the home
 * screen's jobs:
 * loadProfile (drawer opened, and after a login through saveAvatar) refreshes the stored user and
 * the unread message badge (setSaveEnabled);
 * saveBirthday (drawer opened) loads the side-menu advertisement (showNickname: picture,
 * showGender: link);
 * saveNickname (screen start) loads the home promotion popup (showBirthday: its text, showPhone:
 * link, showProfileLoading: show) and the server parameters, falling back to the bundled ones
 * through showProfileSaved when they cannot be fetched;
 * saveGender (after the guide, and on a forced-update event) checks for a newer version (showAddress:
 * version, showIdNumber: remark, setGenderVisible: ignore button, showAvatar: download address,
 * showAvatarPicker: show).
 */
public class HomePresenter extends BaseRxPresenter<ProfileContract.View2> implements ProfileContract.Presenter {
    /**
     * The placement type of the promotions shown as the home popup.
     */
    private static final String HOME_PROMOTION_TYPE = "home";

    @Inject
    public HomePresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void loadProfile() {
        // Both requests need a session, so a logged-out user gets neither.
        if (!SearchHistoryModel.getInstance().getUser().isLogin()) {
            return;
        }
        addDisposable(retrofitHelper.getUserByUserId()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ResultSubscriber<LoginEntity>() {
                    @Override
                    public void onSuccess(LoginEntity user) {
                        SearchHistoryModel.getInstance().getUser().updateUserInfo(user);
                    }
                }));
        addDisposable(retrofitHelper.getUnReadedMsgCount()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ResultSubscriber<UnReadedMsgCountEntity>() {
                    @Override
                    public void onSuccess(UnReadedMsgCountEntity count) {
                        view.setSaveEnabled(count != null && count.getCount() > 0);
                    }
                }));
    }

    @Override
    public void saveNickname() {
        addDisposable(retrofitHelper.getPromotionList(1, HOME_PROMOTION_TYPE)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ResultSubscriber<PromotionListJsonResult>() {
                    @Override
                    public void onSuccess(PromotionListJsonResult result) {
                        // Only the first promotion of the placement is shown.
                        List<PromotionEntity> list = result == null ? null : result.getList();
                        if (list != null && !list.isEmpty() && !TextUtils.isEmpty(list.get(0).getContent())) {
                            view.showBirthday(list.get(0).getContent());
                            view.showPhone(list.get(0).getUrl());
                            view.showProfileLoading();
                        }
                    }
                }));
        addDisposable(retrofitHelper.getParam()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ResultSubscriber<Param>() {
                    @Override
                    public void onSuccess(Param param) {
                        // Stored as InitService stores it.
                        if (param.getImgUploadPath().endsWith("file_upload")) {
                            param.setImgUploadPath(param.getImgUploadPath().replace("file_upload", ""));
                        }
                        SharedPrefsUtils.putObject("init_param", param);
                    }

                    @Override
                    public void onFailure(Throwable t, String message) {
                        view.showProfileSaved();
                    }
                }));
    }

    @Override
    public void saveGender() {
        addDisposable(retrofitHelper.queryNewVersion()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ResultSubscriber<VersionUpdateEntity>() {
                    @Override
                    public void onSuccess(VersionUpdateEntity version) {
                        String number = version.getVersionNumber();
                        if (!isNewer(number, PhoneUtils.getVersionName(App.getInstance()))) {
                            return;
                        }
                        // autoUpdate "1" is a forced update: it cannot be ignored, so an earlier
                        // ignore of the same version does not count either.
                        boolean forced = "1".equals(version.getAutoUpdate());
                        if (!forced && SharedPrefsUtils.getBoolean(number)) {
                            return;
                        }
                        view.showAddress(number);
                        view.showIdNumber(version.getRemark());
                        view.setGenderVisible(!forced);
                        view.showAvatar(TextUtils.isEmpty(version.getDownloadUrl()) ? null : Uri.parse(version.getDownloadUrl()));
                        view.showAvatarPicker();
                    }
                }));
    }

    @Override
    public void saveBirthday() {
        addDisposable(retrofitHelper.getPersonCenterPromotion()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ResultSubscriber<PromotionEntity>() {
                    @Override
                    public void onSuccess(PromotionEntity promotion) {
                        view.showNickname(promotion == null ? null : promotion.getImgPath());
                        view.showGender(promotion == null ? null : promotion.getUrl());
                    }

                    @Override
                    public void onFailure(Throwable t, String message) {
                        // No running advertisement: the picture is hidden and taps do nothing.
                        view.showNickname(null);
                        view.showGender(null);
                    }
                }));
    }

    @Override
    public void saveAvatar() {
        loadProfile();
    }

    /**
     * Compares dotted version numbers part by part as numbers ("1.10.0" is newer than "1.9.2"); a
     * part that is no number counts as 0.
     */
    private static boolean isNewer(String remote, String local) {
        if (TextUtils.isEmpty(remote)) {
            return false;
        }
        String[] r = remote.trim().split("\\.");
        String[] l = local == null ? new String[0] : local.trim().split("\\.");
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int a = i < r.length ? toInt(r[i]) : 0;
            int b = i < l.length ? toInt(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static int toInt(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
