/*
 * Lists matched relays for the current user and lets them start one, in one of two modes chosen by
 * the pageState argument: 3 selects RelayReturnAdapter rows and presenter.loadMore, any other
 * value RelayInAdapter rows and presenter.refreshRelays. Every onResume reloads the data through
 * loadData2, and the presenter answers through the MatchedRelayView methods here, which fill the
 * list, show the empty text or open dialogs. Tapping a row's action button stores that relay in
 * selectedRelay, then checks login and the user's identity status. Depending on the result it
 * opens an auth dialog, calls presenter.refresh, or shows the showLoadingView confirmation, whose
 * confirm button calls presenter.searchRelay. User state comes from the shared SearchHistoryModel
 * user throughout.
 */
package cn.com.welrafen.ui.relay.initiate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseFragment;
import cn.com.welrafen.contract.MatchedRelayContract;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.entity.relay.MatchedRelay;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.presenter.relay.match.RelayMatchPresenter;
import cn.com.welrafen.ui.adapter.BaseListAdapter;
import cn.com.welrafen.ui.adapter.CommonViewHolder;
import cn.com.welrafen.ui.login.activity.LoginActivity;
import cn.com.welrafen.ui.order.OrderDetailActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthOneActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthResultActivity;
import cn.com.welrafen.ui.relay.detail.RelayDetailsActivity;
import cn.com.welrafen.ui.utils.CircleImageView;
import cn.com.welrafen.ui.utils.TimeFormatter;
import cn.com.welrafen.ui.utils.dialog.AuthDialogs;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.ui.wallet.deposit.PayDepositActivity;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalsActivity;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.MoneyUtils;
import cn.com.welrafen.utils.geo2.MapUtils;

import com.flyco.dialog.listener.OnBtnClickL;

import java.util.List;

/**
 * 发起接力页面（接车&换车）
 */

public class InitiateRelayFragment extends BaseFragment<RelayMatchPresenter> implements MatchedRelayContract.MatchedRelayView {

    /**
     * Built in loadData: RelayReturnAdapter when pageState is 3, RelayInAdapter otherwise. It is
     * null until then, yet showRelays and adjustListHeight dereference it.
     */
    private BaseListAdapter<MatchedRelay> relayAdapter;

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;


    /**
     * Read from the arguments in loadData. It holds 0, the RelayInAdapter mode, until loadData
     * runs.
     */
    private int pageState;// 换车-3；

    /**
     * The relay whose action button was tapped last. showLoadingView and its confirm button both
     * read it, so it must be set first.
     */
    private MatchedRelay selectedRelay;


