/*
 * Extends the map base with a loadDetail call and a view that can show a detail page.
 */
package cn.com.welrafen.contract;

public interface MapDetailContract {
    interface Presenter extends MapBaseContract.Presenter<View2> {
        void loadDetail();
    }

    interface View2 extends MapBaseContract.View2 {
        void showDetailPage();
    }
}
