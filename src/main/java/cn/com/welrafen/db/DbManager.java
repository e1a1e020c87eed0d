package cn.com.welrafen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.welrafen.App;
import cn.com.welrafen.db.dao.SearchInfoDao;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 数据库管理：打开本地数据库并提供搜索历史的DAO。
 */
public class DbManager {

    private static final String DB_NAME = "welrafen.db";
    private static final int DB_VERSION = 1;

    private static DbManager instance;

    private final SearchInfoDao searchInfoDao;

    private DbManager(Context context) {
        SQLiteDatabase db = new OpenHelper(context).getWritableDatabase();
        DaoConfig config = new DaoConfig(new StandardDatabase(db), SearchInfoDao.class);
        config.initIdentityScope(IdentityScopeType.Session);
        searchInfoDao = new SearchInfoDao(config);
    }

    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(App.getInstance());
                }
            }
        }
        return instance;
    }

    public SearchInfoDao getDaoSession() {
        return searchInfoDao;
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            SearchInfoDao.createTable(new StandardDatabase(db), true);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            SearchInfoDao.dropTable(new StandardDatabase(db), true);
            onCreate(db);
        }
    }
}
