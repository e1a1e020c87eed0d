/*
 * Dagger module that derives fragment-scoped objects from one Fragment: its host activity first,
 * then, from that activity, a pager adapter over its support fragment manager and a coupon list
 * adapter.
 */
package cn.com.welrafen.di.module;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import cn.com.welrafen.di.scope.FragmentScope;
import cn.com.welrafen.ui.adapter.CouponItemAdapter;
import cn.com.welrafen.ui.adapter.RelayPagerAdapter;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule2 {
  private Fragment fragment;

  public ActivityModule2(Fragment fragment) {
    this.fragment = fragment;
  }

  @FragmentScope
  @Provides
  public Activity provideActivity() {
    // Yields null before the fragment is attached, and ActivityFactory rejects that, so the graph
    // must be used after attachment.
    return fragment.getActivity();
  }

  @FragmentScope
  @Provides
  public RelayPagerAdapter provideFragmentManagerAdapter(Activity activity) {
    // The cast throws ClassCastException unless the host is an AppCompatActivity, the type that
    // exposes the support fragment manager.
    return new RelayPagerAdapter(((AppCompatActivity) activity).getSupportFragmentManager());
  }

  @FragmentScope
  @Provides
  public CouponItemAdapter provideCouponItemAdapter(Activity activity) {
    return new CouponItemAdapter(activity);
  }
}
