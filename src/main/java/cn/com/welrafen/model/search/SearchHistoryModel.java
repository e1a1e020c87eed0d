/*
 * Singleton that manages search history in a greenDAO table and also caches the current user and
 * initial parameters from shared preferences. Saving a suggestion first deletes the first row
 * whose address name equals its title and sets its code to the current time in milliseconds. It
 * then deletes one row when ten or more exist, and inserts. Reads return rows ordered by the Time
 * property descending, either synchronously or through loadHistoryAsync.
 */
package cn.com.welrafen.model.search;

import cn.com.welrafen.db.DbManager;
import cn.com.welrafen.db.dao.SearchInfoDao;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.entity.sp.Param;
import cn.com.welrafen.ui.search.PoiSuggestion;
import cn.com.welrafen.utils.SharedPrefsUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 搜索历史模型
 */
public class SearchHistoryModel {

    public static final String ENTITY_PACKAGE = "cn.com.welrafen.model.entity";

    public static final int MAX_HISTORY_SIZE = 10;

    private static SearchHistoryModel instance;

    private int page = 0;

    private SearchHistoryModel() {
    }

    public static SearchHistoryModel getInstance() {
        if (instance == null) {
            synchronized (SearchHistoryModel.class) {
                if (instance == null) {
                    instance = new SearchHistoryModel();
                }
            }
        }
        return instance;
    }

    /**
     * Read from preferences on every call, not cached; a fresh Param is returned when nothing is
     * stored.
     */
    public Param getInitParam() {
        Param param = SharedPrefsUtils.getObject("init_param", Param.class);
        return param == null ? new Param() : param;
    }

    private UserEntity user;

    /**
     * Loaded once under the ENTITY_PACKAGE key and then cached. The fallback UserEntity is not
     * written back, so it is lost unless setUser is called.
     */
    public UserEntity getUser() {
        if (this.user == null) {
            this.user = SharedPrefsUtils.getObject(ENTITY_PACKAGE, UserEntity.class);
            if (this.user == null) {
                this.user = new UserEntity();
            }
        }
        return this.user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
        SharedPrefsUtils.putObject(ENTITY_PACKAGE, this.user);
    }

    /**
     * 异步
     */
    public Observable<List<PoiSuggestion>> loadHistoryAsync() {
        // queryHistory runs on the io scheduler, and the single result list plus completion arrive
        // on the Android main thread. A failure is printed and passed to onError.
        return Observable.create(new ObservableOnSubscribe<List<PoiSuggestion>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PoiSuggestion>> emitter) throws Exception {
                try {
                    emitter.onNext(queryHistory());
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public List<PoiSuggestion> queryHistory() {
        SearchInfoDao dao = DbManager.getInstance().getDaoSession();
        QueryBuilder<PoiSuggestion> builder = dao.queryBuilder();
        builder.orderDesc(SearchInfoDao.Properties.Time);
        return builder.list();
    }

    public PoiSuggestion findByKeyword(final String keyword) {
        SearchInfoDao dao = DbManager.getInstance().getDaoSession();
        QueryBuilder<PoiSuggestion> builder = dao.queryBuilder();
        builder.where(SearchInfoDao.Properties.AddressName.eq(keyword));
        // Runs the query up to three times and returns the first match, or null when none.
        return builder.list() == null || builder.list().size() == 0 ? null : builder.list().get(0);
    }

    public void saveHistory(final PoiSuggestion suggestion) {
        PoiSuggestion entity = findByKeyword(suggestion.getTitle());
        if (entity != null) {
            deleteHistory(entity);
        }
        suggestion.setCode(System.currentTimeMillis());
        SearchInfoDao dao = DbManager.getInstance().getDaoSession();
        List<PoiSuggestion> history = queryHistory();
        // Example: with 10 rows, the one at index 9, the last in Time-descending order, is deleted
        // before inserting, so the count stays at 10. Only one row is removed per save.
        if (history.size() >= MAX_HISTORY_SIZE) {
            dao.deleteByKey(history.get(MAX_HISTORY_SIZE - 1).getId());
        }
        dao.insertOrReplace(suggestion);

    }

    public void deleteHistory(final PoiSuggestion suggestion) {
        SearchInfoDao dao = DbManager.getInstance().getDaoSession();
        dao.delete(suggestion);
    }

    public void clearHistory() {
        SearchInfoDao dao = DbManager.getInstance().getDaoSession();
        dao.deleteAll();
    }

    public int getPage() {
        return page;
    }

    /**
     * page is only stored and returned here; nothing in this class reads it.
     */
    public void setPage(int page) {
        this.page = page;
    }
}
