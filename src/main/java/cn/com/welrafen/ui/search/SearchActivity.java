/*
 * Lets the user pick a place by keyword and returns its title and coordinates to the calling
 * screen. On start it reads a default address from the intent, wires the history and result lists,
 * and opens a debounced text stream. Typing, the search button and paging all go through
 * searchPoi, which runs an asynchronous AMap POI query limited to one city and delivers pages
 * through its listener. setViewState switches between the history, results, no-result and idle
 * layouts, but does nothing while the result adapter holds items. Picking a history or result
 * entry saves it to SearchHistoryModel, sets RESULT_OK with latitude, longitude and address, and
 * finishes.
 */
package cn.com.welrafen.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.contract.EmptyReturnContract;
import cn.com.welrafen.mvp.presenter.detail.DetailPresenter;
import cn.com.welrafen.ui.adapter.SearchHistoryAdapter;
import cn.com.welrafen.ui.adapter.SearchResultAdapter;
import cn.com.welrafen.ui.widget.EditTextWithDel;
import cn.com.welrafen.ui.widget.scrollview.RLScrollView;
import cn.com.welrafen.utils.DensityUtils;
import cn.com.welrafen.utils.KeyboardUtils;
import cn.com.welrafen.utils.PhoneUtils;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.yalantis.phoenix.BaseRefreshView;
import com.yalantis.phoenix.PulltoRefreshListView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchActivity extends BaseActivity<DetailPresenter> implements ViewTreeObserver.OnGlobalLayoutListener, AdapterView.OnItemClickListener, EmptyReturnContract.View2, RLScrollView.ScrollChangeListener, BaseRefreshView.OnLoadMoreListener, PulltoRefreshListView.a {
    @BindView(R.id.ly_back)
    RelativeLayout lyBack;
    @BindView(R.id.et_search)
    EditTextWithDel etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.listView_history)
    ListView listViewHistory;
    @BindView(R.id.tv_clear_search)
    TextView tvClearSearch;
    @BindView(R.id.listView_search)
    PulltoRefreshListView listViewSearch;
    @BindView(R.id.ly_his)
    LinearLayout lyHis;
    @BindView(R.id.tv_search_no_result)
    TextView tvSearchNoResult;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.scrollView)
    RLScrollView scrollView;

    private PoiResult poiResult; // poi返回的结果
    private PoiSearch poiSearch; // 搜索
    /**
     * Latest query built by searchPoi; the listener compares each reply's query against it and
     * ignores replies that do not match.
     */
    private PoiSearch.Query query;// Poi查询条件类

    /**
     * Replaced in loadData by whatever SearchHistoryModel returns, which may be null.
     */
    private List<PoiSuggestion> historyList = new ArrayList<PoiSuggestion>(); // 历史记录
    private static final int STATE_NO_RESULT = 0; // 无搜索结果
    private static final int STATE_IDLE = 1; // 默认状态
    private static final int STATE_RESULTS = 2; // 返回结果
    private static final int STATE_HISTORY = 3; // 历史记录

    private static final int DEBOUNCE_MILLIS = 500; // 延迟搜索的时间
    /**
     * Page size sent with every query; a reply with fewer items than this ends paging through
     * hasMore.
     */
    private static final int PAGE_SIZE = 10;

    private int selectedIndex = -1; // 选中的地址
    private String lastKeyword = ""; // 最后一次搜索的关键字
    /**
     * Page index of the current search: reset to 0 for each new search and incremented by
     * onLoadMore.
     */
    private int pageNo = 0; // 默认页面编号

    private SearchResultAdapter resultAdapter;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Last state applied by setViewState; onGlobalLayout only moves the tip while this is
     * STATE_NO_RESULT.
     */
    private int currentState = -1; // 当前状态
    /**
     * Starts true, is then set from the size of the last accepted page, and is read by
     * canLoadMore.
     */
    private boolean hasMore = true; // 是否可以加载下一页
    /**
     * Taken from the intent's address extra; shown as the hint and searched instead when the input
     * is empty.
     */
    private String defaultAddress;

    @Override
    protected void onDestroy() {
        // Removes the layout listener added in restoreState so layout passes stop calling back
        // into this activity.
        etSearch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        createActivityComponent().injectActivity(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Fixed city code passed to every query; together with setCityLimit(true) it keeps results
     * inside that city.
     */
    private String cityCode = "0571";

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        defaultAddress = getIntent().getStringExtra("address");
        // 如果传递了默认地址过来，展示默认的地址
        etSearch.setHint(TextUtils.isEmpty(defaultAddress) ? getResources().getString(R.string.search_hint) : defaultAddress);

        // 弹出键盘，初始化结果和历史adapter
        KeyboardUtils.showKeyboard(etSearch, activity);
        resultAdapter = new SearchResultAdapter(activity);
        historyAdapter = new SearchHistoryAdapter(activity);
        // 关闭顶部下拉刷新
        listViewSearch.setRefreshEnable(false);
        // 绑定界面和adapter的关系
        listViewHistory.setAdapter(historyAdapter);
        listViewSearch.setAdapter(resultAdapter);

        // 添加监听事件
        listViewHistory.setOnItemClickListener(this);
        listViewSearch.setOnItemClickListener(this);
        listViewSearch.setOnLoadMoreListener(this);
        // Scroll callbacks from both the result list and the outer scroll view only hide the
        // keyboard.
        listViewSearch.setListViewOnScrollListener(this);
        scrollView.setOnScrollListener(this);
        // Every layout pass calls onGlobalLayout, which repositions the no-result tip according to
        // keyboard visibility.
        etSearch.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // 设置输入框防抖动搜索
        setupSearchInput();
    }

    @Override
    protected void loadData() {
        // 查询搜索历史，如果有则setViewState(STATE_HISTORY)，如果没有则setViewState(STATE_IDLE)
        historyList = SearchHistoryModel.getInstance().queryHistory();
        // A null history is treated like an empty one and leads to the idle state.
        if (historyList != null && historyList.size() > 0) {
            // 如果有历史数据，则显示出来
            historyAdapter.addItems(historyList);
            // The result adapter is still empty at this point, so setViewState applies the history
            // layout.
            setViewState(STATE_HISTORY);
        } else {
            setViewState(STATE_IDLE);
        }

    }

    @OnClick({R.id.ly_back, R.id.et_search, R.id.tv_search, R.id.tv_clear_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_back: {
                // 返回上一级页面，关闭键盘
                KeyboardUtils.hideKeyboard(etSearch, activity);
                finish();
                break;
            }
            case R.id.et_search: {
                // Tapping the input shows the cursor again after the search button has hidden it.
                etSearch.setCursorVisible(true);
                break;
            }
            case R.id.tv_search: { // 输入框和默认地址都为空时不能启动poi搜索，输入框为空时搜索默认地址
                if (TextUtils.isEmpty(defaultAddress) && TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    showToastText("请输入搜索地点");
                    return;
                }
                KeyboardUtils.hideKeyboard(etSearch, activity);
                etSearch.setCursorVisible(false);
                // Example: input of only spaces with default address "Station" searches "Station";
                // input "cafe" searches "cafe" whatever the default is.
                String keyword = TextUtils.isEmpty(etSearch.getText().toString().trim()) ? defaultAddress : etSearch.getText().toString().trim();
                // The assignment both resets the paging field and passes page 0, so a later
                // load-more asks for page 1.
                searchPoi(keyword, cityCode, pageNo = 0, false);
                break;
            }
            case R.id.tv_clear_search: {
                SearchHistoryModel.getInstance().clearHistory();
                // Hides the history block; if results are already listed, setViewState returns
                // early and the result list stays as it is.
                setViewState(STATE_IDLE);
                break;
            }
            default:
                break;
        }

    }

    /**
     * 设置界面上的初始状态和界面显示
     *
     * @param state :0为无结果 1为默认空白页 2为结果界面 3为历史界面
     */
    public void setViewState(int state) {
        // 如果有adapter有值，则不用刷新视图
        if (resultAdapter.getItems() != null && resultAdapter.getItems().size() > 0) return;
        // Reached only while the result adapter is empty, so once a page is listed no state change
        // applies and currentState keeps its old value until a new search empties the adapter.
        currentState = state;
        switch (state) {
            // 无查询结果
            case STATE_NO_RESULT: {
                lyHis.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                listViewSearch.setVisibility(View.GONE);
                tvSearchNoResult.setVisibility(View.VISIBLE);
                tvSearchNoResult.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            }
            // 默认页
            case STATE_IDLE: {
                // Idle only hides the history block; the result and no-result views keep whatever
                // visibility they already had.
                lyHis.setVisibility(View.GONE);
                break;
            }
            // 返回结果
            case STATE_RESULTS: {
                listViewSearch.setVisibility(View.VISIBLE);
                tvSearchNoResult.setVisibility(View.GONE);
                lyHis.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                break;
            }
            // 历史记录
            case STATE_HISTORY: {
                // Hides the whole result area without changing the visibility of the list or the
                // no-result tip inside it.
                lyHis.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * 显示结果
     */
    private void showResults(List<PoiSuggestion> data, boolean more) {
        // Runs before the adapter is filled: on the first page the adapter is still empty, so the
        // results layout is applied. Filling it first would make setViewState return early and
        // leave the list hidden.
        setViewState(STATE_RESULTS);
        // With more a following page is appended; otherwise the new list replaces all earlier
        // results.
        if (more) {
            resultAdapter.addItems(data);
        } else {
            resultAdapter.setItems(data);
        }
        listViewSearch.delayResetLoadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PoiSuggestion poi;
        // The list that was tapped decides which adapter the position indexes into.
        if (parent == listViewHistory) {
            poi = (PoiSuggestion) historyAdapter.getItems().get(position);
            // A history entry picked again is passed to saveHistory again, just as a new result
            // is.
            SearchHistoryModel.getInstance().saveHistory(poi);
        } else {
            poi = (PoiSuggestion) resultAdapter.getItems().get(position);
            // 保存新的记录
            SearchHistoryModel.getInstance().saveHistory((PoiSuggestion) resultAdapter.getItems().get(position));
        }
        KeyboardUtils.hideKeyboard(etSearch, activity);
        // The caller gets latitude and longitude as doubles and the title under the address key;
        // snippet and keyword are not returned.
        setResult(RESULT_OK, new Intent()
                .putExtra("latitude", poi.getLatitude())
                .putExtra("longitude", poi.getLongitude())
                .putExtra("address", poi.getTitle()));
        finish();
    }


    /**
     * Poi关键字搜索
     *
     * @param keyWord  搜索关键词
     * @param cityCode 城市编码
     */
    public void searchPoi(final String keyWord, String cityCode, int pageNo, final boolean more) {
        // 设置搜索条件
        query = new PoiSearch.Query(keyWord, "", cityCode);
        // Restricts matches to the city given by cityCode.
        query.setCityLimit(true);
        query.setPageSize(PAGE_SIZE);
        query.setPageNum(pageNo);
        // Each call builds a fresh query and PoiSearch and replaces the query field, so only a
        // reply whose query equals the newest one is used.
        poiSearch = new PoiSearch(this, query);
        // 设置poi搜索监听
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

            @Override
            public void onPoiSearched(PoiResult result, int rcode) {
                // A missing result or query shows the no-result state, which setViewState skips
                // while results are listed.
                if (result == null || result.getQuery() == null) {
                    setViewState(STATE_NO_RESULT);
                } else if (result.getQuery().equals(query)) {
                    // 获取查询结果
                    poiResult = result;
                    // 获取返回结果
                    List<PoiItem> poiItems = poiResult.getPois();
                    // 如果返回结果为空，则显示无结果页面
                    if (poiItems == null || poiItems.size() == 0) {
                        // An empty page stops load-more. A new search clears earlier results so
                        // the no-result state below is shown; an empty next page keeps them.
                        hasMore = false;
                        if (!more) {
                            resultAdapter.setItems(new ArrayList<PoiSuggestion>());
                        }
                        listViewSearch.delayResetLoadMore();
                        setViewState(STATE_NO_RESULT);
                        return;
                    } else {
                        // Each item becomes a suggestion carrying title, snippet, coordinates and
                        // the searched keyword; id and code stay null.
                        List<PoiSuggestion> suggestions = new ArrayList<PoiSuggestion>();
                        for (PoiItem item : poiItems) {
                            PoiSuggestion poi = new PoiSuggestion();
                            poi.setTitle(item.getTitle());
                            poi.setSnippet(item.getSnippet());
                            poi.setLatitude(item.getLatLonPoint().getLatitude());
                            poi.setLongitude(item.getLatLonPoint().getLongitude());
                            poi.setKeyword(keyWord);
                            suggestions.add(poi);
                        }
                        // Example: a reply of 10 items gives true, so onLoadMore may ask for the
                        // next page; 7 items gives false and paging stops.
                        hasMore = poiItems.size() >= PAGE_SIZE;
                        showResults(suggestions, more);
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rcode) {
            }
        });
        // Returns at once; the listener runs later with the reply.
        poiSearch.searchPOIAsyn();
    }

    /**
     * 防抖动搜索提示
     */
    private void setupSearchInput() {
        // Each text change waits until 500 ms pass without further typing, then on the main thread
        // starts searchPoi for the trimmed input at page 0; empty input starts no search and
        // leaves the current view as it is.
        RxTextView.textChanges(etSearch)
                .debounce(DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).switchMap(new Function<CharSequence, ObservableSource<List<PoiSuggestion>>>() {
            // The returned list is always empty; results reach the screen through the PoiSearch
            // listener, not through this stream.
            @Override
            public ObservableSource<List<PoiSuggestion>> apply(@NonNull CharSequence query) throws Exception {
                // 开始搜索关键字
                List<PoiSuggestion> suggestions = new ArrayList<>();
                // Returns without searching if the etSearch field has been cleared by the time a
                // debounced change arrives.
                if (etSearch == null) {
                    return Observable.just(suggestions);
                }
                // 如果关键字为空，则返回
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    return Observable.just(suggestions);
                } else {
                    // Reads the field's current text rather than the emitted value, and resets
                    // pageNo just as the search button does.
                    searchPoi(etSearch.getText().toString().trim(), cityCode, pageNo = 0, false);
                    return Observable.just(suggestions);
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PoiSuggestion>>() {
                    @Override
                    public void accept(@NonNull List<PoiSuggestion> poiSuggestions) throws Exception {
                        // Receives the always-empty list; handleResults does nothing with it.
                        handleResults(poiSuggestions);
                    }

                    private void handleResults(@NonNull List<PoiSuggestion> items) {

                    }
                });

    }


    // 键盘弹出控制无结果界面的tip的位置
    @Override
    public void onGlobalLayout() {
        // Only the no-result tip moves: its top padding is 147 dp while the keyboard is shown and
        // 198 dp otherwise, converted to pixels for the screen density.
        if (currentState == STATE_NO_RESULT) {
            boolean isShown = PhoneUtils.isKeyboardShown(etSearch.getRootView());
            if (isShown) {
                tvSearchNoResult.setPadding(0, DensityUtils.dpToPx(activity, 147.0F), 0, 0);
            } else {
                tvSearchNoResult.setPadding(0, DensityUtils.dpToPx(activity, 198.0F), 0, 0);
            }
        }
    }

    /**
     * Scroll-state callback of the result list; any change of state hides the keyboard.
     */
    @Override
    public void a(AbsListView view, int scrollState) {
        // 滑动，关闭输入键盘
        KeyboardUtils.hideKeyboard(etSearch, activity);
    }

    /**
     * Scrolling the outer scroll view also hides the keyboard.
     */
    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {
        KeyboardUtils.hideKeyboard(etSearch, activity);
    }

    @Override
    public void a(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    // 加载下一页
    @Override
    public void onLoadMore() {
        // Advances the page before searching. The keyword falls back to the default address, as
        // with the search button, and more=true appends the page; for example, after page 0 this
        // asks for page 1.
        pageNo++;
        searchPoi(TextUtils.isEmpty(etSearch.getText().toString().trim()) ? defaultAddress : etSearch.getText().toString().trim(), cityCode, pageNo, true);
    }

    // 是否还有下一页
    @Override
    public boolean canLoadMore() {
        // Reflects only the last accepted page; a reply ignored because its query does not match
        // leaves it unchanged.
        return hasMore;
    }

    @Override
    public void cancelLoadMore() {

    }
}
