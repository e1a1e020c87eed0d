/*
 * Manages the bank card screen: listing the selectable banks and sending bind and unbind requests.
 * loadBanks reads the locally cached Param stored under "init_param" and makes no request.
 * bindBank and unbindBank flatten a BankInfo into the same five string fields and post them
 * through addBank and updateBank respectively. Both requests pass through the same transformer
 * chain, and on success they show the server's message and then hand the original BankInfo back to
 * the view.
 */
package cn.com.welrafen.wallet.bank;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.BankCardContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.bank.BankInfo;
import cn.com.welrafen.model.entity.sp.Param;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.utils.SharedPrefsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 银行卡绑定业务控制器
 */
public class BankPresenter extends BaseRxPresenter<BankCardContract.View> implements BankCardContract.Presenter {

    @Inject
    public BankPresenter(RetrofitHelper helper) {
        super(helper);
    }

    @Override
    public void loadBanks() {
        // RechargePresenter reads the same key, so both rely on that one cached object; when it is
        // absent or has no bank list, the view is not called at all.
        Param param = SharedPrefsUtils.getObject("init_param", Param.class);
        if (param != null) {
            List<Param.BanksBean> banks = param.getBanks();
            if (banks != null) {
                view.showBankList(banks);
            }
        }
    }

    @Override
    public void bindBank(final BankInfo bankInfo) {
        // Every getter is called without a null check, so a null bankInfo or bank bean throws
        // NullPointerException here, before any request is sent; null field values become null
        // entries, which HashMap allows.
        Map<String, String> map = new HashMap<>();
        map.put("bank", bankInfo.getBankBean().getBankName());
        map.put("bankCard", bankInfo.getBankNo());
        map.put("bankId", bankInfo.getBankBean().getId());
        map.put("bankName", bankInfo.getBankDetail());
        map.put("userName", bankInfo.getBankUserName());
        addDisposable(retrofitHelper.addBank(map)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleString())
                //转换结果处理
                .compose(RxTransformers.withProgress(view, "", false))
                .subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String message) {
                        view.showToastText(message);
                        // The view receives the same BankInfo that was submitted, not data read
                        // back from the server.
                        view.showBank(bankInfo);
                    }

                    @Override
                    public void onError(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }

    @Override
    public void unbindBank(final BankInfo bankInfo) {
        // Builds exactly the same map as bindBank; only the endpoint differs.
        Map<String, String> map = new HashMap<>();
        map.put("bank", bankInfo.getBankBean().getBankName());
        map.put("bankCard", bankInfo.getBankNo());
        map.put("bankId", bankInfo.getBankBean().getId());
        map.put("bankName", bankInfo.getBankDetail());
        map.put("userName", bankInfo.getBankUserName());
        addDisposable(retrofitHelper.updateBank(map)
                .compose(RxTransformers.applySchedulers())
                //转换结果处理
                .compose(RxTransformers.handleString())
                .compose(RxTransformers.withProgress(view, "", false))
                .subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String message) {
                        view.showToastText(message);
                        view.showBank(bankInfo);
                    }

                    @Override
                    public void onError(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }
}
