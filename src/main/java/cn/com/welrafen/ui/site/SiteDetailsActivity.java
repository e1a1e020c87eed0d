/*
 * Shows one station: a list header with an image banner, name, address and car and parking counts,
 * above a paged list of the station's cars. Tapping a car returns it to the calling screen.
 * loadData asks the presenter for the station and its cars by the "stationID" extra, and the
 * results arrive in showStationDetail and showStationCars. The list's scroll callbacks first fade
 * the title bar in over half the banner's height. They then cross-fade the plain title into the
 * station name and address while the site block passes under the bar, shrinking the info block's
 * top margin from the action bar height to zero. When scrolling stops inside that band, the scroll
 * is finished automatically, and touch moves on the list are swallowed until the first non-empty
 * car page hides the empty view.
 */
package cn.com.welrafen.ui.site;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.common.Constants;
import cn.com.welrafen.contract.StationListContract;
import cn.com.welrafen.mvp.presenter.station.StationCarPresenter;
import cn.com.welrafen.model.entity.StationCarEntity;
import cn.com.welrafen.model.entity.StationEntity;
import cn.com.welrafen.ui.adapter.StationCarAdapter;
import cn.com.welrafen.ui.utils.GlideImageLoader;
import cn.com.welrafen.ui.utils.OnPageChangeAdapter;
import cn.com.welrafen.ui.utils.ScreenUtils;
import cn.com.welrafen.utils.AnalyticsUtils;

import com.yalantis.phoenix.BaseRefreshView;
import com.yalantis.phoenix.PulltoRefreshListView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能描述：站点详情界面
 */

