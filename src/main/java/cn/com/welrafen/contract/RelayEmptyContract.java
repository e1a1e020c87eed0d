/*
 * Binds the map base presenter to a view that adds nothing to it.
 */
package cn.com.welrafen.contract;

public interface RelayEmptyContract {
    interface View2 extends MapBaseContract.View2 {
    }

    interface Presenter extends MapBaseContract.Presenter<RelayEmptyContract.View2> {
    }
}