    /**
     * pageState goes into the arguments Bundle rather than a field, because Android restores
     * arguments when it recreates the fragment. loadData reads the value back under the same
     * "pageState" key.
     */
    public static InitiateRelayFragment newInstance(int pageState) {
        Bundle args = new Bundle();
        args.putInt("pageState", pageState);
        InitiateRelayFragment initiateRelayFragment = new InitiateRelayFragment();
        initiateRelayFragment.setArguments(args);
        return initiateRelayFragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
        // getArguments() is only known to be non-null for instances made by newInstance.
        pageState = getArguments().getInt("pageState");
        if (pageState == 3) {
            relayAdapter = new RelayReturnAdapter();
        } else {
            relayAdapter = new RelayInAdapter();
        }

        // The adapter is attached before any data arrives; showRelays fills it later.
        listView.setAdapter(relayAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the fragment returns to the foreground, so the list reflects what
        // changed in screens opened from here, such as details, auth or deposit.
        loadData2();
    }

    /**
     * Picks the presenter call by mode: 3 calls loadMore, anything else calls refreshRelays. The
     * retry button of showError2 also calls this method.
     */
    public void loadData2() {

        if (pageState == 3) {
            presenter.loadMore();
        } else {
            presenter.refreshRelays();
        }
    }


    /**
     * Sizes the ListView to fit every row. Only the first row is measured, and all rows are taken
     * to share its height. Example: 4 rows of 100 px, a 2 px divider and 8 px padding top and
     * bottom give 400 + 2×3 + 16 = 422.
     */
    private void adjustListHeight() {
        int totalHeight = 0;
        int count = relayAdapter.getCount();
        if (count > 0) {
            View item = relayAdapter.getView(0, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural height with
            // no width limit.
            item.measure(0, 0);
            totalHeight = item.getMeasuredHeight() * count;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows, hence count − 1, plus the list's own
        // vertical padding.
        params.height = totalHeight + listView.getDividerHeight() * (relayAdapter.getCount() - 1) + listView.getPaddingBottom() + listView.getPaddingTop();
        listView.setLayoutParams(params);
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_initiate_relay;
    }

    @Override
    protected void initViews() {
        // Requests field injection for this fragment, which is how presenter is expected to be set
        // before loadData2 uses it.
        createFragmentComponent().injectFields(this);
    }

    @Override
    public void showRelays(int page, List<MatchedRelay> relays) {
        tv_no_data.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        relayAdapter.setItems(relays);
        adjustListHeight();
    }

    @Override
    public void showLoading9() {
        tv_no_data.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }


    @Override
    public void hideLoading2() {
        // Clears the demand on the shared user object before closing the host activity, so later
        // readers of getMyRelayDemand see null.
        UserEntity user = SearchHistoryModel.getInstance().getUser();
        user.setMyRelayDemand(null);
        activity.finish();
    }

    @Override
    public void showError2(String msg) {
        // Neither back nor an outside tap dismisses this dialog, so the only exit is its button,
        // which retries the load through loadData2.
        CommonDialog commonDialog = new CommonDialog(activity, CommonDialog.DialogType.ONE);
        commonDialog.setTitleVisible(false)
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText(msg)
                .setButtonTexts("知道了")
                .dismissAnim(null)
                .show();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.setButtonListeners(new OnBtnClickL() {

            @Override
            public void onBtnClick() {
                loadData2();
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Result code 101 from any screen started here, such as
        // RelayDetailsActivity with request 0, also closes the host activity.
        if (resultCode == 101) {
            activity.finish();
        }
    }

    /**
     * Rows for every mode except 3. SMS, call, start-relay and details handlers are attached only
     * when the user's order status is 3. Otherwise the three action views are hidden and no click
     * handlers are set.
     */
    private class RelayInAdapter extends BaseListAdapter<MatchedRelay> {

        public RelayInAdapter() {
            super(activity, R.layout.item_initiate_relay_in);
        }

        @Override
        public void convert(CommonViewHolder holder, final MatchedRelay relay, int position) {
            // CircleImageView
            CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_picture);
            int defaultDrawable;
            // Gender 1 gets the boy marker as the placeholder image; any other value gets the girl
            // marker. The same test picks the pronoun in the button text.
            if (relay.getSenderGender() == 1) {
                defaultDrawable = R.mipmap.ic_relay_boy_picture_marker;
            } else {
                defaultDrawable = R.mipmap.ic_relay_girl_picture_marker;
            }
            ImageLoader.load(activity, relay.getSenderImgUrl(), imageView, defaultDrawable);

            holder.setText2(R.id.tv_person_name, relay.getSenderName());
            // The tip value and its label appear only for a positive amount; zero or a negative
            // amount hides both.
            if (relay.getTips() > 0) {
                holder.setText2(R.id.tv_tip, MoneyUtils.format(relay.getTips()));
                holder.setVisibility2(R.id.tv_tip, View.VISIBLE);
                holder.setVisibility2(R.id.tv_tip_text, View.VISIBLE);
            } else {
                holder.setVisibility2(R.id.tv_tip, View.GONE);
                holder.setVisibility2(R.id.tv_tip_text, View.GONE);
            }
            holder.setText2(R.id.tv_address, relay.getSenderAddress());
            holder.setText2(R.id.tv_distance, "距您" + MapUtils.formatDistance(relay.getCurrentDistance()));
            holder.setText2(R.id.tv_return_time, TimeFormatter.formatTime(relay.getSenderTime()));
            holder.setText2(R.id.tv_initiate_return, "把车交给" + (relay.getSenderGender() == 1 ? "他" : "她"));

            // Seconds until the sender's time: the millisecond difference divided by 1000,
            // truncated toward zero. Example: a time 90,500 ms ahead gives 90; a time already past
            // gives a negative number.
            long timeStamp = (relay.getSenderTime() - System.currentTimeMillis()) / 1000;

            holder.setText2(R.id.tv_countdown_time, TimeFormatter.formatCountdown((int) timeStamp));

            // Read once at bind time. The start-relay handler below takes identity and order
            // status from this object, while its login check fetches the user again on each click.
            final UserEntity user = SearchHistoryModel.getInstance().getUser();
            if (user.getOrderStatus() == 3) {
                // 发短信
                holder.getView(R.id.iv_message).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendSms(relay.getSenderAccount(), relay.getRelayType());
                    }
                });

                // 打电话
                holder.getView(R.id.iv_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialPhone(relay.getSenderAccount());
                    }
                });

                // 发起接力
                holder.getView(R.id.tv_initiate_return).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saved before any check, so showLoadingView and the presenter
                        // callbacks act on the row that was tapped.
                        selectedRelay = relay;
                        if (!SearchHistoryModel.getInstance().getUser().isLogin()) {
                            activity.startActivity(new Intent(activity, LoginActivity.class));
                            return;
                        }
                        // Routes by identity status: 0 opens the not-authenticated dialog, 2
                        // continues, 1 opens the in-review dialog and 3 the rejected dialog. Any
                        // other value does nothing.
                        switch (user.getIdentityStatus()) {
                            case 0:
                                hideLoading();
                                break;

                            case 2:
                                // When the order status is 3, the confirmation dialog opens for
                                // selectedRelay; otherwise presenter.refresh runs instead.
                                if (user.getOrderStatus() == 3)
                                    showLoadingView();
                                else
                                    presenter.refresh();
                                break;

                            case 1:
                                showAuthReviewDialog();
                                break;
                            case 3://审核不通过
                                showAuthRejectedDialog();
                                break;
                        }
                    }
                });
                holder.getView(R.id.ll_relay_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses request code 0; onActivityResult only acts on result code 101.
                        startActivityForResult(new Intent(activity, RelayDetailsActivity.class)
                                .putExtra("relayId", relay.getId()), 0);
                    }
                });
            } else {
                // The three action views are hidden here, and none of them gets a click handler in
                // this branch.
                holder.setVisibility2(R.id.iv_message, View.GONE);
                holder.setVisibility2(R.id.iv_phone, View.GONE);
                holder.setVisibility2(R.id.tv_initiate_return, View.GONE);
            }
        }
    }

    /**
     * Rows for pageState 3, which also show the car name, plate and remaining range. Action wiring
     * is the reverse of RelayInAdapter: order status 3 hides the action views, and any other
     * status attaches the SMS, call, start and details handlers.
     */
    private class RelayReturnAdapter extends BaseListAdapter<MatchedRelay> {

        public RelayReturnAdapter() {
            super(activity, R.layout.item_initiate_relay_return);
        }

        @Override
        public void convert(CommonViewHolder holder, final MatchedRelay relay, int position) {

            // CircleImageView
            CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_picture);
            int defaultDrawable;
            if (relay.getSenderGender() == 1) {
                defaultDrawable = R.mipmap.ic_relay_boy_picture_marker;
            } else {
                defaultDrawable = R.mipmap.ic_relay_girl_picture_marker;
            }
            ImageLoader.load(activity, relay.getSenderImgUrl(), imageView, defaultDrawable);

            holder.setText2(R.id.tv_person_name, relay.getSenderName());
            if (relay.getTips() > 0) {
                holder.setText2(R.id.tv_tip, MoneyUtils.format(relay.getTips()));
                holder.setVisibility2(R.id.tv_tip, View.VISIBLE);
                holder.setVisibility2(R.id.tv_tip_text, View.VISIBLE);
            } else {
                holder.setVisibility2(R.id.tv_tip, View.GONE);
                holder.setVisibility2(R.id.tv_tip_text, View.GONE);
            }
            holder.setText2(R.id.tv_car_type, relay.getRelayCarName());
            holder.setText2(R.id.tv_car_plate, relay.getRelayCarPlateNumber());
            // Remaining mileage is shown in km; for example 120 becomes 当前续航120km.
            holder.setText2(R.id.tv_car_life, "当前续航" + relay.getRelayCarRemainMileage() + "km");
            holder.setText2(R.id.tv_address, relay.getSenderAddress());
            holder.setText2(R.id.tv_distance, "距您" + MapUtils.formatDistance(relay.getCurrentDistance()));
            holder.setText2(R.id.tv_return_time, TimeFormatter.formatTime(relay.getSenderTime()));
            holder.setText2(R.id.tv_initiate_return, "接用" + (relay.getSenderGender() == 1 ? "他" : "她") + "的车");

            long timeStamp = (relay.getSenderTime() - System.currentTimeMillis()) / 1000;

            holder.setText2(R.id.tv_countdown_time, TimeFormatter.formatCountdown((int) timeStamp));

            // Reads the shared user again on every bind, so a status change shows up when a row is
            // next bound.
            if (SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3) {
                holder.setVisibility2(R.id.iv_message, View.GONE);
                holder.setVisibility2(R.id.iv_phone, View.GONE);
                holder.setVisibility2(R.id.tv_initiate_return, View.GONE);
            } else {
                // 发短信
                holder.getView(R.id.iv_message).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendSms(relay.getSenderAccount(), relay.getRelayType());
                    }
                });

                // 打电话
                holder.getView(R.id.iv_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialPhone(relay.getSenderAccount());
                    }
                });

                // 发起接力
                holder.getView(R.id.tv_initiate_return).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedRelay = relay;
                        if (!SearchHistoryModel.getInstance().getUser().isLogin()) {
                            activity.startActivity(new Intent(activity, LoginActivity.class));
                        } else {
                            // Same routing as RelayInAdapter, except that status 2 always calls
                            // presenter.refresh and never opens the confirmation dialog directly.
                            switch (SearchHistoryModel.getInstance().getUser().getIdentityStatus()) {
                                case 0:
                                    hideLoading();
                                    break;

                                case 2:
                                    presenter.refresh();
                                    break;

                                case 1:
                                    showAuthReviewDialog();
                                    break;
                                case 3://审核不通过
                                    showAuthRejectedDialog();
                                    break;
                            }
                        }
                        // Runs after either branch, so the event is recorded on every tap,
                        // including taps that send the user to log in.
                        AnalyticsUtils.recordEvent(activity, R.string.C_040103);
                    }
                });
                holder.getView(R.id.ll_relay_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(activity, RelayDetailsActivity.class)
                                .putExtra("relayId", relay.getId()), 0);
                    }
                });
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; it does not place the call itself.
     */
    private void dialPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        activity.startActivity(intent);
    }

    /**
     * Opens an SMS composer addressed to number. relayType 1 picks one message resource and any
     * other value the other; the text is formatted with an empty-string argument and put in the
     * sms_body extra.
     */
    private void sendSms(String number, int relayType) {
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        sms.putExtra("sms_body", String.format(relayType == 1 ? activity.getResources().getString(R.string.relay_need_car_message) :
                activity.getResources().getString(R.string.relay_return_car_message), ""));
        activity.startActivity(sms);
    }

    /**
     * 接力确认
     */
    @Override
    public void showLoadingView() {

        // For relayType 1 the text describes taking the other person's car when they return it;
        // for other values it describes handing the car over at the agreed time. The pronoun
        // follows sender gender, with 1 giving 他.
        String tip = selectedRelay.getRelayType() == 1 ? "在对方还车时接用" + (selectedRelay.getSenderGender() == 1 ? "他" : "她") + "的车" : "在接力约定时间把车交给" + (selectedRelay.getSenderGender() == 1 ? "他" : "她");


        // The dialog cannot be cancelled by back or an outside tap. The cancel button gets a null
        // listener, so only the confirm button leads to searchRelay.
        final CommonDialog cancelDialog = new CommonDialog(activity, CommonDialog.DialogType.TWO);
        cancelDialog.setTitleVisible(false)
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText(tip)
                .setButtonTexts("取消", "确定接力")
                .dismissAnim(null)
                .show();
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.setCancelable(false);
        cancelDialog.setButtonListeners(null, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // The user's coordinates are read when confirm is pressed, not when the dialog
                // opened.
                UserEntity user = SearchHistoryModel.getInstance().getUser();
                presenter.searchRelay(user.getLatitude(), user.getLongitude(), selectedRelay.getId());
            }
        });
    }


    /**
     * 审核不通过
     */
    private void showAuthRejectedDialog() {
        // Shown for identity status 3; its button opens AuthResultActivity.
        AuthDialogs.showUserAuthErrorDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                activity.startActivity(new Intent(activity, AuthResultActivity.class));
            }
        });
    }

    /**
     * 审核中
     */
    private void showAuthReviewDialog() {
        // Shown for identity status 1; its button also opens AuthResultActivity.
        AuthDialogs.showUserInAuthDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                activity.startActivity(new Intent(activity, AuthResultActivity.class));
            }
        });
    }

    /**
     * 未认证
     */
    @Override
    public void hideLoading() {
        // Both adapters call this for identity status 0. The dialog button opens AuthOneActivity
        // and records analytics event C_030303.
        AuthDialogs.showUserNoAuthDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                activity.startActivity(new Intent(activity, AuthOneActivity.class));
                AnalyticsUtils.recordEvent(activity, R.string.C_030303);
            }
        });
    }

    /**
     * 未交押金
     */
    @Override
    public void onComplete() {
        // Reached only through the view interface, as nothing in this class calls it. The button
        // opens PayDepositActivity and records event C_030305.
        AuthDialogs.showUserDepositDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                activity.startActivity(new Intent(activity, PayDepositActivity.class));
                AnalyticsUtils.recordEvent(activity, R.string.C_030305);
            }
        });
    }

    @Override
    public void showError(String errorMessage) {
        // Blocking single-button dialog: back and outside taps are disabled, and the button's
        // listener does nothing.
        CommonDialog commonDialog = new CommonDialog(activity, CommonDialog.DialogType.ONE);
        commonDialog.setTitleVisible(false)
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText(errorMessage)
                .setButtonTexts("好")
                .dismissAnim(null)
                .show();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.setButtonListeners(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                    }
                });
    }

    @Override
    public void showMessage(String msg) {
        // Same dialog as showError, built with the message text instead.
        CommonDialog commonDialog = new CommonDialog(activity, CommonDialog.DialogType.ONE);
        commonDialog.setTitleVisible(false)
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText(msg)
                .setButtonTexts("好")
                .dismissAnim(null)
                .show();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.setButtonListeners(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                    }
                });
    }

    @Override
    public void showLockResult(final String orderId, String errorMessage) {
        // Two-button dialog from the default CommonDialog constructor. "返回" does nothing, and "查看"
        // opens IncidentalsActivity for orderId. Outside taps do not dismiss it; back is left at
        // the dialog's default.
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitleVisible(false)
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText(errorMessage)
                .setButtonTexts("返回", "查看")
                .dismissAnim(null)
                .show();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                activity.startActivity(new Intent(activity, IncidentalsActivity.class).putExtra("orderId", orderId));
            }
        });
    }

    @Override
    public void showUnlockResult(final String orderId, String errorMessage) {
        // Same dialog as showLockResult, except that "查看" opens OrderDetailActivity for orderId.
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitleVisible(false)
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText(errorMessage)
                .setButtonTexts("返回", "查看")
                .dismissAnim(null)
                .show();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                activity.startActivity(new Intent(activity, OrderDetailActivity.class).putExtra("orderId", orderId));
            }
        });
    }

    @Override
    public void showTitle(String errorMessage) {
        // The only dialog here with a visible title; it can also be dismissed by tapping outside
        // it.
        CommonDialog commonDialog = new CommonDialog(activity, CommonDialog.DialogType.ONE);
        commonDialog.setTitleVisible(true).setTitleText("权限禁用").setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText(errorMessage)
                .setButtonTexts("确定")
                .dismissAnim(null)
                .show();
        commonDialog.setCanceledOnTouchOutside(true);
        commonDialog.setButtonListeners(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                    }
                });
    }

    @Override
    public void showImage(String errorMessage) {
        CommonDialog commonDialog = new CommonDialog(activity, CommonDialog.DialogType.ONE);
        // Sets title text without setting title visibility, so whether the title shows depends on
        // CommonDialog's default.
        commonDialog.setTitleText("手慢了")
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText(errorMessage)
                .setButtonTexts("返回")
                .dismissAnim(null)
                .show();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setButtonListeners(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                    }
                });
    }

    @Override
    public void showWarning(String errorMessage) {
        // Same blocking single-button dialog as showMessage and showError.
        CommonDialog commonDialog = new CommonDialog(activity, CommonDialog.DialogType.ONE);
        commonDialog.setTitleVisible(false)
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText(errorMessage)
                .setButtonTexts("好")
                .dismissAnim(null)
                .show();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.setButtonListeners(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                    }
                });
    }
}
