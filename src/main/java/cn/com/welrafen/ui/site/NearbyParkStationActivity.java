/*
 * Lists nearby parking stations in a pull-to-refresh RecyclerView and relays a selection made on a
 * station's detail screen back to its own caller. restoreState reads coordinates from
 * SearchHistoryModel's user and configures the adapter and list. loadData and pull-to-refresh call
 * presenter.loadStations, which returns through showStations; load-more calls loadStationsAround,
 * which returns through appendStations. Tapping a row opens SiteDetailsActivity for a result, and
 * a successful result with data closes this screen with the same data.
 */
package cn.com.welrafen.ui.site;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.model.entity.StationEntity;
import cn.com.welrafen.model.entity.home.HomeMarker;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.contract.StationMapContract;
import cn.com.welrafen.station.NearbyStationPresenter;
import cn.com.welrafen.ui.adapter.NearbyParkStationAdapter;
import cn.com.welrafen.ui.utils.recycler.BaseListAdapter;

import com.bumptech.glide.Glide;
import com.yalantis.phoenix.BaseRefreshView;
import com.yalantis.phoenix.PullToRefreshLayout;
import com.yalantis.phoenix.PulltoRefreshRecyclerView;

import java.util.List;

import javax.inject.Inject;

public class NearbyParkStationActivity extends BaseActivity<NearbyStationPresenter> implements StationMapContract.View2, BaseListAdapter.ListActionListener, BaseRefreshView.OnLoadMoreListener, PullToRefreshLayout.OnRefreshListener {

    @BindView(R.id.lv_park_station_page)
    PulltoRefreshRecyclerView lvParkStationPageList;
    @Inject
    NearbyParkStationAdapter stationAdapter;
    /**
     * Both coordinates are filled in restoreState and reused unchanged for every presenter
     * request.
     */
    private double longitude;
    private double latitude;

    @Override
    public void showStations(List<StationEntity> stationList) {
        // A first load or refresh replaces the whole list and then stops the refresh indicator.
        stationAdapter.replaceData(stationList);
        lvParkStationPageList.setRefreshing(false);
    }

    @Override
    public void appendStations(List<StationEntity> stationList) {
        stationAdapter.appendData(stationList);
        // Load-more results are appended, and the load-more state is reset so the next scroll to
        // the end can trigger another page.
        lvParkStationPageList.delayResetLoadMore();
    }

    @Override
    public void showMarker(HomeMarker target) {

    }

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearbypark_station_list;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(R.string.title_station);
        longitude = SearchHistoryModel.getInstance().getUser().getLatitude();
        latitude = SearchHistoryModel.getInstance().getUser().getLongitude();
        stationAdapter.setLongitude(longitude);
        stationAdapter.setLatitude(latitude);
        stationAdapter.setSelectMode(true);
        // The list gets a vertical layout manager and fixed size before the adapter is attached.
        lvParkStationPageList.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        lvParkStationPageList.getRecyclerView().setHasFixedSize(true);
        lvParkStationPageList.setAdapter(stationAdapter);
        lvParkStationPageList.setEmptyImage(R.mipmap.no_car_hint);
        lvParkStationPageList.setEmptyDesc(R.string.home_car_hint5);
        lvParkStationPageList.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading pauses while the user drags and resumes once scrolling stops;
                // SCROLL_STATE_SETTLING falls outside both cases and leaves Glide as it was.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(NearbyParkStationActivity.this).resumeRequests();                        // 恢复 Glide 加载图片
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(NearbyParkStationActivity.this).pauseRequests();
                        break;
                }
            }
        });
        bindListeners();
    }

    @Override
    protected void loadData() {
        // The first page uses the coordinates set in restoreState, so restoreState must run before
        // loadData.
        presenter.loadStations(longitude, latitude);
    }

    private void bindListeners() {
        lvParkStationPageList.setOnLoadMoreListener(this);//加载更多监听
        lvParkStationPageList.setOnRefreshListener(this);//下拉刷新监听
        stationAdapter.setListActionListener(this);//点击列表事件
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's current data, which the cast expects to hold
        // StationEntity items.
        StationEntity model1 = (StationEntity) stationAdapter.getData().get(position);
        Intent intent = new Intent(NearbyParkStationActivity.this, SiteDetailsActivity.class);
        intent.putExtra("stationID", model1.getStatId());
        // Request code 0 is not checked in onActivityResult; only the result code and data decide
        // what happens.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onLoadMore() {
        presenter.loadStationsAround(longitude, latitude);
    }

    @Override
    public boolean canLoadMore() {
        // Load-more is refused once the presenter reports that every page has been loaded.
        return !presenter.isLoadedAll();
    }

    @Override
    public void cancelLoadMore() {

    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh repeats the first-page request, and its result goes through
        // showStations, which replaces the list.
        presenter.loadStations(longitude, latitude);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result with data is passed unchanged to this activity's caller and the screen
        // closes; a cancel or an empty result leaves it open.
        if (resultCode == Activity.RESULT_OK && data != null) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
