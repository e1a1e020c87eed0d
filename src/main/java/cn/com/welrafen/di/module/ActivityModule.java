/*
 * Keeps one Activity handed in at construction and exposes it, together with eight adapters built
 * from an Activity, as @ActivityScope bindings. The six list adapters take the Activity itself,
 * while the two pager adapters take its support fragment manager instead. Each adapter method
 * takes the Activity as a parameter rather than reading the field, so the injector supplies it
 * through the Activity binding declared here.
 */
package cn.com.welrafen.di.module;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import cn.com.welrafen.di.scope.ActivityScope;
import cn.com.welrafen.ui.adapter.AccidentRecordAdapter;
import cn.com.welrafen.ui.adapter.CouponAdapter;
import cn.com.welrafen.ui.adapter.CouponPagerAdapter;
import cn.com.welrafen.ui.adapter.MessageItemAdapter;
import cn.com.welrafen.ui.adapter.NearbyParkStationAdapter;
import cn.com.welrafen.ui.adapter.PeccancyRecordAdapter;
import cn.com.welrafen.ui.adapter.PromotionItemAdapter;
import cn.com.welrafen.ui.adapter.RelayPagerAdapter;

import dagger.Module;
import dagger.Provides;

/**
 * Activity-level bindings: the activity itself and the list and pager adapters built from it.
 */
@Module
public class ActivityModule {
  /**
   * Set only by the constructor and returned unchanged by provideActivity.
   */
  private Activity activity;

  public ActivityModule(Activity activity) {
    this.activity = activity;
  }

  @ActivityScope
  @Provides
  public Activity provideActivity() {
    return activity;
  }

  @ActivityScope
  @Provides
  public CouponPagerAdapter provideTabPagerAdapter(Activity activity) {
    // The cast needs the Activity to be an AppCompatActivity; any other Activity subclass throws
    // ClassCastException when this binding is built.
    return new CouponPagerAdapter(((AppCompatActivity) activity).getSupportFragmentManager());
  }

  @ActivityScope
  @Provides
  public PromotionItemAdapter providePromotionItemAdapter(Activity activity) {
    return new PromotionItemAdapter(activity);
  }

  @ActivityScope
  @Provides
  public CouponAdapter provideDefaultItemAdapter(Activity activity) {
    return new CouponAdapter(activity);
  }

  @ActivityScope
  @Provides
  public PeccancyRecordAdapter providePeccancyRecordAdapter(Activity activity) {
    return new PeccancyRecordAdapter(activity);
  }

  @ActivityScope
  @Provides
  public AccidentRecordAdapter provideAccidentRecordAdapter(Activity activity) {
    return new AccidentRecordAdapter(activity);
  }

  @ActivityScope
  @Provides
  public RelayPagerAdapter provideFragmentListAdapter(Activity activity) {
    // Same cast and ClassCastException rule as the coupon pager adapter above.
    return new RelayPagerAdapter(((AppCompatActivity) activity).getSupportFragmentManager());
  }

  @ActivityScope
  @Provides
  public MessageItemAdapter provideMessageItemAdapter(Activity activity) {
    return new MessageItemAdapter(activity);
  }

  @ActivityScope
  @Provides
  public NearbyParkStationAdapter provideSelectItemAdapter(Activity activity) {
    return new NearbyParkStationAdapter(activity);
  }
}
