/*
 * Lists the matched relays for one relay id and acts as the presenter's view. relayUserType picks
 * one of two row styles: 1 gives return-style rows, any other value gives in-style rows. Together
 * with the user's order status, relayUserType also picks the load call in refreshRelayList. It
 * further decides whether the screen polls: in polling mode a header shows the match state, and
 * presenter.cancelSearch is posted on listView 10 s after each result. Tapping a row's start
 * action stores selectedRelay and leads to a confirm dialog whose button calls
 * presenter.searchRelay. The other view callbacks mostly show CommonDialog popups or finish the
 * host activity.
 */
package cn.com.welrafen.ui.relay.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseFragment;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.entity.relay.MatchedRelay;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.contract.MatchedRelayContract;
import cn.com.welrafen.presenter.relay.match.RelayMatchPresenter;
import cn.com.welrafen.ui.adapter.BaseListAdapter;
import cn.com.welrafen.ui.adapter.CommonViewHolder;
import cn.com.welrafen.ui.order.OrderDetailActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthOneActivity;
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

public class RelayUserFragment extends BaseFragment<RelayMatchPresenter> implements MatchedRelayContract.MatchedRelayView {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * Both values are read from the arguments in onCreate. relayId goes to presenter.cancelSearch.
     * relayUserType selects the adapter and, with the order status, the load call.
     */
    private String relayId;
    private int relayUserType;
    private BaseListAdapter<MatchedRelay> adapter;

