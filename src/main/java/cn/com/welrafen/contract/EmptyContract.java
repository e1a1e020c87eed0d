/*
 * Gives a view and presenter no members of their own, built on MapBaseContract's View2 and
 * Presenter.
 */
package cn.com.welrafen.contract;

public interface EmptyContract {

  interface EmptyView extends MapBaseContract.View2 {
  }

  interface EmptyPresenter extends MapBaseContract.Presenter<EmptyView> {
  }
}
