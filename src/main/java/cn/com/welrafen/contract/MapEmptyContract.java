/*
 * Binds the map base presenter to a view that adds nothing to it.
 */
package cn.com.welrafen.contract;

public interface MapEmptyContract {
    interface View2 extends MapBaseContract.View2 {
    }

    interface Presenter extends MapBaseContract.Presenter<View2> {
    }
}
