package com.dradatec.androidtwelve.db;

import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.entity.gen.DaoMaster;
import com.dradatec.androidtwelve.entity.gen.DaoSession;

/**
 * Opens the app's greenDAO database once and keeps one DaoSession over it. The first getInstance
 * call needs MyApplication to be set, so it must come after MyApplication.onCreate has stored
 * itself.
 */
public class DaoDbHelper {
    private static final String DB_NAME = "books.db";

    private volatile static DaoDbHelper sInstance;

    private final DaoSession mSession;

    private DaoDbHelper() {
        // DevOpenHelper creates all tables on first open. At the same schema version it never
        // upgrades, so stored rows stay.
        DaoMaster.DevOpenHelper openHelper = new DaoMaster.DevOpenHelper(MyApplication.getMyApplication(), DB_NAME);
        DaoMaster daoMaster = new DaoMaster(openHelper.getWritableDb());
        mSession = daoMaster.newSession();
    }

    public static DaoDbHelper getInstance() {
        if (sInstance == null) {
            synchronized (DaoDbHelper.class) {
                if (sInstance == null) {
                    sInstance = new DaoDbHelper();
                }
            }
        }
        return sInstance;
    }

    public DaoSession getSession() {
        return mSession;
    }
}