public class SiteDetailsActivity extends BaseActivity<StationCarPresenter> implements View
        .OnTouchListener, AdapterView.OnItemClickListener, StationListContract.View2, BaseRefreshView.OnLoadMoreListener,
        PulltoRefreshListView.a, OnBannerListener {

    @BindView(R.id.listview_station_details)
    PulltoRefreshListView listviewStationDetails;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rlEmptyView;
    @BindView(R.id.iv_station_back)
    ImageView ivStationBack;
    @BindView(R.id.ly_back)
    RelativeLayout lyBack;
    @BindView(R.id.rl_title_layout)
    RelativeLayout rlTitleLayout;
    @BindView(R.id.status_view)
    View statusView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_site_name)
    TextView tvTitleSiteName;
    @BindView(R.id.tv_title_site_address)
    TextView tvTitleSiteAddress;
    @BindView(R.id.ly_title_site_info)
    LinearLayout lyTitleSiteInfo;
    /**
     * These header views live in the inflated list header, not in the activity layout, so
     * initHeadView finds them by hand instead of binding them by annotation.
     */
    Banner banner;
    TextView tvIsPanorama;
    TextView tvSiteAddress;
    TextView tvSiteDetailsAddress;
    TextView tvTitle1;
    TextView tvSiteUsableCarNum;
    TextView tvSiteStopCarNum;
    TextView tvSiteParkingSpaceCarNum;
    /**
     * Duration in milliseconds passed to smoothScrollBy when a stopped scroll is snapped past the
     * site block.
     */
    private static final int SCROLL_DURATION = 500;

    // 站点ID
    private String stationId;

    /**
     * Stays 0 until the window first gains focus, then holds actionBarSize in pixels. It is the
     * info block's top margin before the site block reaches the title bar.
     */
    private float actionBarHeight;// 通过代码计算出的actionbar高度，用于设置title
    /**
     * Turns a 0–255 colour alpha into the 0–1 range that View.setAlpha takes; restoreState sets it
     * to 1/255.
     */
    private float alphaRatio = 0;

    private StationCarAdapter carAdapter;

    /**
     * Null until showStationDetail runs; the address click and banner click handlers do nothing
     * while it is null.
     */
    private StationEntity stationEntity;
    // 站点顶部纵坐标
    private int siteTopOnScreen;
    // 是否已记录站点顶部
    private boolean siteTopRecorded = false;
    // 轮播图高度的一半
    private int bannerHalfHeight;
    // 列表滚动距离
    private int scrollY;
    // 是否拦截列表的滑动事件
    private boolean touchEnabled = true;

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_site_details;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        ScreenUtils.setTranslucentStatus(activity);
        statusView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils
                .getStatusBarHeight
                ((Context) activity)));
        // With this ratio, alpha 255 maps to view alpha 1.0 and alpha 127.5 maps to 0.5.
        alphaRatio = 1 / 255f;

        carAdapter = new StationCarAdapter(activity);

        // ListView on older Android versions accepts header views only before an adapter is set,
        // so the header is added before setAdapter below.
        initHeadView();
        // 初始化列表View
        listviewStationDetails.setRefreshEnable(false);
        listviewStationDetails.setSubClassDisposeEmptyView(true);

        listviewStationDetails.getListView().setOnItemClickListener(this);
        // onTouch consumes move events while touchEnabled is true, which keeps the list from
        // scrolling while it only shows the empty view.
        listviewStationDetails.getListView().setOnTouchListener(this);

        // The list's scroll callbacks arrive in the two a(...) methods of this activity.
        listviewStationDetails.setListViewOnScrollListener(this);
        listviewStationDetails.setOnLoadMoreListener(this);
        listviewStationDetails.setAdapter(carAdapter);
    }

    private void initHeadView() {
        // Inflated without a parent; the view gets its place only when it is added as a list
        // header below.
        View headView = LayoutInflater.from(activity).inflate(R.layout.site_head_view, null);
        banner = (Banner) headView.findViewById(R.id.banner);
        tvIsPanorama = (TextView) headView.findViewById(R.id.tv_isPanorama);
        tvSiteAddress = (TextView) headView.findViewById(R.id.tv_site_address);
        tvSiteDetailsAddress = (TextView) headView.findViewById(R.id.tv_site_details_address);
        tvTitle1 = (TextView) headView.findViewById(R.id.tv_title1);
        tvSiteUsableCarNum = (TextView) headView.findViewById(R.id.tv_site_usable_car_num);
        tvSiteStopCarNum = (TextView) headView.findViewById(R.id.tv_site_stop_car_num);
        tvSiteParkingSpaceCarNum = (TextView) headView.findViewById(R.id.tv_site_parking_space_car_num);

        listviewStationDetails.getListView().addHeaderView(headView);

        // The banner's height is known only after layout, so half of it is recorded in the first
        // layout pass and the listener removes itself. For example, a 400 px banner gives 200, the
        // scroll distance over which the title bar fades in.
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                bannerHalfHeight = banner.getHeight() / 2;
                banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        banner.setOnPageChangeListener(pageChangeListener);
        banner.setOnBannerListener(this);

        // Opens the map screen with the station's name, address and coordinates; a tap before the
        // station has loaded does nothing.
        tvSiteDetailsAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stationEntity != null) {
                    Intent it = new Intent(activity, SiteLocationActivity.class);
                    it.putExtra("stationName", stationEntity.getName());
                    it.putExtra("stationAddress", stationEntity.getAddress());
                    it.putExtra("latitude", stationEntity.getLat());
                    it.putExtra("longitude", stationEntity.getLng());
                    startActivity(it);
                    AnalyticsUtils.recordEvent(activity, R.string.C_030202);
                }
            }
        });

        // Measuring with UNSPECIFIED specs gives the header's natural height before any layout
        // pass.
        headView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The empty view takes the screen height left below the header. For example, a 1920 px
        // screen and a 700 px header give 1220 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (Constants.screenHeight - headView.getMeasuredHeight()));
        rlEmptyView.setLayoutParams(layoutParams);

    }

    @Override
    protected void loadData() {
        stationId = getIntent().getStringExtra("stationID");
        // Both queries use the same id; the car query is repeated for each load-more.
        presenter.queryStations(stationId);
        presenter.queryStationCars(stationId);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The height is read once. If the attribute resolves to -1, the check still passes and the
        // read is retried on each later focus change.
        if (actionBarHeight <= 0) {
            loadActionBarHeight();
        }
    }

    @OnClick({R.id.ly_back, R.id.iv_station_back})
    public void onClick(View view) {
        // Both the back icon and the back area close the screen.
        switch (view.getId()) {
            case R.id.ly_back:
            case R.id.iv_station_back:
                finish();
                break;
        }
    }

    public void setTitleTopMargin(float topMargin) {
        // The cast needs lyTitleSiteInfo's parent to give it margin layout params; any other type
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) lyTitleSiteInfo.getLayoutParams();
        linearParams.topMargin = (int) topMargin;
        lyTitleSiteInfo.setLayoutParams(linearParams);
    }

    public void loadActionBarHeight() {
        TypedValue tv = new TypedValue();
        // Reads the theme's actionBarSize as a pixel size, with -1 when absent, and applies it at
        // once as the info block's top margin.
        getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        int[] abSzAttr = new int[]{android.R.attr.actionBarSize};
        TypedArray a = obtainStyledAttributes(tv.resourceId, abSzAttr);
        actionBarHeight = a.getDimensionPixelSize(0, -1);
        a.recycle();
        setTitleTopMargin(actionBarHeight);
    }

    private OnPageChangeAdapter pageChangeListener = new OnPageChangeAdapter() {
        @Override
        public void onPageSelected(int position) {
            // The panorama label shows only on page 1, and only when the station has a panorama
            // URL.
            if (position == 1 && !TextUtils.isEmpty(stationEntity.getPanoramaUrl())) {
                tvIsPanorama.setVisibility(View.VISIBLE);
            } else {
                tvIsPanorama.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * A click on any banner page opens PanoramaActivity with the whole station entity as an extra,
     * and records an analytics event.
     */
    @Override
    public void OnBannerClick(int position) {
        if (stationEntity != null) {
            Intent intent = new Intent(getApplicationContext(), PanoramaActivity.class);
            intent.putExtra("stationEntity", stationEntity);
            startActivity(intent);
            AnalyticsUtils.recordEvent(activity, R.string.C_030201);
        }
    }

    @Override
    public void onLoadMore() {
        // Asks the presenter for more cars of the same station; the presenter decides when
        // everything has been loaded.
        presenter.queryStationCars(stationId);
    }

    @Override
    public boolean canLoadMore() {
        // Load-more stays off once the presenter reports all cars loaded, and also while there is
        // no presenter.
        return presenter != null ? !presenter.isAllLoaded() : false;
    }

    @Override
    public void cancelLoadMore() {

    }

    @Override
    public void showStationDetail(StationEntity entity) {
        // Kept so that the click handlers and the banner page listener can read the station later.
        this.stationEntity = entity;
        tvTitleSiteName.setText(entity.getName());
        tvTitleSiteAddress.setText(entity.getAddress());
        tvSiteAddress.setText(entity.getName());
        tvSiteDetailsAddress.setText(entity.getAddress());
        tvSiteUsableCarNum.setText(entity.getAvailableCarNum() + "");
        tvSiteStopCarNum.setText(entity.getAvailableParkingNum() + "");
        tvSiteParkingSpaceCarNum.setText(entity.getTotalParking() + "");

        if (!TextUtils.isEmpty(entity.getImageMoreUrl())) {
            // The comma-separated URLs are copied into an ArrayList because Arrays.asList is
            // fixed-size and the panorama insert below needs add(). For example, "a.jpg,b.jpg"
            // with panorama p becomes [p, a.jpg, b.jpg].
            List<String> strings = Arrays.asList(entity.getImageMoreUrl().split(","));
            List<String> list = new ArrayList<>(strings);
            entity.setThumbUrlList(list);
        }

        if (!TextUtils.isEmpty(entity.getPanoramaUrl())) {
            entity.getThumbUrlList().add(0, entity.getPanoramaUrl());
        }

        // The banner starts only when there is at least one image, and autoplay is off, so pages
        // change only by swiping.
        if (entity.getThumbUrlList() != null && entity.getThumbUrlList().size() > 0) {
            //设置图片集合
            banner.setImages(entity.getThumbUrlList())
                    .setImageLoader(new GlideImageLoader())
                    .isAutoPlay(false)
                    .setIndicatorGravity(6)
                    .start();
        }
    }

    @Override
    public void showStationCars(List<StationCarEntity> datas) {
        // Each response is appended to the adapter, so the list keeps growing across load-more
        // calls.
        carAdapter.addData(datas);

        // This branch runs only while the empty view is still visible, which is at most once: at
        // the first response that brings cars. It hides the empty view and stops swallowing touch
        // moves. The end footer is added only if that same response also finished loading.
        if (carAdapter.getData() != null && carAdapter.getData().size() > 0) {
            if (rlEmptyView.getVisibility() == View.VISIBLE) {
                rlEmptyView.setVisibility(View.GONE);
                touchEnabled = false;
                if (presenter.isAllLoaded()) {
                    listviewStationDetails.getListView().addFooterView(LayoutInflater.from(activity).inflate(R.layout
                            .layout_end_empty, null));
                }
            }
        }

        // Runs after every response, including an empty one.
        listviewStationDetails.delayResetLoadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 第0项为列表头部
        if (position > 0 && carAdapter.getData().size() > position - 1) {
            // Position 0 is the list header, so a car sits at position - 1 (for example, position
            // 3 is car 2). The size check skips positions past the data, such as a footer.
            Intent intent = new Intent();
            intent.putExtra("stationID", stationId);
            intent.putExtra("carEntity", (Parcelable) carAdapter.getData().get(position - 1));
            // Hands the station id and the chosen car back to the caller as RESULT_OK.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 缓存站点顶部相对于屏幕的Y值
     */
    public void cacheSiteTopOnScreen() {
        // Only the first call measures, so siteTopOnScreen keeps the address view's screen y from
        // that moment and later scrolling does not change it.
        if (!siteTopRecorded) {
            int[] parentLocation = new int[2];
            tvSiteAddress.getLocationOnScreen(parentLocation);
            siteTopOnScreen = parentLocation[1];
            siteTopRecorded = true;
        }
    }

    /**
     * 获取列表视图的当前位置
     */
    public int getListScrollY() {
        // Treats every row above the first visible one as being as tall as that row. For example,
        // first visible position 2, row height 300 and top -50 give 2 × 300 + 50 = 650.
        int currentScrollY = 0;
        View c = listviewStationDetails.getListView().getChildAt(0); // this is the first visible row
        if (c != null) {
            int firstVisiblePosition = listviewStationDetails.getListView().getFirstVisiblePosition();
            currentScrollY = -c.getTop() + firstVisiblePosition * c.getHeight();
        }
        return currentScrollY;
    }

    @Override
    public void a(AbsListView view, int scrollState) {
        // When the list comes to rest with scrollY inside the band where the site block passes
        // under the title bar, it scrolls on until scrollY reaches siteBottom minus the title height, over 500 ms.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 站点底部
            int siteBottom = siteTopOnScreen + tvSiteDetailsAddress.getHeight() + tvTitleSiteName.getHeight();
            // For example, siteTopOnScreen 600, address and name heights 40 and 50 give siteBottom
            // 690. With a 150 px title bar the band is scrollY 450 to 539, and a stop at scrollY
            // 500 scrolls 40 px further.
            if (scrollY >= siteTopOnScreen - rlTitleLayout.getHeight() && scrollY < (siteBottom - rlTitleLayout
                    .getHeight())) {
                listviewStationDetails.getListView().smoothScrollBy(siteBottom - rlTitleLayout.getHeight() - scrollY,
                        SCROLL_DURATION);
            }
        }
    }

    @Override
    public void a(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While the list has no cars the title bar is left as it is and no site top is measured.
        if (carAdapter.getData() == null || carAdapter.getData().size() == 0) return;
        // 列表头部0的时候没找到站点顶部，这里进行查找并记录一次
        cacheSiteTopOnScreen();
        scrollY = getListScrollY();
        int currentPosition = listviewStationDetails.getListView().getFirstVisiblePosition();

        // Header still first and the site block not yet under the title bar: only the
        // banner-driven fade applies.
        if (scrollY < siteTopOnScreen - rlTitleLayout.getHeight() && currentPosition <= 0) {
            // 站点滑出标题栏时的处理
            if (scrollY <= 0) {
                // At rest at the top, the back icon is fully shown and the bar and title are fully
                // transparent.
                ivStationBack.setAlpha(1.0f);
                tvTitle.setTextColor(Color.argb(0, 255, 255, 255));
                rlTitleLayout.setBackgroundColor(Color.argb(0, 70, 80, 91));
            } else if (scrollY > 0 && scrollY <= bannerHalfHeight) {
                // For example, bannerHalfHeight 200 and scrollY 50 give alpha 63.75, so the bar
                // and title get alpha 63 and the back icon gets 63.75 × (1/255) = 0.25.
                float alpha = (scrollY / (float) bannerHalfHeight) * 255;
                tvTitle.setTextColor(Color.argb((int) alpha, 255, 255, 255));
                rlTitleLayout.setBackgroundColor(Color.argb((int) alpha, 70, 80, 91));
                ivStationBack.setAlpha(alpha * alphaRatio);
            } else {
                // Past half the banner, the bar and title are opaque and the back icon is hidden.
                ivStationBack.setAlpha(0);
                rlTitleLayout.setBackgroundColor(Color.argb(255, 70, 80, 91));
                tvTitle.setTextColor(Color.argb(255, 255, 255, 255));
            }

            // In this whole branch the station name and address stay invisible and the info block
            // keeps the full action-bar margin.
            tvTitleSiteName.setTextColor(Color.argb(0, 255, 255, 255));
            tvTitleSiteAddress.setTextColor(Color.argb(0, 255, 255, 255));
            setTitleTopMargin(actionBarHeight);
        } else {
            // Once the header has scrolled off, the station name and address replace the title
            // completely.
            if (currentPosition > 0) {
                tvTitle.setTextColor(Color.argb(0, 255, 255, 255));
                tvTitleSiteName.setTextColor(Color.argb(255, 255, 255, 255));
                tvTitleSiteAddress.setTextColor(Color.argb(255, 255, 255, 255));
                setTitleTopMargin(0);
            } else if (scrollY >= siteTopOnScreen - rlTitleLayout.getHeight() && scrollY + rlTitleLayout.getHeight()
                    < siteTopOnScreen + tvSiteDetailsAddress.getHeight() + tvTitleSiteName.getHeight()) {
                // 站点滑入标题栏时的处理
                int colorMaxDuration = siteTopOnScreen + tvSiteDetailsAddress.getHeight() + tvTitleSiteName
                        .getHeight() - siteTopOnScreen;
                // colorMaxDuration reduces to the address height plus the name height. For
                // example, title bar 150, siteTopOnScreen 600 and heights 40 + 50 = 90, at scrollY
                // 495, give stickHeight 45 and ratio 0.5. The title and site texts then get alpha
                // 127, and a 168 px action bar margin shrinks to 84.
                float stickHeight = scrollY + rlTitleLayout.getHeight() - siteTopOnScreen;
                float ratio = stickHeight / colorMaxDuration;
                float alpha = 255 * ratio;
                tvTitle.setTextColor(Color.argb((int) (255 - alpha), 255, 255, 255));
                tvTitleSiteName.setTextColor(Color.argb((int) alpha, 255, 255, 255));
                tvTitleSiteAddress.setTextColor(Color.argb((int) alpha, 255, 255, 255));
                float spaceHeight = ratio * actionBarHeight;
                setTitleTopMargin(actionBarHeight - spaceHeight);
            } else if (scrollY + rlTitleLayout.getHeight() > siteTopOnScreen + tvSiteDetailsAddress.getHeight() +
                    tvTitleSiteName.getHeight()) {
                // When scrollY plus the bar height exactly equals the site bottom, no branch
                // matches and the colours stay as they were.
                tvTitle.setTextColor(Color.argb(0, 255, 255, 255));
                tvTitleSiteName.setTextColor(Color.argb(255, 255, 255, 255));
                tvTitleSiteAddress.setTextColor(Color.argb(255, 255, 255, 255));
                setTitleTopMargin(0);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_MOVE can be consumed; down and up events always pass on to the list.
        boolean intercept = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                intercept = touchEnabled;
                break;
        }
        return intercept;
    }

}
