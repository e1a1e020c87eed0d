/*
 * Screen for starting a relay that shows one of two InitiateRelayFragment lists in one container,
 * picked first by the user's order status and then by either of two mirrored tab groups.
 * restoreState sets everything up: status-bar padding, the tab indicator geometry, the first
 * fragment and tab, the voice switch and a scroll listener. The scroll listener fades in a pinned
 * copy of the tabs once the info header has scrolled away. onCheckedChanged keeps both tab groups,
 * the visible fragment and both indicator lines in step through switchFragment and
 * startLineAnimation, which share currentIndex. Buttons open the publish screen or the explanation
 * page, and a result code of 100 closes this screen too.
 */
package cn.com.welrafen.ui.relay.initiate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.common.WebUrls;
import cn.com.welrafen.base.BaseFragment;
import cn.com.welrafen.base.SimpleActivity;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.ui.common.SimpleWebViewActivity;
import cn.com.welrafen.ui.relay.initiate.publish.PublishRelayActivity;
import cn.com.welrafen.ui.utils.ScreenUtils;
import cn.com.welrafen.ui.widget.GradationScrollView;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

			/**
			 * 发起接力页面
			 */
			public class InitiateRelayActivity extends SimpleActivity implements
			CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
			
				@BindView(R.id.iv_back)
				ImageView ivBack;
				@BindView(R.id.iv_back2)
				ImageView ivBack2;
				@BindView(R.id.rb_initiate_relay_return)
				RadioButton rbInitiateRelayReturn;
				@BindView(R.id.ll_relay_info)
				LinearLayout llRelayInfo;
				@BindView(R.id.rb_initiate_relay_in)
				RadioButton rbInitiateRelayIn;
				@BindView(R.id.rg_initiate_relay_menu)
				RadioGroup rgInitiateRelayMenu;
				@BindView(R.id.scrollView)
				GradationScrollView scrollView;
				@BindView(R.id.fl_relay_list)
				FrameLayout flRelayList;
				@BindView(R.id.iv_initiate_relay_line)
				ImageView ivInitiateRelayLine;
				@BindView(R.id.rb_initiate_relay_return2)
				RadioButton rbInitiateRelayReturn2;
				@BindView(R.id.rb_initiate_relay_in2)
				RadioButton rbInitiateRelayIn2;
				@BindView(R.id.rg_initiate_relay_menu2)
				RadioGroup rgInitiateRelayMenu2;
				@BindView(R.id.iv_initiate_relay_line2)
				ImageView ivInitiateRelayLine2;
				@BindView(R.id.rl_top_title)
				RelativeLayout rlTopTitle;
				@BindView(R.id.tv_initiate_relay)
				TextView tv_initiate_relay;
				@BindView(R.id.ll_relay_voice)
				LinearLayout ll_relay_voice;
				@BindView(R.id.tv_tips)
				TextView tv_tips;
				@BindView(R.id.ll_pull_load)
				LinearLayout ll_pull_load;
				@BindView(R.id.pb_pull_load)
				ProgressBar pb_pull_load;
				@BindView(R.id.switch_relay_voice)
				Switch switch_relay_voice;
				@BindView(R.id.ll_relay_explain)
				LinearLayout ll_relay_explain;
			
				/**
				 * Width in pixels of the indicator line bitmap, read once in restoreState and used
				 * for every indicator move.
				 */
				private int lineWidth;
				/**
				 * Empty space on each side of the indicator within one tab slot; both indicators
				 * start shifted right by this amount through their image matrix.
				 */
				private float lineOffset = 0;
				/**
				 * Tab the indicators sit on now: 0 for the return tab, 1 for the in tab;
				 * startLineAnimation animates from here and then updates it.
				 */
				private int currentIndex = 0;
				/**
				 * Every fragment added to the container so far, so switchFragment can hide them
				 * all before showing one; created on first use.
				 */
				protected List<BaseFragment> fragments;
				private int statusBarHeight;
				private InitiateRelayFragment inFragment;
				private InitiateRelayFragment returnFragment;
				/**
				 * Scroll offset at which the header is covered by the status bar; recomputed on
				 * each scroll event and reused as the scroll target when a pinned tab is tapped.
				 */
				private int scrollThreshold;
				/**
				 * Remembers the pinned bar's state so a fade starts only when the threshold is
				 * crossed, not on every scroll event.
				 */
				private boolean topTitleVisible;
			
				@Override
				protected void restoreState(Bundle savedInstanceState) {
					// The status bar is made translucent, so the back button and the pinned bar
					// are padded down by its height to stay below it.
					ScreenUtils.setTranslucentStatus(activity);
					statusBarHeight = ScreenUtils.getStatusBarHeight((Context) activity);
					ivBack.setPadding(0, statusBarHeight, 0, 0);
					rlTopTitle.setPadding(0, statusBarHeight, 0, 0);
					// Zero duration hides the pinned bar at once and disables its tabs before the
					// user sees the screen.
					hideTopTitle(0);
					// 获取滚动条图片宽度
					Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_initiate_relay_line);
					lineWidth = bmp.getWidth();
					// 获取屏幕的分辨率，得到手机屏幕的长宽
					DisplayMetrics dm = new DisplayMetrics();
					this.getWindowManager().getDefaultDisplay().getMetrics(dm);
					// Example: a 1080 px wide screen at 3x density loses 480 px for the 160 dp;
					// half of the remaining 600 is 300, and with a 100 px line image (300 - 100) /
					// 2 leaves 100 px on each side of the line.
					lineOffset = ((dm.widthPixels - DensityUtils.dpToPx(this, 160.0F)) / 2 - lineWidth) / 2;
			
					Matrix matrix = new Matrix();
					matrix.postTranslate(lineOffset, 0);
					// Both indicators get the same start offset so the pinned copy lines up with
					// the inline one.
					ivInitiateRelayLine.setImageMatrix(matrix);
					ivInitiateRelayLine2.setImageMatrix(matrix);
			
					UserEntity user = SearchHistoryModel.getInstance().getUser();
					returnFragment = InitiateRelayFragment.newInstance(3);
					inFragment = InitiateRelayFragment.newInstance(1);
					// Order status 3 selects the in tab: adding returnFragment and then inFragment
					// leaves inFragment visible, because each switchFragment call hides every
					// fragment added before. The radio buttons are checked before any listener is
					// attached, so this does not reach onCheckedChanged.
					if (user.getOrderStatus() == 3) {
						tv_tips.setText("发起接力，把车交给目的地附近的用户");
						tv_initiate_relay.setText("发起接力还车");
						ll_relay_voice.setVisibility(View.VISIBLE);
						rbInitiateRelayIn.setChecked(true);
						rbInitiateRelayIn2.setChecked(true);
						switchFragment(R.id.fl_relay_list, returnFragment);
						switchFragment(R.id.fl_relay_list, inFragment);
						// Zero duration jumps both indicators straight from tab 0 to tab 1.
						startLineAnimation(1, 0);
			
						// On the first visit the voice switch defaults to on and the user is
						// marked as set up; later visits restore the saved choice. The switch
						// listener is attached only afterwards, so this setChecked does not write
						// back.
						if (!user.isInitSpeechSwitch()) {
							user.setInitSpeechSwitch(true);
							user.setRelaySpeechSwitch(true);
							switch_relay_voice.setChecked(true);
						} else {
							switch_relay_voice.setChecked(user.isRelaySpeechSwitch());
						}
					} else {
						tv_tips.setText("发起接力，等待其他用户为你送车");
						tv_initiate_relay.setText("发起接力用车");
						ll_relay_voice.setVisibility(View.GONE);
						rbInitiateRelayReturn.setChecked(true);
						rbInitiateRelayReturn2.setChecked(true);
						// The reversed order leaves returnFragment visible, and the indicators
						// stay at tab 0.
						switchFragment(R.id.fl_relay_list, inFragment);
						switchFragment(R.id.fl_relay_list, returnFragment);
					}
			
					rbInitiateRelayReturn2.setEnabled(false);
					rbInitiateRelayIn2.setEnabled(false);
					rgInitiateRelayMenu.setOnCheckedChangeListener(this);
					rgInitiateRelayMenu2.setOnCheckedChangeListener(this);
					switch_relay_voice.setOnCheckedChangeListener(this);
			
					scrollView.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
						@Override
						public void onScrollChanged2(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
							// The header height is read on each event so it reflects the laid-out
							// header. Example: a 600 px header under a 75 px status bar gives 525,
							// so the bar fades in at y 525 or more and fades out below it.
							scrollThreshold = llRelayInfo.getHeight() - statusBarHeight;
							if (topTitleVisible) {
								if (y < scrollThreshold) {
									hideTopTitle(300);
								}
							} else {
								if (y >= scrollThreshold) {
									showTopTitle(300);
								}
							}
						}
			
						@Override
						public void onScrolledToBottom() {
						}
					});
				}
			
				@Override
				protected void loadData() {
			
				}
			
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Stores each toggle of the voice switch in the shared user object.
					SearchHistoryModel.getInstance().getUser().setRelaySpeechSwitch(isChecked);
				}
			
				@Override
				public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
					// index stays 0 for the return tabs and for any unexpected id.
					int index = 0;
					// 同步另一组菜单的选中状态，期间暂停监听以免重复回调
					switch (checkedId) {
						case R.id.rb_initiate_relay_return:
							switchFragment(R.id.fl_relay_list, returnFragment);
							rgInitiateRelayMenu2.setOnCheckedChangeListener(null);
							rbInitiateRelayReturn2.setChecked(true);
							rgInitiateRelayMenu2.setOnCheckedChangeListener(this);
							break;
			
						case R.id.rb_initiate_relay_in:
							switchFragment(R.id.fl_relay_list, inFragment);
							rgInitiateRelayMenu2.setOnCheckedChangeListener(null);
							rbInitiateRelayIn2.setChecked(true);
							rgInitiateRelayMenu2.setOnCheckedChangeListener(this);
							index = 1;
							break;
			
						case R.id.rb_initiate_relay_return2:
							switchFragment(R.id.fl_relay_list, returnFragment);
							rgInitiateRelayMenu.setOnCheckedChangeListener(null);
							rbInitiateRelayReturn.setChecked(true);
							rgInitiateRelayMenu.setOnCheckedChangeListener(this);
							// A tap on a pinned tab scrolls back to the threshold, so the new list
							// starts at its top while the pinned bar still shows, since y equal to
							// the threshold counts as shown.
							scrollView.scrollTo(0, scrollThreshold);
							break;
			
						case R.id.rb_initiate_relay_in2:
							switchFragment(R.id.fl_relay_list, inFragment);
							rgInitiateRelayMenu.setOnCheckedChangeListener(null);
							rbInitiateRelayIn.setChecked(true);
							rgInitiateRelayMenu.setOnCheckedChangeListener(this);
							scrollView.scrollTo(0, scrollThreshold);
							index = 1;
							break;
			
						default:
							break;
					}
					// Both indicators slide in 200 ms from the previous tab to the chosen one.
					startLineAnimation(index, 200);
				}
			
				private void startLineAnimation(int index, int animationTime) {
					// One tab slot is the line width plus its space on both sides; with the
					// numbers above 100 + 2 * 100 = 300, so moving from tab 0 to tab 1 translates
					// 0 to 300 px on top of the matrix offset. setFillAfter keeps the lines at the
					// end position, which the next call starts from through currentIndex.
					float lineLength = lineWidth + lineOffset * 2;
					float lineFrom = lineLength * currentIndex;
					float lineTo = lineLength * index;
					TranslateAnimation animation = new TranslateAnimation(lineFrom, lineTo, 0, 0);
					animation.setFillAfter(true);
					animation.setDuration(animationTime);
					ivInitiateRelayLine.startAnimation(animation);
					ivInitiateRelayLine2.startAnimation(animation);
					currentIndex = index;
				}
			
				@OnClick({R.id.iv_back, R.id.tv_initiate_relay, R.id.iv_back2, R.id.ll_relay_explain})
				public void onClick(View view) {
					switch (view.getId()) {
						case R.id.iv_back:
						case R.id.iv_back2:
							finish();
							break;
						case R.id.tv_initiate_relay:
							Intent intent = new Intent(this, PublishRelayActivity.class);
							// Request code 0; the result is handled in onActivityResult.
							startActivityForResult(intent, 0);
							AnalyticsUtils.recordEvent(this, R.string.C_040102);
							break;
						case R.id.ll_relay_explain:
							intent = new Intent(this, SimpleWebViewActivity.class);
							intent.putExtra("title", "接力说明");
							intent.putExtra("url", WebUrls.HELP_JLSM_URL);
							startActivity(intent);
							
							AnalyticsUtils.recordEvent(this, R.string.C_040101);
							break;
						default:
							break;
					}
				}
			
				private void showTopTitle(int during) {
					// Marks the bar visible, fades it in over the given milliseconds and enables
					// its tabs.
					topTitleVisible = true;
					AlphaAnimation animation = new AlphaAnimation(0, 1);
					animation.setDuration(during);
					animation.setFillAfter(true);
					rlTopTitle.startAnimation(animation);
					rbInitiateRelayReturn2.setEnabled(true);
					rbInitiateRelayIn2.setEnabled(true);
				}
			
				private void hideTopTitle(int during) {
					topTitleVisible = false;
					AlphaAnimation animation = new AlphaAnimation(1, 0);
					animation.setDuration(during);
					animation.setFillAfter(true);
					rlTopTitle.startAnimation(animation);
					// The faded-out bar keeps its place in the layout and would still take taps,
					// so its tabs are disabled while hidden.
					rbInitiateRelayReturn2.setEnabled(false);
					rbInitiateRelayIn2.setEnabled(false);
				}
			
				/**
				 * 切换Page
				 *
				 * @param contentLayoutId 容器id
				 * @param fragment        需要加载的fragment参数
				 */
				protected void switchFragment(int contentLayoutId, BaseFragment fragment) {
					// Hides and pauses every tracked fragment, the target included, then resumes
					// and shows the target if it is already added, or adds and tracks it if not.
					// onPause and onResume are called by hand because hide and show do not change
					// a fragment's lifecycle.
					if (fragments == null) fragments = new ArrayList<>();
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					for (BaseFragment f : fragments) {
						transaction.hide(f);
						f.onPause();
					}
					if (fragment.isAdded()) {
						fragment.onResume();
						transaction.show(fragment);
					} else {
						transaction.add(contentLayoutId, fragment);
						fragments.add(fragment);
					}
					// commitAllowingStateLoss lets a switch go through without an exception even
					// after the activity's state has been saved.
					transaction.commitAllowingStateLoss();
				}
			
				@Override
				protected void onActivityResult(int requestCode, int resultCode, Intent data) {
					super.onActivityResult(requestCode, resultCode, data);
					// Any request code counts: a result of 100 from the started screen closes this
					// one as well.
					if (resultCode == 100) finish();
				}
			
				@Override
				protected void initViews() {
					// Injects this activity's dependencies through the activity component.
					createActivityComponent().inject(this);
				}
			
				@Override
				protected int getLayoutId() {
					return R.layout.activity_initiate_relay;
				}
			}
