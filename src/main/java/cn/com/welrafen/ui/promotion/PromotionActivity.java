/*
 * Lists promotions in a pull-to-refresh list with an empty-state image and text, and opens a
 * promotion's URL in a web view when it is tapped. restoreState configures the list and wires
 * listeners to the injected adapter and presenter. The presenter pushes data back through
 * showPromotions, which replaces the list, or appendPromotions, which adds a page. While the list
 * is dragged, Glide image requests are paused, and they resume once scrolling goes idle.
 */
package cn.com.welrafen.ui.promotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.contract.PromotionContract;
import cn.com.welrafen.home.PromotionListPresenter;
import cn.com.welrafen.model.entity.PromotionEntity;
import cn.com.welrafen.ui.adapter.PromotionItemAdapter;
import cn.com.welrafen.ui.common.SimpleWebViewActivity;
import cn.com.welrafen.ui.widget.RecyclerDividerDecoration;

import com.bumptech.glide.Glide;
import com.yalantis.phoenix.BaseRefreshView;
import com.yalantis.phoenix.PullToRefreshLayout;
import com.yalantis.phoenix.PulltoRefreshRecyclerView;

import java.util.List;

import javax.inject.Inject;

public class PromotionActivity extends BaseActivity<PromotionListPresenter> implements PromotionContract.PromotionView {

    @BindView(R.id.list_promotion)
    PulltoRefreshRecyclerView listPromotion;

    /**
     * Injected rather than built here, so it must be set before restoreState passes it to
     * setAdapter and bindListeners uses it.
     */
    @Inject
    PromotionItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(R.string.promotion);
        listPromotion.setEmptyImage(R.mipmap.ic_no_promotion);
        listPromotion.setEmptyDesc(R.string.no_promotion);
        listPromotion.setLayoutManager(new LinearLayoutManager(this));
        // The divider is painted in the transparent colour, so no line is visible between items.
        listPromotion.addItemDecoration(new RecyclerDividerDecoration(this, 1
                , 0
                , ResourcesCompat.getColor(getResources(), R.color.transparent, null)));
        listPromotion.setAdapter(adapter);
        // Listeners are bound only after the adapter is attached, because the item click listener
        // is set on that same adapter.
        bindListeners();
    }

    @Override
    protected void loadData() {
        // The first page is requested through the same presenter call that pull-to-refresh
        // triggers.
        presenter.loadMore();
    }

    private void bindListeners() {
        adapter.setListener(new PromotionItemAdapter.OnPromotionClickListener() {
            @Override
            public void onPromotionClick(PromotionEntity entity) {
                String url = entity.getUrl();
                // Promotions with a null or empty URL do nothing when tapped.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), SimpleWebViewActivity.class);
                    intent.putExtra("title", getString(R.string.promotion_title));
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });

        listPromotion.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SCROLL_STATE_SETTLING is not handled, so requests paused during a drag stay
                // paused through a fling until the list reaches idle.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The inherited activity field is cast to Activity so Glide ties the pause
                        // and resume to this activity's lifecycle.
                        Glide.with((Activity) activity).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with((Activity) activity).pauseRequests();
                        break;
                }
            }
        });

        listPromotion.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadMore();
            }
        });

        listPromotion.setOnLoadMoreListener(new BaseRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.refresh();
            }

            @Override
            public boolean canLoadMore() {
                // Load-more is offered only while the presenter reports that the last page has not
                // been reached; cancelLoadMore has nothing to undo.
                return !presenter.isLastPage();
            }

            @Override
            public void cancelLoadMore() {
            }
        });
    }


    @Override
    public void showPromotions(List<PromotionEntity> promotions) {
        // Stops the pull-to-refresh indicator before swapping in the new list.
        listPromotion.setRefreshing(false);

        adapter.replacePromotions(promotions);
    }

    @Override
    public void appendPromotions(List<PromotionEntity> promotions) {
        // Resets the list's load-more state so the next page can be triggered, then appends to the
        // existing items instead of replacing them.
        listPromotion.delayResetLoadMore();

        adapter.appendPromotions(promotions);
    }
}
