/*
 * Sends Umeng events whose names come from string resources. Each resource id is resolved through
 * the given Context and then passed to MobclickAgent.onEvent. The login variant picks one of two
 * ids from the current user's login state.
 */
package cn.com.welrafen.utils;

import android.content.Context;

import cn.com.welrafen.model.search.SearchHistoryModel;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计工具类
 */
public class AnalyticsUtils {

    /**
     * 普通统计事件
     *
     * @param context   上下文
     * @param eventName 事件名字
     */
    public static final void recordEvent(Context context, int eventName) {
        MobclickAgent.onEvent(context, context.getResources().getString(eventName));
    }

    /**
     * 统计带有是否登录字样的事件
     * 带有登录成功或者登录失败字样的事件
     *
     * @param context   上下文
     * @param eventSuccess 登录成功事件
     * @param eventfail 登录失败事件
     */
    public static final void recordLoginEvent(Context context, int eventSuccess,
                                              int eventfail) {
        int eventName;
        // A missing user counts as logged out, so eventfail is recorded; eventSuccess is used only
        // for a non-null user whose isLogin() is true.
        if (SearchHistoryModel.getInstance().getUser() == null
                || !SearchHistoryModel.getInstance().getUser().isLogin()) {
            eventName = eventfail;
        } else {
            eventName = eventSuccess;
        }
        MobclickAgent.onEvent(context, context.getResources().getString(eventName));
    }
}
