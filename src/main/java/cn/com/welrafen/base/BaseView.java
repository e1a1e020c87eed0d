package cn.com.welrafen.base;

/**
 * 定义View接口
 */
public interface BaseView{
    /*
    * 显示信息提示
    * */
    void showToast(String msg);
    /*
    * 显示加载进度
    * */
    void showLoading();
    /*
    * 显示进度条
    * */
    void showProgressDialog(String message,boolean messageOnly);

    /**
     * 显示通知：信息资源
     * @param resId 信息资源id
     */
    void showToastRes(int resId);

    /**
     * 显示通知：内容
     * @param text 内容信息
     */
    void showToastText(CharSequence text);

    /**
     * 显示请稍等对话框
     * @param message 信息内容
     */
    void showDialogMessage(String message);

    /**
     * 关闭对话框
     */
    void dismissProgressDialog();
}
