package cn.com.welrafen.ui.main;

import android.app.Activity;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import com.yalantis.phoenix.PulltoRefreshRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class JhExploreTest {
    @Test
    public void explore() throws Exception {
        AppDriver.grantLocation();
        HomeActivity home = AppDriver.startApp();
        System.out.println("PAGES " + home.getPresenters());
        AppDriver.click(home, R.id.ll_default_pin);
        AppDriver.idle(3000);
        System.out.println("PAGES " + home.getPresenters());
        System.out.println("TEXTS " + AppDriver.texts(home.getWindow().getDecorView()));
        PulltoRefreshRecyclerView rv = home.findViewById(R.id.recyclerView_car_page);
        android.support.v7.widget.RecyclerView r = rv.getRecyclerView();
        r.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        r.layout(0,0,320,2000);
        System.out.println("ITEMS " + r.getAdapter().getItemCount() + " children " + r.getChildCount());
        for (int i = 0; i < r.getChildCount(); i++) System.out.println("  " + AppDriver.texts(r.getChildAt(i)));
        r.getChildAt(0).performClick();
        AppDriver.idle(1000);
        r.getChildAt(0).performClick();
        AppDriver.idle(3000);
        System.out.println("PAGES " + home.getPresenters());
        System.out.println("TEXTS " + AppDriver.texts(home.getWindow().getDecorView()));
    }
}
