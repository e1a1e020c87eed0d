/*
 * Shows the coupons of one coupon type in a pull-to-refresh RecyclerView that loads in pages.
 * newInstance stores the tab index as "coupon_type" and onCreate reads it into couponType.
 * initData hands couponType to the item adapter and sets up the empty state, layout, divider and
 * listeners. Each onStart and each pull-to-refresh asks the presenter to reload, and reaching the
 * end asks it to load more until it reports the last page. Results come back through showCoupons,
 * which replaces the rows, and appendCoupons, which adds to them.
 */
package cn.com.welrafen.ui.coupon.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseFragment;
import cn.com.welrafen.contract.CouponSelectContract;
import cn.com.welrafen.coupon.CouponListPresenter;
import cn.com.welrafen.model.entity.CouponEntity;
import cn.com.welrafen.ui.adapter.CouponItemAdapter;
import cn.com.welrafen.ui.widget.RecyclerDividerDecoration;

import com.yalantis.phoenix.BaseRefreshView;
import com.yalantis.phoenix.PullToRefreshLayout;
import com.yalantis.phoenix.PulltoRefreshRecyclerView;

import java.util.List;

import javax.inject.Inject;

/**
 * 按优惠券类型（coupon_type）显示的优惠券列表
 */
public class CouponListFragment extends BaseFragment<CouponListPresenter>
        implements CouponSelectContract.View2 {

    @BindView(R.id.list_coupon)
    PulltoRefreshRecyclerView listCoupon;

    @Inject
    CouponItemAdapter itemAdapter;

    /**
     * Stays 0 when the fragment is created without arguments, for example by calling the
     * constructor directly instead of newInstance.
     */
    private int couponType = 0;

    public static CouponListFragment newInstance(int tabIndex) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putInt("coupon_type", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        createFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_list;
    }

    @Override
    protected void initData() {
        listCoupon.setEmptyDesc(R.string.no_coupon);
        listCoupon.setEmptyImage(R.mipmap.ic_no_coupon);
        listCoupon.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider's 12 dp value is converted to pixels for the current screen before it
        // reaches the decoration.
        listCoupon.addItemDecoration(new RecyclerDividerDecoration(activity,
                1,
                com.yalantis.phoenix.util.Utils.convertDpToPixel(context, 12),
                ResourcesCompat.getColor(getResources(), R.color.transparent, null)));
        // couponType is already in place here because onCreate reads it before the fragment's view
        // exists.
        itemAdapter.setCouponState(couponType);
        listCoupon.setAdapter(itemAdapter);
        setListeners();
    }

    @Override
    protected void loadData() {

    }

    private void setListeners() {
        itemAdapter.setItemListener(new CouponItemAdapter.CouponItemListener() {
            @Override
            public void onCouponClick(CouponEntity entity) {

            }
        });

        listCoupon.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through the same reload as onStart, and showCoupons later
                // turns the refresh indicator off.
                presenter.reloadCoupons();
            }
        });

        listCoupon.setOnLoadMoreListener(new BaseRefreshView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Requests the next page, and the result arrives through appendCoupons.
                presenter.loadCoupons();
            }

            @Override
            public boolean canLoadMore() {
                // False once the presenter reports the last page.
                return !presenter.isLastPage();
            }

            @Override
            public void cancelLoadMore() {

            }
        });
    }

    @Override
    public void showCoupons(List<CouponEntity> couponEntities) {
        // Stops the refresh indicator before the rows are replaced, whether the load came from a
        // pull or from onStart.
        listCoupon.setRefreshing(false);
        itemAdapter.setCoupons(couponEntities);
    }

    @Override
    public void appendCoupons(List<CouponEntity> orderEntities) {
        listCoupon.delayResetLoadMore();
        itemAdapter.appendCoupons(orderEntities);
    }

    @Override
    public int getSelectedIndex() {
        // Reports the coupon type this tab was created with, the same value given to the item
        // adapter.
        return couponType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance; otherwise
        // couponType keeps its default of 0.
        if (getArguments() != null) {
            this.couponType = getArguments().getInt("coupon_type");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the fragment starts, including on return from another screen, so the
        // list is reloaded each time it becomes visible.
        presenter.reloadCoupons();
    }
}
