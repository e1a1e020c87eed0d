package cn.com.welrafen.base;

/**
 * 定义Presenter接口
 */
public interface BasePresenter<T extends BaseView> {
    /*
    *绑定视图
    * */
    void attachView(T view);

    /*
    * 分离视图
    * */
    void detachView();

    /*
    * 取消订阅事件
    * */
    void unsubscribe();

}