    /**
     * The values go into the arguments Bundle so Android can hand them back if it recreates the
     * fragment; onCreate reads them under the same keys.
     */
    public static RelayUserFragment newInstance(String relayId, int relayUserType) {
        Bundle bundle = new Bundle();
        bundle.putString("relayId", relayId);
        bundle.putInt("relayUserType", relayUserType);
        RelayUserFragment relayUserFragment = new RelayUserFragment();
        relayUserFragment.setArguments(bundle);
        return relayUserFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key leaves relayId null, and that null is later passed to cancelSearch.
            relayId = getArguments().getString("relayId");

            // A missing type defaults to 0, which gives in-style rows and the non-return branches
            // of refreshRelayList.
            relayUserType = getArguments().getInt("relayUserType", 0);

        }
    }

    @Override
    public void onDestroyView() {
        // Removes any poll still queued by showRelays or showLoading9 before the views go away. It
        // must go through listView, the same view the runnable was posted on.
        listView.removeCallbacks(refreshRunnable);
        super.onDestroyView();
    }

    @Override
    protected void initData() {

        // The header is added only in the two polling modes: order status 3 with type 0, or any
        // other status with type 1. Outside these modes the header fields stay null, and
        // showRelays touches them only under the same test.
        if ((SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3 && relayUserType == 0) ||
                (SearchHistoryModel.getInstance().getUser().getOrderStatus() != 3 && relayUserType == 1)) {
            View userHeaderView = LayoutInflater.from(context).inflate(R.layout.header_target_user, null);
            headerMatchedLayout = (LinearLayout) userHeaderView.findViewById(R.id.header_matched);
            headerNoMatchedLayout = (LinearLayout) userHeaderView.findViewById(R.id.header_no_matched);
            noMatchedToastView = (TextView) userHeaderView.findViewById(R.id.tv_no_matched_toast);
            // These two branches mirror the outer test, so exactly one text is set whenever the
            // header exists.
            if (SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3 && relayUserType == 0) {
                noMatchedToastView.setText(R.string.in_car_no_match_toast);
            } else if (SearchHistoryModel.getInstance().getUser().getOrderStatus() != 3 && relayUserType == 1) {
                noMatchedToastView.setText(R.string.return_car_no_match_toast);
            }

            relayCountView = (TextView) userHeaderView.findViewById(R.id.tv_relay_count);
            // The header is added before setAdapter below, because older Android releases reject
            // headers added after an adapter is set.
            listView.addHeaderView(userHeaderView);
        }

        // Type 1 gets ReturnRelayAdapter; 0 or any other value gets InRelayAdapter.
        if (relayUserType == 1) {
            adapter = new ReturnRelayAdapter();
        } else {
            adapter = new InRelayAdapter();
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The first load uses the same routing as later reloads.
        refreshRelayList();
    }

    @Override
    protected void initViews() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_initiate_relay;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    /**
     * Runs 10 s after a result in polling mode. It repeats presenter.cancelSearch(relayId), which
     * is the same call refreshRelayList makes in both polling modes.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.cancelSearch(relayId);
        }
    };

    /**
     * Routing of the load call: type 1 with status 3 calls loadMore; type 1 with any other status
     * calls cancelSearch; type 0 with status 3 calls cancelSearch; any other case calls
     * refreshRelays. The two cancelSearch cases are exactly the polling modes from initData. The
     * showError2 button also runs this method.
     */
    public void refreshRelayList() {
        if (relayUserType == 1) {
            if (SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3) {
                presenter.loadMore();
            } else {
                presenter.cancelSearch(relayId);
            }
        } else {
            if (SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3) {
                presenter.cancelSearch(relayId);
            } else {
                presenter.refreshRelays();
            }
        }

    }

    /**
     * Sizes the ListView to show every row without scrolling. It measures only row 0 and assumes
     * every row is that tall. Example: 4 rows of 100 px with 2 px dividers give 4 * 100 + 2 * 3 =
     * 406 px.
     */
    private void updateListHeight() {
        int listViewTotalHeight = 0;
        int itemCount = adapter.getCount();
        if (itemCount > 0) {
            View itemView = adapter.getView(0, null, listView);
            // Zero for both specs means UNSPECIFIED, so the row reports its natural height.
            itemView.measure(0, 0);
            listViewTotalHeight = itemCount * itemView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = listViewTotalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(layoutParams);
    }

    /**
     * This is the row the user last tapped to start a relay. showLoadingView reads it, so
     * it must be set first.
     */
    private MatchedRelay selectedRelay;

    /**
     * Replaces the list contents with the new rows and hides the empty view. In polling mode, code
     * 0 shows the no-match header and code 1 shows the matched header with the row count (3 rows
     * show "3"). Any other code leaves the header as it was.
     */
    @Override
    public void showRelays(int relayResultCode, List<MatchedRelay> matchedRelays) {
        tv_no_data.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter.setItems(matchedRelays);
        if (relayUserType == 1 && SearchHistoryModel.getInstance().getUser().getOrderStatus() != 3 ||
                relayUserType == 0 && SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3) {
            if (relayResultCode == 0) { //未匹配到
                headerMatchedLayout.setVisibility(View.GONE);
                headerNoMatchedLayout.setVisibility(View.VISIBLE);
            } else if (relayResultCode == 1) { //匹配到
                headerMatchedLayout.setVisibility(View.VISIBLE);
                headerNoMatchedLayout.setVisibility(View.GONE);
                relayCountView.setText(String.valueOf(matchedRelays.size()));
            }
            // Each result queues one more poll. If the presenter answers again through showRelays
            // or showLoading9, polling continues every 10 s until onDestroyView removes it.
            listView.postDelayed(refreshRunnable, 10000L);
        }
    }

    /**
     * Shows the empty view in place of the list. In polling mode it queues another poll after 10
     * s, the same as showRelays does.
     */
    @Override
    public void showLoading9() {
        tv_no_data.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        if (relayUserType == 1 && SearchHistoryModel.getInstance().getUser().getOrderStatus() != 3 ||
                relayUserType == 0 && SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3) {  //10秒后重新搜索
            listView.postDelayed(refreshRunnable, 10000L);
        }
    }

    @Override
    public void hideLoading2() {
        // Clears the relay demand on the shared user object, then finishes the host activity.
        SearchHistoryModel.getInstance().getUser().setMyRelayDemand(null);
        activity.finish();
    }

    @Override
    public void showError2(String s) {
        // A one-button dialog that neither back nor an outside tap can cancel. Its button runs
        // refreshRelayList to load again.
        final CommonDialog commonDialog = new CommonDialog(activity, CommonDialog.DialogType.ONE);
        commonDialog.setTitleVisible(false).setContentGravity(Gravity.CENTER_HORIZONTAL).setContentText(s).setButtonTexts(new String[]{"知道了"})
                .dismissAnim(null)
                .show();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                refreshRelayList();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity started from here that returns result code 101 closes the host activity.
        // The request code is not checked, so both detail launches (request code 0) count.
        if (resultCode == 101) {
            activity.finish();
        }
    }

    private void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    private void sendSms(String phone, int relayType) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // The template is chosen by order status: status 3 takes relay_return_car_message, any
        // other status takes relay_need_car_message. The result is put in sms_body, the extra that
        // SMS apps read as the draft text.
        intent.putExtra("sms_body", String.format(SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3 ? activity.getResources().getString(R.string.relay_return_car_message) :
                activity.getResources().getString(R.string.relay_need_car_message), ""));
        activity.startActivity(intent);
    }

    @Override
    public void showLoadingView() {
        // With status 3 the text asks the user to hand the car over; otherwise it asks them to use
        // the other person's car when it is returned. Sender gender 1 gives 他, any other value
        // gives 她.
        String msg = SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3 ?
                "在接力约定时间把车交给" + (selectedRelay.getSenderGender() == 1 ? "他" : "她") : "在对方还车时接用" + (selectedRelay.getSenderGender() == 1 ? "他" : "她") + "的车";
        final CommonDialog commonDialog = new CommonDialog(activity, CommonDialog.DialogType.TWO);
        commonDialog.setTitleVisible(false).setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText(msg)
                .setButtonTexts(new String[]{"取消", "确定接力"})
                .dismissAnim(null)
                .show();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        // The null first listener leaves the cancel button without an action; only the confirm
        // button calls searchRelay, using the user's current coordinates and the selected relay's
        // id.
        commonDialog.setButtonListeners(null, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                UserEntity user = SearchHistoryModel.getInstance().getUser();
                presenter.searchRelay(user.getLatitude(), user.getLongitude(), selectedRelay.getId()); //直接确认
            }
        });
    }

    @Override
    public void hideLoading() {
        // Shows the not-verified dialog. Its button opens AuthOneActivity and records an analytics
        // event for that tap.
        AuthDialogs.showUserNoAuthDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {//立即验证
                activity.startActivity(new Intent(activity, AuthOneActivity.class));
                AnalyticsUtils.recordEvent(activity, R.string.C_030303);

            }
        });
    }

    @Override
    public void onComplete() {
        // Shows the deposit dialog. Its button opens PayDepositActivity and records an analytics
        // event for that tap.
        AuthDialogs.showUserDepositDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {//立即缴纳
                activity.startActivity(new Intent(activity, PayDepositActivity.class));
                AnalyticsUtils.recordEvent(activity, R.string.C_030305);

            }
        });
    }

    @Override
    public void showError(String message) {
        // The same non-cancelable one-button dialog as showError2, but the empty listener adds no
        // action, so nothing reloads. showMessage and showWarning below build the same dialog.
        final CommonDialog commonDialog = new CommonDialog(activity, CommonDialog.DialogType.ONE);
        commonDialog.setTitleVisible(false).setContentGravity(Gravity.CENTER_HORIZONTAL).setContentText(message).setButtonTexts(new String[]{"好"})
                .dismissAnim(null)
                .show();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
            }
        });
    }

    @Override
    public void showMessage(String message) {
        final CommonDialog commonDialog = new CommonDialog(activity, CommonDialog.DialogType.ONE);
        commonDialog.setTitleVisible(false).setContentGravity(Gravity.CENTER_HORIZONTAL).setContentText(message).setButtonTexts(new String[]{"好"})
                .dismissAnim(null)
                .show();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
            }
        });
    }

    @Override
    public void showLockResult(final String orderId, String message) {
        // The default constructor type is used with two button texts. Outside taps do not close
        // it, but setCancelable is not called, so the dialog keeps its default back-key behaviour.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitleVisible(false).setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText(message)
                .setButtonTexts(new String[]{"返回", "查看"})
                .dismissAnim(null)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // 查看 opens IncidentalsActivity for this order; 返回 has no action.
                activity.startActivity(new Intent(activity, IncidentalsActivity.class).putExtra("orderId", orderId));
            }
        });
    }

    @Override
    public void showUnlockResult(final String orderId, String message) {
        // Built the same way as showLockResult, except that 查看 opens OrderDetailActivity.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitleVisible(false).setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText(message)
                .setButtonTexts(new String[]{"返回", "查看"})
                .dismissAnim(null)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(new OnBtnClickL() {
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
    public void showTitle(String message) {
        final CommonDialog commonDialog = new CommonDialog(activity, CommonDialog.DialogType.ONE);
        // Unlike the other dialogs here, this one shows a title and closes on an outside tap.
        commonDialog.setTitleVisible(true).setTitleText("权限禁用").setContentGravity(Gravity.CENTER_HORIZONTAL).setContentText(message).setButtonTexts(new String[]{"确定"})
                .dismissAnim(null)
                .show();
        commonDialog.setCanceledOnTouchOutside(true);
        commonDialog.setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {

            }
        });
    }

    @Override
    public void showImage(String message) {
        final CommonDialog commonDialog = new CommonDialog(activity, CommonDialog.DialogType.ONE);
        // Shows a title text without calling setTitleVisible, so visibility stays at the dialog's
        // default.
        commonDialog.setTitleText("手慢了").setContentGravity(Gravity.CENTER_HORIZONTAL).setContentText(message).setButtonTexts(new String[]{"返回"})
                .dismissAnim(null)
                .show();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
            }
        });
    }

    @Override
    public void showWarning(String msg) {
        final CommonDialog commonDialog = new CommonDialog(activity, CommonDialog.DialogType.ONE);
        commonDialog.setTitleVisible(false).setContentGravity(Gravity.CENTER_HORIZONTAL).setContentText(msg).setButtonTexts(new String[]{"好"})
                .dismissAnim(null)
                .show();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
            }
        });
    }

    /**
     * Builds the in-style row: sender avatar, name, optional tip, address, distance, hand-over
     * time and countdown. SMS, call, start-relay and details actions are wired only when order
     * status is 3; otherwise the three action views are hidden.
     */
    private class InRelayAdapter extends BaseListAdapter<MatchedRelay> {

        public InRelayAdapter() {
            super(activity, R.layout.item_initiate_relay_in);
        }

        @Override
        public void convert(CommonViewHolder holder, final MatchedRelay relay, int position) {
            CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_picture);
            // Gender 1 uses the boy marker as the placeholder image; any other value uses the girl
            // marker.
            int defaultBitmapRes = relay.getSenderGender() == 1 ? R.mipmap.ic_relay_boy_picture_marker : R.mipmap.ic_relay_girl_picture_marker;
            ImageLoader.load(activity, relay.getSenderImgUrl(), imageView, defaultBitmapRes);
            holder.setText2(R.id.tv_person_name, relay.getSenderName());
            // Both tip views are set on each branch because list rows are recycled, so a row that
            // showed a tip must be reset when reused.
            if (relay.getTips() > 0) {
                holder.setText2(R.id.tv_tip, MoneyUtils.format(relay.getTips()));
                holder.setVisibility2(R.id.tv_tip, View.VISIBLE);
                holder.setVisibility2(R.id.tv_tip_text, View.VISIBLE);
            } else {
                holder.setVisibility2(R.id.tv_tip, View.GONE);
                holder.setVisibility2(R.id.tv_tip_text, View.GONE);
            }
            holder.setText2(R.id.tv_address, relay.getSenderAddress());
            //显示距离
            String distanceStr = MapUtils.formatDistance(relay.getCurrentDistance());
            holder.setText2(R.id.tv_distance, "距离" + distanceStr);
            holder.setText2(R.id.tv_return_time, TimeFormatter.formatTime(relay.getSenderTime()));
            holder.setText2(R.id.tv_initiate_return, "把车交给" + (relay.getSenderGender() == 1 ? "他" : "她"));
            // Seconds left until senderTime: a time 90,000 ms ahead gives 90, and a time already
            // past gives a negative count.
            holder.setText2(R.id.tv_countdown_time, TimeFormatter.formatCountdown((int) ((relay.getSenderTime() - System.currentTimeMillis()) / 1000L)));
            // Status is read from the shared user on every bind, so all rows drawn in one pass
            // take the same branch.
            if (SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3) {
                holder.getView(R.id.iv_message).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {  //发短信
                        sendSms(relay.getSenderAccount(), relay.getRelayType());
                    }
                });
                holder.getView(R.id.iv_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) { //打电话
                        callPhone(relay.getSenderAccount());
                    }
                });
                holder.getView(R.id.tv_initiate_return).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {  //发起接力
                        // Goes straight to the confirm dialog, with no presenter.refresh step as
                        // in the return-style rows.
                        selectedRelay = relay;
                        showLoadingView();
                    }
                });
                holder.getView(R.id.ll_relay_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {  //接力详情
                        // Request code 0; onActivityResult finishes the host if this activity
                        // returns result code 101.
                        startActivityForResult(new Intent(activity, RelayDetailsActivity.class).putExtra("relayId", relay.getId()), 0);
                    }
                });
            } else {
                // Only the three action views are hidden here; the details area stays visible.
                holder.setVisibility2(R.id.iv_message, View.GONE);
                holder.setVisibility2(R.id.iv_phone, View.GONE);
                holder.setVisibility2(R.id.tv_initiate_return, View.GONE);
            }

        }
    }


    /**
     * Builds the return-style row: the same fields as the in-style row plus car name, plate and
     * remaining range. The action rule is inverted: actions are wired only when order status is
     * not 3.
     */
    private class ReturnRelayAdapter extends BaseListAdapter<MatchedRelay> {

        public ReturnRelayAdapter() {
            super(activity, R.layout.item_initiate_relay_return);
        }

        @Override
        public void convert(CommonViewHolder holder, final MatchedRelay relay, int position) {
            int defaultBitmapRes = relay.getSenderGender() == 1 ? R.mipmap.ic_relay_boy_picture_marker : R.mipmap.ic_relay_girl_picture_marker;
            CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_picture);
            ImageLoader.load(activity, relay.getSenderImgUrl(), imageView, defaultBitmapRes);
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
            // A remaining mileage of 120 shows as 当前续航120km.
            holder.setText2(R.id.tv_car_life, "当前续航" + relay.getRelayCarRemainMileage() + "km");
            holder.setText2(R.id.tv_address, relay.getSenderAddress());

            //显示距离
            String distanceStr = MapUtils.formatDistance(relay.getCurrentDistance());
            holder.setText2(R.id.tv_distance, "距离" + distanceStr);

            holder.setText2(R.id.tv_return_time, TimeFormatter.formatTime(relay.getSenderTime()));
            // Gender 1 gives 他 and any other value gives 她, as in the confirm dialog text.
            holder.setText2(R.id.tv_initiate_return, "接用" + (relay.getSenderGender() == 1 ? "他" : "她") + "的车");

            holder.setText2(R.id.tv_countdown_time, TimeFormatter.formatCountdown((int) ((relay.getSenderTime() - System.currentTimeMillis()) / 1000L)));
            // Status 3 hides the actions here, the opposite of InRelayAdapter.
            if (SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3) {
                holder.setVisibility2(R.id.iv_message, View.GONE);
                holder.setVisibility2(R.id.iv_phone, View.GONE);
                holder.setVisibility2(R.id.tv_initiate_return, View.GONE);
            } else {
                holder.getView(R.id.iv_message).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {  //发短信
                        sendSms(relay.getSenderAccount(), relay.getRelayType());
                    }
                });
                holder.getView(R.id.iv_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) { //打电话
                        callPhone(relay.getSenderAccount());
                    }
                });
                holder.getView(R.id.tv_initiate_return).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {  //发起接力
                        // The row is set before the rights check (refresh), so the confirm
                        // dialog that follows reads this relay.
                        selectedRelay = relay;
                        presenter.refresh();
                    }
                });
                holder.getView(R.id.ll_relay_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {  //接力详情
                        // Request code 0; a result code of 101 from the details screen finishes
                        // the host activity.
                        startActivityForResult(new Intent(activity, RelayDetailsActivity.class).putExtra("relayId", relay.getId()), 0);
                    }
                });
            }

        }
    }

    /**
     * Header views found in initData. They stay null unless the header was added, which happens
     * only in polling mode.
     */
    LinearLayout headerNoMatchedLayout;
    LinearLayout headerMatchedLayout;
    TextView noMatchedToastView;
    TextView relayCountView;
}
