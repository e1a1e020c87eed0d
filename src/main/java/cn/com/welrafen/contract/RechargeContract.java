/*
 * Declares recharging: the presenter loads recharge options, loads payment parameters for an
 * amount and pay type and submits an identifier, and the view shows options, payment results and
 * dialogs.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.sp.Param;

import java.util.List;

import org.json.JSONObject;

public interface RechargeContract {

    interface View extends BaseView {
        /**
         * 显示支付类型
         */
        void showRechargeList(List<Param.RechargesBean> list);

        /**
         * 显示支付结果
         */
        void showPayResult(JSONObject jsonObject, String payWay);

        void showPayFailedDialog();

        /**
         * openRechargeProtocol, onRechargeSuccess and showWechatNotInstalledDialog are the view's
         * other result paths.
         */
        void openRechargeProtocol();

        void onRechargeSuccess();

        void showWechatNotInstalledDialog();

        /**
         * showRechargeResult takes an error string and a message string in that order.
         */
        void showRechargeResult(String error, String message);
    }


    interface Presenter extends BasePresenter<RechargeContract.View> {

        void loadRechargeList();

        /**
         * 加载支付参数
         */
        void loadRecharge(double money, int payType);

        /**
         * submitRecharge takes a single String identifier.
         */
        void submitRecharge(String identify);
    }

}
