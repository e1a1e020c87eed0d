/*
 * Tracks the app's live activities in a stack so that callers can find, finish or count them, or
 * shut down the whole process. onActivityCreated lazily creates the stack and pushes each new
 * activity, and onActivityDestroyed removes it; these two act once the object is registered as
 * Application.ActivityLifecycleCallbacks, and the other hooks do nothing. The oldest activity sits
 * at the bottom and the most recently created one at the top. getInstance hands out a shared
 * instance created on first use.
 */
package cn.com.welrafen.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 类描述：ActivityStack
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Null until the first onActivityCreated; every method that reads it checks for that.
     */
    private Stack<Activity> activityStack;
    public static AppManager instance;
    public static String TAG = "ActivityManager";

    public AppManager() {
    }

    /**
     * 单例模式
     */
    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        // Adds only to a stack that already holds at least one activity; before any
        // onActivityCreated the call does nothing.
        if (activityStack != null && !activityStack.isEmpty()) {
            activityStack.add(activity);
        }
    }

    /**
     * 移除指定的Activity
     */
    public void removeActivity(Activity activity) {
        if (activityStack != null && !activityStack.isEmpty() && activity != null) {
            // Removes the entry and also finishes the activity, so its later onActivityDestroyed
            // finds nothing to remove.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * Activity栈的数量
     */
    public int getActivityCount() {
        if (activityStack != null && !activityStack.isEmpty()) {
            return activityStack.size();
        }
        return 0;
    }

    /**
     * 获取当前最顶部activity对象
     */
    public Activity getTopActivity() {
        Activity mActivity = null;
        if (activityStack != null && !activityStack.isEmpty()) {
            // lastElement is the most recently created activity still in the stack, since order
            // follows creation and not which activity is in front.
            mActivity = activityStack.lastElement();
        }
        return mActivity;
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        try {
            if (activityStack != null) {
                // size is read once; finish() does not shrink the stack during the loop because
                // onActivityDestroyed runs later, after clear has emptied it.
                for (int i = 0, size = activityStack.size(); i < size; i++) {
                    if (null != activityStack.get(i)) {
                        // Each finish has its own try, so one failure does not stop the remaining
                        // activities from being finished.
                        try {
                            activityStack.get(i).finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                activityStack.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        if (activityStack != null && !activityStack.isEmpty()) {
            // 遍历副本，因为 removeActivity 会修改堆栈
            for (Activity activity : new ArrayList<>(activityStack)) {
                if (activity != null) {
                    // equals on Class matches only that exact class; subclasses are left running.
                    if (activity.getClass().equals(cls)) {
                        removeActivity(activity);
                    }
                }
            }
        }
    }

    /**
     * 查找到指定的Activity对象
     */
    public Activity getActivity(Class<?> cls) {
        if (activityStack != null && !activityStack.isEmpty()) {
            // Returns the first match, which is the oldest instance when the same activity class
            // was created more than once.
            for (Activity activity : activityStack) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * 退出应用程序
     */
    public void exitApp(Context context) {
        try {
            // The finally block kills the process and exits even if finishing or
            // killBackgroundProcesses throws, so this method does not return normally.
            finishAllActivities();
            ActivityManager activityMgr;
            if (null != context) {
                activityMgr = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission; without
                // it the SecurityException is caught below.
                activityMgr.killBackgroundProcesses(context.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    // 生命周期
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activityStack != null && !activityStack.isEmpty()) {
            // Also runs when the system destroys an activity, for example on a configuration
            // change; onActivityCreated then pushes the new instance on top.
            activityStack.remove(activity);
        }
    }
}
