package cn.com.welrafen.ui.relay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.home.base.HomePagePresenter;

/**
 * Steps the relay tests share: a ready user on the home map, its pages, the lists of users. A test
 * class gives back what its phones hold after each test (OtherPhone.giveBack).
 */
public final class RelaySteps {

    private RelaySteps() {
    }

    /** From the app's start: the phone logged in, verified with its deposit paid and, if asked, driving a car. */
    public static HomeActivity home(String phone, boolean driving) {
        AppDriver.grantLocation();
        HomeActivity home = AppDriver.loggedIn(phone);
        OtherPhone.verified(phone);
        OtherPhone me = OtherPhone.app();
        if (driving) {
            me.drive();
        }
        AppDriver.backTo(home);
        return home;
    }

    /** The page on top of the home map, once it is of this class. */
    public static <T extends HomePagePresenter> T page(HomeActivity home, Class<T> cls) {
        AppDriver.until(() -> cls.isInstance(home.getTopPresenter()), cls.getSimpleName() + " on the home map");
        return cls.cast(home.getTopPresenter());
    }

    /** True when a view with this id under root is shown on screen (of the visible tab, if several have it). */
    public static boolean shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shown(group.getChildAt(i), id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row of a list that shows this text (a user's name), as the list would show it. */
    public static View row(ListView list, String text) {
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppDriver.withText(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text + " in " + AppDriver.texts(list));
    }
}
