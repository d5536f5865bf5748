/*
 * Builds one database session that holds a data-access object for each of twenty-one entity types
 * and hands them out through getters. The constructor copies each type's config from the caller's
 * map, gives each copy an identity scope of the requested type, builds the matching DAO on that
 * copy with this session, and registers the DAO under its entity class so the base session's
 * generic calls can find it. The configs stay as fields so that clear() can empty their identity
 * scopes later, while the DAOs keep working on those same config objects.
 */
package com.dradatec.androidtwelve.entity.gen;

import com.dradatec.androidtwelve.entity.db.Book;
import com.dradatec.androidtwelve.entity.db.BookBean;
import com.dradatec.androidtwelve.entity.db.BookBean2;
import com.dradatec.androidtwelve.entity.db.BookCatelog;
import com.dradatec.androidtwelve.entity.db.BookChapter;
import com.dradatec.androidtwelve.entity.db.BookDownload;
import com.dradatec.androidtwelve.entity.db.BookMark;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.entity.db.GoogleOrderEntity;
import com.dradatec.androidtwelve.entity.db.JiangPinPop;
import com.dradatec.androidtwelve.entity.db.JiesuoDb;
import com.dradatec.androidtwelve.entity.db.OfflineBean;
import com.dradatec.androidtwelve.entity.db.OfflineRouterBean;
import com.dradatec.androidtwelve.entity.db.PopWindow;
import com.dradatec.androidtwelve.entity.db.PopwindowNumbers;
import com.dradatec.androidtwelve.entity.db.ReadTimeDb;
import com.dradatec.androidtwelve.entity.db.SearchHistory;
import com.dradatec.androidtwelve.entity.db.VideNumberEntity;
import com.dradatec.androidtwelve.newoffline.db.FileList;
import com.dradatec.androidtwelve.newoffline.db.OfflineRefreshList;
import com.dradatec.androidtwelve.newoffline.db.RouterList;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies, one per DAO; each carries the identity scope (the cache of loaded
     * entities) that its DAO consults, so these fields are shared state between the DAO below and
     * clear().
     */
    private final DaoConfig bookDaoConfig;
    private final DaoConfig bookBeanDaoConfig;
    private final DaoConfig bookBean2DaoConfig;
    private final DaoConfig bookCatelogDaoConfig;
    private final DaoConfig bookChapterDaoConfig;
    private final DaoConfig bookDownloadDaoConfig;
    private final DaoConfig bookMarkDaoConfig;
    private final DaoConfig bookShelfDaoConfig;
    private final DaoConfig googleOrderEntityDaoConfig;
    private final DaoConfig jiangPinPopDaoConfig;
    private final DaoConfig jiesuoDbDaoConfig;
    private final DaoConfig offlineBeanDaoConfig;
    private final DaoConfig offlineRouterBeanDaoConfig;
    private final DaoConfig popWindowDaoConfig;
    private final DaoConfig popwindowNumbersDaoConfig;
    private final DaoConfig readTimeDbDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig videNumberEntityDaoConfig;
    private final DaoConfig fileListDaoConfig;
    private final DaoConfig offlineRefreshListDaoConfig;
    private final DaoConfig routerListDaoConfig;

    /**
     * One DAO per entity type, each built once in the constructor and returned unchanged by its
     * getter for the session's whole life.
     */
    private final BookDao bookDao;
    private final BookBeanDao bookBeanDao;
    private final BookBean2Dao bookBean2Dao;
    private final BookCatelogDao bookCatelogDao;
    private final BookChapterDao bookChapterDao;
    private final BookDownloadDao bookDownloadDao;
    private final BookMarkDao bookMarkDao;
    private final BookShelfDao bookShelfDao;
    private final GoogleOrderEntityDao googleOrderEntityDao;
    private final JiangPinPopDao jiangPinPopDao;
    private final JiesuoDbDao jiesuoDbDao;
    private final OfflineBeanDao offlineBeanDao;
    private final OfflineRouterBeanDao offlineRouterBeanDao;
    private final PopWindowDao popWindowDao;
    private final PopwindowNumbersDao popwindowNumbersDao;
    private final ReadTimeDbDao readTimeDbDao;
    private final SearchHistoryDao searchHistoryDao;
    private final VideNumberEntityDao videNumberEntityDao;
    private final FileListDao fileListDao;
    private final OfflineRefreshListDao offlineRefreshListDao;
    private final RouterListDao routerListDao;

    /**
     * The map must hold an entry for every DAO class named below; a missing key makes get return
     * null and the following clone call throw a NullPointerException before the session exists.
     * The type argument decides what kind of identity scope every config gets, so all twenty-one
     * DAOs in one session share the same caching policy.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        // Hands the database to the base session, which keeps it as the connection that this
        // session's DAOs work against.
        super(db);

        // Cloning gives this session its own config object, so the identity scope set up next
        // belongs to this session alone and the caller's map entry stays untouched for building
        // other sessions. Every block below repeats this clone-then-init pair for one DAO class.
        bookDaoConfig = daoConfigMap.get(BookDao.class).clone();
        // Must run before the DAO for this config is constructed, because the greenDAO base DAO
        // takes its identity scope from the config when it is built.
        bookDaoConfig.initIdentityScope(type);

        bookBeanDaoConfig = daoConfigMap.get(BookBeanDao.class).clone();
        bookBeanDaoConfig.initIdentityScope(type);

        bookBean2DaoConfig = daoConfigMap.get(BookBean2Dao.class).clone();
        bookBean2DaoConfig.initIdentityScope(type);

        bookCatelogDaoConfig = daoConfigMap.get(BookCatelogDao.class).clone();
        bookCatelogDaoConfig.initIdentityScope(type);

        bookChapterDaoConfig = daoConfigMap.get(BookChapterDao.class).clone();
        bookChapterDaoConfig.initIdentityScope(type);

        bookDownloadDaoConfig = daoConfigMap.get(BookDownloadDao.class).clone();
        bookDownloadDaoConfig.initIdentityScope(type);

        bookMarkDaoConfig = daoConfigMap.get(BookMarkDao.class).clone();
        bookMarkDaoConfig.initIdentityScope(type);

        bookShelfDaoConfig = daoConfigMap.get(BookShelfDao.class).clone();
        bookShelfDaoConfig.initIdentityScope(type);

        googleOrderEntityDaoConfig = daoConfigMap.get(GoogleOrderEntityDao.class).clone();
        googleOrderEntityDaoConfig.initIdentityScope(type);

        jiangPinPopDaoConfig = daoConfigMap.get(JiangPinPopDao.class).clone();
        jiangPinPopDaoConfig.initIdentityScope(type);

        jiesuoDbDaoConfig = daoConfigMap.get(JiesuoDbDao.class).clone();
        jiesuoDbDaoConfig.initIdentityScope(type);

        offlineBeanDaoConfig = daoConfigMap.get(OfflineBeanDao.class).clone();
        offlineBeanDaoConfig.initIdentityScope(type);

        offlineRouterBeanDaoConfig = daoConfigMap.get(OfflineRouterBeanDao.class).clone();
        offlineRouterBeanDaoConfig.initIdentityScope(type);

        popWindowDaoConfig = daoConfigMap.get(PopWindowDao.class).clone();
        popWindowDaoConfig.initIdentityScope(type);

        popwindowNumbersDaoConfig = daoConfigMap.get(PopwindowNumbersDao.class).clone();
        popwindowNumbersDaoConfig.initIdentityScope(type);

        readTimeDbDaoConfig = daoConfigMap.get(ReadTimeDbDao.class).clone();
        readTimeDbDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        videNumberEntityDaoConfig = daoConfigMap.get(VideNumberEntityDao.class).clone();
        videNumberEntityDaoConfig.initIdentityScope(type);

        fileListDaoConfig = daoConfigMap.get(FileListDao.class).clone();
        fileListDaoConfig.initIdentityScope(type);

        offlineRefreshListDaoConfig = daoConfigMap.get(OfflineRefreshListDao.class).clone();
        offlineRefreshListDaoConfig.initIdentityScope(type);

        routerListDaoConfig = daoConfigMap.get(RouterListDao.class).clone();
        routerListDaoConfig.initIdentityScope(type);

        // Each DAO gets its prepared config plus this session, so entities it loads can reach the
        // session; these lines depend on all configs above being initialised first.
        bookDao = new BookDao(bookDaoConfig, this);
        bookBeanDao = new BookBeanDao(bookBeanDaoConfig, this);
        bookBean2Dao = new BookBean2Dao(bookBean2DaoConfig, this);
        bookCatelogDao = new BookCatelogDao(bookCatelogDaoConfig, this);
        bookChapterDao = new BookChapterDao(bookChapterDaoConfig, this);
        bookDownloadDao = new BookDownloadDao(bookDownloadDaoConfig, this);
        bookMarkDao = new BookMarkDao(bookMarkDaoConfig, this);
        bookShelfDao = new BookShelfDao(bookShelfDaoConfig, this);
        googleOrderEntityDao = new GoogleOrderEntityDao(googleOrderEntityDaoConfig, this);
        jiangPinPopDao = new JiangPinPopDao(jiangPinPopDaoConfig, this);
        jiesuoDbDao = new JiesuoDbDao(jiesuoDbDaoConfig, this);
        offlineBeanDao = new OfflineBeanDao(offlineBeanDaoConfig, this);
        offlineRouterBeanDao = new OfflineRouterBeanDao(offlineRouterBeanDaoConfig, this);
        popWindowDao = new PopWindowDao(popWindowDaoConfig, this);
        popwindowNumbersDao = new PopwindowNumbersDao(popwindowNumbersDaoConfig, this);
        readTimeDbDao = new ReadTimeDbDao(readTimeDbDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        videNumberEntityDao = new VideNumberEntityDao(videNumberEntityDaoConfig, this);
        fileListDao = new FileListDao(fileListDaoConfig, this);
        offlineRefreshListDao = new OfflineRefreshListDao(offlineRefreshListDaoConfig, this);
        routerListDao = new RouterListDao(routerListDaoConfig, this);

        // Registration maps an entity class to its DAO in the base session, which is how
        // session-level calls such as insert, update or delete on a bare entity object pick the
        // right DAO. An entity class left out here would fail on those generic calls even though
        // its getter still worked.
        registerDao(Book.class, bookDao);
        registerDao(BookBean.class, bookBeanDao);
        registerDao(BookBean2.class, bookBean2Dao);
        registerDao(BookCatelog.class, bookCatelogDao);
        registerDao(BookChapter.class, bookChapterDao);
        registerDao(BookDownload.class, bookDownloadDao);
        registerDao(BookMark.class, bookMarkDao);
        registerDao(BookShelf.class, bookShelfDao);
        registerDao(GoogleOrderEntity.class, googleOrderEntityDao);
        registerDao(JiangPinPop.class, jiangPinPopDao);
        registerDao(JiesuoDb.class, jiesuoDbDao);
        registerDao(OfflineBean.class, offlineBeanDao);
        registerDao(OfflineRouterBean.class, offlineRouterBeanDao);
        registerDao(PopWindow.class, popWindowDao);
        registerDao(PopwindowNumbers.class, popwindowNumbersDao);
        registerDao(ReadTimeDb.class, readTimeDbDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(VideNumberEntity.class, videNumberEntityDao);
        registerDao(FileList.class, fileListDao);
        registerDao(OfflineRefreshList.class, offlineRefreshListDao);
        registerDao(RouterList.class, routerListDao);
    }
    
    /**
     * Empties the cache of loaded entities held in each config's identity scope, so later loads
     * read fresh rows from the database instead of returning previously cached instances. Rows in
     * the database are not touched, and the DAOs stay usable because they keep the same config
     * objects.
     */
    public void clear() {
        bookDaoConfig.clearIdentityScope();
        bookBeanDaoConfig.clearIdentityScope();
        bookBean2DaoConfig.clearIdentityScope();
        bookCatelogDaoConfig.clearIdentityScope();
        bookChapterDaoConfig.clearIdentityScope();
        bookDownloadDaoConfig.clearIdentityScope();
        bookMarkDaoConfig.clearIdentityScope();
        bookShelfDaoConfig.clearIdentityScope();
        googleOrderEntityDaoConfig.clearIdentityScope();
        jiangPinPopDaoConfig.clearIdentityScope();
        jiesuoDbDaoConfig.clearIdentityScope();
        offlineBeanDaoConfig.clearIdentityScope();
        offlineRouterBeanDaoConfig.clearIdentityScope();
        popWindowDaoConfig.clearIdentityScope();
        popwindowNumbersDaoConfig.clearIdentityScope();
        readTimeDbDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        videNumberEntityDaoConfig.clearIdentityScope();
        fileListDaoConfig.clearIdentityScope();
        offlineRefreshListDaoConfig.clearIdentityScope();
        routerListDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO made in the constructor, so repeated calls give the same
     * instance and share its identity scope.
     */
    public BookDao getBookDao() {
        return bookDao;
    }

    public BookBeanDao getBookBeanDao() {
        return bookBeanDao;
    }

    public BookBean2Dao getBookBean2Dao() {
        return bookBean2Dao;
    }

    public BookCatelogDao getBookCatelogDao() {
        return bookCatelogDao;
    }

    public BookChapterDao getBookChapterDao() {
        return bookChapterDao;
    }

    public BookDownloadDao getBookDownloadDao() {
        return bookDownloadDao;
    }

    public BookMarkDao getBookMarkDao() {
        return bookMarkDao;
    }

    public BookShelfDao getBookShelfDao() {
        return bookShelfDao;
    }

    public GoogleOrderEntityDao getGoogleOrderEntityDao() {
        return googleOrderEntityDao;
    }

    public JiangPinPopDao getJiangPinPopDao() {
        return jiangPinPopDao;
    }

    public JiesuoDbDao getJiesuoDbDao() {
        return jiesuoDbDao;
    }

    public OfflineBeanDao getOfflineBeanDao() {
        return offlineBeanDao;
    }

    public OfflineRouterBeanDao getOfflineRouterBeanDao() {
        return offlineRouterBeanDao;
    }

    public PopWindowDao getPopWindowDao() {
        return popWindowDao;
    }

    public PopwindowNumbersDao getPopwindowNumbersDao() {
        return popwindowNumbersDao;
    }

    public ReadTimeDbDao getReadTimeDbDao() {
        return readTimeDbDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public VideNumberEntityDao getVideNumberEntityDao() {
        return videNumberEntityDao;
    }

    public FileListDao getFileListDao() {
        return fileListDao;
    }

    public OfflineRefreshListDao getOfflineRefreshListDao() {
        return offlineRefreshListDao;
    }

    /**
     * Like the other getters, this performs no lookup or creation; registration above is what lets
     * the base session reach the same DAO by entity class.
     */
    public RouterListDao getRouterListDao() {
        return routerListDao;
    }

}
