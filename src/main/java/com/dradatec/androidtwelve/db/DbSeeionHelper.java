/*
 * Stores and reads the app's local state through one greenDAO DaoSession: shelf books and shelf
 * groups, recently read books, chapters and catalogs, downloads, bookmarks, search history, popup
 * counters, reading time, order records, offline lists and per-book Jiesuo records. Most writes
 * are queued on an AsyncSession with runInTx, so they run later on greenDAO's executor inside a
 * transaction and return to the caller at once. Most reads, and a few writes, run on the calling
 * thread. Some reads are wrapped in RxJava Singles that query only when subscribed. Shelf groups
 * are ordinary BookShelf rows that hold their member books as a JSON list in bookGroup, with a
 * "+id+id+" index string in bookfile. Several lookups, updates and deletes therefore fall back to
 * that JSON when no row exists for a book id.
 */
package com.dradatec.androidtwelve.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.BookShelfBean;
import com.dradatec.androidtwelve.entity.ChapterEntity;
import com.dradatec.androidtwelve.entity.DownloadEntity;
import com.dradatec.androidtwelve.entity.LocalBookEntityJson;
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
import com.dradatec.androidtwelve.entity.gen.BookBean2Dao;
import com.dradatec.androidtwelve.entity.gen.BookBeanDao;
import com.dradatec.androidtwelve.entity.gen.BookCatelogDao;
import com.dradatec.androidtwelve.entity.gen.BookChapterDao;
import com.dradatec.androidtwelve.entity.gen.BookDao;
import com.dradatec.androidtwelve.entity.gen.BookDownloadDao;
import com.dradatec.androidtwelve.entity.gen.BookMarkDao;
import com.dradatec.androidtwelve.entity.gen.BookShelfDao;
import com.dradatec.androidtwelve.entity.gen.DaoSession;
import com.dradatec.androidtwelve.entity.gen.GoogleOrderEntityDao;
import com.dradatec.androidtwelve.entity.gen.JiangPinPopDao;
import com.dradatec.androidtwelve.entity.gen.OfflineBeanDao;
import com.dradatec.androidtwelve.entity.gen.OfflineRouterBeanDao;
import com.dradatec.androidtwelve.entity.gen.PopWindowDao;
import com.dradatec.androidtwelve.entity.gen.PopwindowNumbersDao;
import com.dradatec.androidtwelve.entity.gen.ReadTimeDbDao;
import com.dradatec.androidtwelve.entity.gen.SearchHistoryDao;
import com.dradatec.androidtwelve.entity.gen.VideNumberEntityDao;
import com.dradatec.androidtwelve.entity.popupWindowEntity;
import com.dradatec.androidtwelve.newoffline.db.FileList;
import com.dradatec.androidtwelve.newoffline.db.OfflineRefreshList;
import com.dradatec.androidtwelve.newoffline.db.RouterList;
import com.dradatec.androidtwelve.utils.GsonUtil;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.dradatec.androidtwelve.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Process-wide singleton that wraps the DaoSession from DaoDbHelper. Callers reach it through
 * getInstance, and every method shares the DAOs cached by the constructor. A method that queues
 * work with startAsyncSession().runInTx returns before the database changes, so a read made right
 * after it may still see the old rows. The surrounding try only covers queuing; failures inside
 * the runnable happen on the async executor.
 */
public class DbSeeionHelper {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private volatile static DbSeeionHelper sInstance;

    private DaoSession mSession;
    private GoogleOrderEntityDao mGoogleOrderEntityDao;

    /**
     * The session has to be fetched first, because every cached DAO field below is taken from it.
     * Fields declared further down the class are still assigned here, since field order does not
     * affect constructor assignments. The BookBean, BookBean2, BookMark and JiesuoDb DAOs are not
     * cached and are fetched from mSession at each use.
     */
    private DbSeeionHelper() {
        mSession = DaoDbHelper.getInstance().getSession();
        mGoogleOrderEntityDao = mSession.getGoogleOrderEntityDao();
        mBookChapterDao = mSession.getBookChapterDao();
        mBookShelfDao = mSession.getBookShelfDao();
        mBookDao = mSession.getBookDao();
        mBookCatelogDao = mSession.getBookCatelogDao();
        mSearchHistoryDao = mSession.getSearchHistoryDao();

        mJiangpinPopDao = mSession.getJiangPinPopDao();
        popWindowDao = mSession.getPopWindowDao();
        popwindowNumbersDao = mSession.getPopwindowNumbersDao();
        mBookDownloadDao = mSession.getBookDownloadDao();
        mReadTimeDao = mSession.getReadTimeDbDao();
        videNumberEntityDao = mSession.getVideNumberEntityDao();
        mOfflineBeanDao = mSession.getOfflineBeanDao();
        mOfflineRouterBeanDao = mSession.getOfflineRouterBeanDao();
    }

    /**
     * Lazy initialisation with double-checked locking. The unsynchronised first test keeps later
     * calls lock-free, and the second test inside the lock stops two racing threads from each
     * building an instance.
     */
    public static DbSeeionHelper getInstance() {
        if (sInstance == null) {
            synchronized (DbSeeionHelper.class) {
                if (sInstance == null) {
                    sInstance = new DbSeeionHelper();
                }
            }
        }
        return sInstance;
    }

    private OfflineBeanDao mOfflineBeanDao;
    private OfflineRouterBeanDao mOfflineRouterBeanDao;

    /**
     * Clears every OfflineBean row on the async session; the call returns before the rows are
     * gone.
     */
    public void deleteOfflineBean() {
        try {
            mSession.startAsyncSession().runInTx(() -> mSession.getOfflineBeanDao().deleteAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single.create defers the query until subscription, so the list is read on whatever scheduler
     * the subscriber chooses and reflects the rows at that moment. The catch only guards building
     * the Single, so a query failure reaches the subscriber through the emitter rather than this
     * method.
     */
    public Single<List<OfflineRouterBean>> getOffileRouterWithSingle() {
        try {
            return Single.create(new SingleOnSubscribe<List<OfflineRouterBean>>() {
                @Override
                public void subscribe(SingleEmitter<List<OfflineRouterBean>> e) throws Exception {
                    e.onSuccess(mSession.getOfflineRouterBeanDao().queryBuilder().list());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inserts or replaces the given rows by primary key in one async transaction. A null list
     * leaves the table untouched, and rows not in the list are kept.
     */
    public void insertOfflineBean(List<OfflineBean> bean) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                if (bean != null) {
                    mSession.getOfflineBeanDao().insertOrReplaceInTx(bean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Replaces the whole router table. The delete and the insert run in the same async
     * transaction, so no reader on the session sees a half-filled table between them. After the
     * insert, the runnable calls getOfflineRouter on the application object on the async thread. A
     * null list skips all three steps, so old rows stay.
     */
    public void insertOfflineRouterBean(List<OfflineRouterBean> bean) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                if (bean != null) {
                    mSession.getOfflineRouterBeanDao().deleteAll();
                    mSession.getOfflineRouterBeanDao().insertOrReplaceInTx(bean);
                    MyApplication.getMyApplication().getOfflineRouter();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same deferred pattern as getOffileRouterWithSingle, over every OfflineBean row and in no set
     * order.
     */
    public Single<List<OfflineBean>> getOffileBeanWithSingle() {
        try {
            return Single.create(new SingleOnSubscribe<List<OfflineBean>>() {
                @Override
                public void subscribe(SingleEmitter<List<OfflineBean>> e) throws Exception {
                    e.onSuccess(mSession.getOfflineBeanDao().queryBuilder().list());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null input is ignored before anything is queued. The async lookup matches on recp, payid and
     * productid together, and the match's recp is copied onto the new entity before
     * insertOrReplace. Whether a row is replaced or added depends on the entity's primary key.
     */
    public void saveGoogleOrderData(GoogleOrderEntity googleOrderEntity) {
        if (googleOrderEntity == null) {
            return;
        }
        try {
            mSession.startAsyncSession().runInTx(() -> {
                List<GoogleOrderEntity> googleOrderEntities = mSession.getGoogleOrderEntityDao().queryBuilder()
                        .where(GoogleOrderEntityDao.Properties.Recp.eq(googleOrderEntity.getRecp()))
                        .where(GoogleOrderEntityDao.Properties.Payid.eq(googleOrderEntity.getPayid()))
                        .where(GoogleOrderEntityDao.Properties.Productid.eq(googleOrderEntity.getProductid()))
                        .list();

                if (googleOrderEntities.size() > 0) {
                    googleOrderEntity.setRecp(googleOrderEntities.get(0).getRecp());
                }
                mSession.getGoogleOrderEntityDao().insertOrReplace(googleOrderEntity); // save this google order data
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Synchronous read of all stored order records. A failed query yields an empty list instead of
     * throwing, so callers can always iterate the result.
     */
    public List<GoogleOrderEntity> getGoogleOrderDataFromDB() {
        try {
            return mGoogleOrderEntityDao.queryBuilder().list();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Deletes every order row whose payid equals the argument, on the async session. If no rows
     * match, the delete is empty and changes nothing.
     */
    public void deleteGoogleOrderEntity(String payid) {
        try {
            mSession.startAsyncSession().runInTx(() ->
                    mSession.getGoogleOrderEntityDao().deleteInTx(mSession.getGoogleOrderEntityDao().queryBuilder()
                            .where(GoogleOrderEntityDao.Properties.Payid.eq(payid)).list()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ReadTimeDbDao mReadTimeDao;

    /**
     * Keeps one running total in the row with id 1. With no row, it inserts one holding this time
     * and today's date. Otherwise it compares the stored date with now as yyyyMMdd strings in the
     * default time zone. For example, 300 stored today plus 120 gives 420, while 300 stored on an
     * earlier day becomes 120. Either way the date is refreshed. This runs synchronously on the
     * caller's thread.
     */
    public void addReadTime(long time) {
        try {
            List<ReadTimeDb> mReadTimeDbList = mReadTimeDao.queryBuilder().where(ReadTimeDbDao.Properties.Id.eq(1)).list();
            if (mReadTimeDbList == null || mReadTimeDbList.isEmpty()) {
                ReadTimeDb mReadTimeDb = new ReadTimeDb();
                Date mDate = new Date();
                mReadTimeDb.setDate(mDate);
                mReadTimeDb.setId(1L);
                mReadTimeDb.setTime(time);
                mReadTimeDao.insertInTx(new ReadTimeDb[]{mReadTimeDb});
            } else {
                ReadTimeDb mReadTimeDb = mReadTimeDbList.get(0);
                // Formatting both dates to a day string makes the test a calendar-day match rather
                // than a 24-hour window. A SimpleDateFormat is built per call, so the instance is
                // never shared between threads.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                if (formatter.format(mReadTimeDb.getDate()).equals(formatter.format(new Date()))) {
                    mReadTimeDb.setTime(mReadTimeDb.getTime() + time);
                } else {
                    mReadTimeDb.setTime(time);
                }
                mReadTimeDb.setDate(new Date());
                mReadTimeDao.insertOrReplace(mReadTimeDb);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns today's accumulated time from row 1. It returns 0 when the row is missing, when it
     * was last written on another calendar day, or when the query fails, so a new day reads as 0
     * before addReadTime resets the stored value.
     */
    public long getReadTime() {
        long mTime = 0;
        try {
            List<ReadTimeDb> mReadTimeDbList = mReadTimeDao.queryBuilder().where(ReadTimeDbDao.Properties.Id.eq(1)).list();
            if (mReadTimeDbList == null || mReadTimeDbList.isEmpty()) {
            } else {
                ReadTimeDb mReadTimeDb = mReadTimeDbList.get(0);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                if (formatter.format(mReadTimeDb.getDate()).equals(formatter.format(new Date()))) {
                    mTime = mReadTimeDb.getTime();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTime;

    }


    private VideNumberEntityDao videNumberEntityDao;


    /**
     * Stores the given count, not an increment, for today's yyyyMMdd date. It updates the first
     * row with that date or inserts a new one. This runs synchronously, and any failure is
     * swallowed without logging.
     */
    public void setVidePlayNumber(int number) {
        try {
            Log.e("dev_保存", number + "");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

            String dateString = formatter.format(new Date(System.currentTimeMillis()));
            Log.e("dev_save_number当前日期", dateString);
            List<VideNumberEntity> videNumberEntities = videNumberEntityDao.queryBuilder().where(VideNumberEntityDao.Properties.Date.eq(dateString))
                    .list();

            if (videNumberEntities == null) {
                VideNumberEntity videNumberEntity = new VideNumberEntity();
                videNumberEntity.setDate(dateString);
                videNumberEntity.setNumber(1);
                videNumberEntityDao.insert(videNumberEntity);
            } else {
                // A row already exists for today, so its number is overwritten with the caller's
                // value. The caller is expected to pass the full new count.
                if (videNumberEntities.size() > 0) {
                    VideNumberEntity videNumberEntity = videNumberEntities.get(0);
                    videNumberEntity.setNumber(number);
                    videNumberEntityDao.update(videNumberEntity);
                    Log.e("dev_save_number", "更新数据库");
                } else {
                    Log.e("dev_save_number", "插入数据库");
                    VideNumberEntity videNumberEntity = new VideNumberEntity();
                    videNumberEntity.setDate(dateString);
                    videNumberEntity.setNumber(number);
                    videNumberEntityDao.insert(videNumberEntity);
                }
            }


        } catch (Exception e) {
        }
    }

    /**
     * Reads the count stored for today's date string. It returns 0 when there is no row for today
     * or the query fails, so each new day starts from 0 without any cleanup.
     */
    public int getVideNumber() {
        int number = 0;

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

            String dateString = formatter.format(new Date(System.currentTimeMillis()));
            Log.e("dev_get_当前日期", dateString);

            List<VideNumberEntity> videNumberEntities = videNumberEntityDao.queryBuilder().where(VideNumberEntityDao.Properties.Date.eq(dateString))
                    .list();


            if (videNumberEntities != null) {

                if (videNumberEntities.size() != 0) {
                    if (videNumberEntities != null) {
                        number = videNumberEntities.get(0).getNumber();
                    }
                }
            }
        } catch (Exception e) {
        }
        return number;
    }

    private BookChapterDao mBookChapterDao;
    private BookShelfDao mBookShelfDao;
    private BookDao mBookDao;
    private BookCatelogDao mBookCatelogDao;

    /**
     * Copies the network chapter fields into a BookChapter in the constructor's order and stores
     * it with insertOrReplace, so a chapter with the same key overwrites the old one. A null
     * entity queues a runnable that does nothing.
     */
    public void insertChapterEntityToDB(ChapterEntity mChapterEntity) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                if (mChapterEntity != null) {
                    BookChapter bookChapter = new BookChapter(mChapterEntity.ID, mChapterEntity.ChapterName, mChapterEntity.BookID,
                            mChapterEntity.IsVipChapter, mChapterEntity.Category_ID, mChapterEntity.PreviousChapterId, mChapterEntity.NextChapterId,
                            mChapterEntity.ChapterCategoryName, mChapterEntity.IsOrder, mChapterEntity.IsVipBook);
                    mSession.getBookChapterDao().insertOrReplaceInTx(bookChapter);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens BookEntity.data into a Book row on the async session, stamped with the current date
     * and keyed by data.ID through insertOrReplace.
     */
    public void insertBookEntityToDB(BookEntity mBookEntity) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                if (mBookEntity != null) {
                    BookEntity.DataBean mData = mBookEntity.getData();
                    // Empty categoryID, siteBookID and chapterCount strings become 0. A
                    // non-numeric value makes Integer.parseInt throw inside the async runnable, so
                    // nothing is stored and this method's catch never sees it.
                    Book mBook = new Book(mBookEntity.getData().ID, mData.getName(), mData.getAuthor(), mData.getInfo().toString(),
                            TextUtils.isEmpty(mData.getCategoryID()) ? 0L : Integer.parseInt(mData.getCategoryID()),
                            mData.getIsFinished(), mData.getImageUrl(), mData.getCategoryName(),
                            TextUtils.isEmpty(mData.getSiteBookID()) ? 0L : Integer.parseInt(mData.getSiteBookID()),
                            TextUtils.isEmpty(mData.getChapterCount()) ? 0L : Integer.parseInt(mData.getChapterCount()), new Date(), mBookEntity.getData().getIsVipBook());
                    mSession.getBookDao().insertOrReplaceInTx(mBook);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deferred query of every BookShelf row, with the latest readdate first. Group rows are
     * included, since they are BookShelf rows too.
     */
    public Single<List<BookShelf>> getBookShelfWithSingle() {
        try {
            return Single.create(new SingleOnSubscribe<List<BookShelf>>() {
                @Override
                public void subscribe(SingleEmitter<List<BookShelf>> e) throws Exception {
                    e.onSuccess(mSession.getBookShelfDao().queryBuilder().orderDesc(BookShelfDao.Properties.Readdate).list());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deferred query of every BookBean row, with the latest recenttime first.
     */
    public Single<List<BookBean>> getBookRecentWithSingle() {
        try {
            return Single.create(new SingleOnSubscribe<List<BookBean>>() {
                @Override
                public void subscribe(SingleEmitter<List<BookBean>> e) throws Exception {
                    e.onSuccess(mSession.getBookBeanDao().queryBuilder().orderDesc(BookBeanDao.Properties.Recenttime).list());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Integer.valueOf runs before the try in the int overload, so a non-numeric id throws
     * NumberFormatException straight to the caller.
     */
    public List<BookShelf> getBookShelf(String bid) {
        return getBookShelf(Integer.valueOf(bid).intValue());
    }

    /**
     * Looks up a book in two steps. First it looks for BookShelf rows whose bookid matches. Only
     * when there are none does it search group rows, whose bookfile contains "+id+", and parse the
     * first such group's bookGroup JSON to return the member entries with that id. Entries from a
     * group are detached objects parsed from JSON, not rows the DAO tracks.
     */
    public List<BookShelf> getBookShelf(int bid) {
        List<BookShelf> mBookList = new ArrayList<>();
        try {
            List<BookShelf> mShelf = mSession.getBookShelfDao().queryBuilder().where(BookShelfDao.Properties.Bookid.eq(bid)).list();
            if (mShelf != null && mShelf.size() != 0) {
                mBookList.addAll(mShelf);
            } else {
                // The surrounding plus signs stop partial matches. For id 12 the pattern is
                // "%+12+%", which matches "+7+12+" but not "+112+". Only the first matching group
                // row is used.
                List<BookShelf> mShelfList = mSession.getBookShelfDao().queryBuilder().where(BookShelfDao.Properties.Bookfile.like("%" + "+" + bid + "+" + "%")).list();
                if (mShelfList != null && mShelfList.size() > 0 && mShelfList.get(0).getBookGroup() != null) {
                    List<BookShelfBean> beans = GsonUtil.GsonToList(mShelfList.get(0).getBookGroup());
                    if (beans != null) {
                        for (int i = 0; i < beans.size(); i++) {
                            if (beans.get(i).getBookShelf().getBookid() == bid) {
                                mBookList.add(beans.get(i).getBookShelf());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure returns null, while no match returns an empty list, so callers that call
            // size() depend on the query succeeding.
            return null;
        }
        return mBookList;
    }
    /**
     * Loads every BookShelf row, groups included. It returns null if the load fails.
     */
    public List<BookShelf> getAllBookShelf() {
        try {
            return mSession.getBookShelfDao().loadAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Moves a book to the front of its group and stamps the group row's readdate. The group is
     * found with the same "+id+" pattern used by getBookShelf. Each matching entry is removed and
     * a fresh BookShelfBean built from the argument is added at index 0, then the list is written
     * back as JSON. With no matching group, nothing is written.
     */
    public void updateGroupRead(BookShelf bookShelf) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                List<BookShelf> mShelfList = mSession.getBookShelfDao().queryBuilder().where(BookShelfDao.Properties.Bookfile.like("%" + "+" + bookShelf.getBookid() + "+" + "%")).list();
                if (mShelfList != null && mShelfList.size() > 0 && mShelfList.get(0).getBookGroup() != null) {
                    List<BookShelfBean> beans = GsonUtil.GsonToList(mShelfList.get(0).getBookGroup());
                    if (beans != null) {
                        for (int i = 0; i < beans.size(); i++) {
                            // For example, with members [A, B, C] and C being updated, C is
                            // removed from index 2 and reinserted at 0, giving [C, A, B], and C
                            // now holds the caller's reading state.
                            if (beans.get(i).getBookShelf().getBookid() == bookShelf.getBookid()) {
                                beans.remove(i);
                                beans.add(0, new BookShelfBean(bookShelf));
                            }
                        }
                    }
                    mShelfList.get(0).setBookGroup(GsonUtil.getInstance().toJson(beans));
                    mShelfList.get(0).setReaddate(new Date());
                    mSession.getBookShelfDao().update(mShelfList.get(0));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the whole entity back by its primary key on the async session. It only changes an
     * existing row and does not insert one.
     */
    public void updateBook(BookShelf bookShelf) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                mSession.getBookShelfDao().update(bookShelf);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inserts a group row as given, on the async session. The plain insert fails inside the
     * runnable if the key is already taken.
     */
    public void insertBookGroupToDB(BookShelf bookShelf) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                mSession.getBookShelfDao().insert(bookShelf);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs synchronously. It returns early when getBookShelf finds the book either as its own row
     * or inside a group, so a book is not shelved twice. The new row's key and bookid both come
     * from SiteBookID.
     */
    public void insertBookShelfToDB(final BookEntity mBookEntity) {
        try {
            List<BookShelf> mShelf = getBookShelf(mBookEntity.getData().SiteBookID);
            if (mShelf.size() > 0) {
                return;
            }
            Log.e("插入到本地数据", "插入到本地数据库");
            // Integer.parseInt on SiteBookID, chpid and chapterCount throws on empty or
            // non-numeric strings. The catch below then skips the insert, so the book is not
            // shelved.
            BookShelf bookShelf = new BookShelf(Long.valueOf(mBookEntity.getData().SiteBookID), mBookEntity.getData().getName(), "",
                    Integer.parseInt(mBookEntity.getData().SiteBookID), Integer.parseInt(mBookEntity.getData().getChpid()), 0, new Date(),
                    "", 0.0F, mBookEntity.getData().getImageUrl(), 0, "utf-8", 0, null,
                    Integer.parseInt(mBookEntity.getData().getChapterCount()), null, 0, null,
                    0, mBookEntity.getData().getInfo(), 0, null, 0, 0, mBookEntity.getData().getAuthor(), mBookEntity.getData().getDftCover(), mBookEntity.getData().getSource(), mBookEntity.getData().getIsVipBook()
                    , null, null);

            mSession.getBookShelfDao().insert(bookShelf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shelving as the BookEntity overload but built from local JSON data. The starting
     * chapter is 0 and chapterCount is used as an int.
     */
    public void insertBookShelfToDB(LocalBookEntityJson mBookEntity) {
        try {

            Log.e("插入到本地数据", "插入到本地数据库");
            BookShelf bookShelf = new BookShelf(Long.valueOf(Integer.parseInt(mBookEntity.getSiteBookID())), mBookEntity.getName(), "",
                    Integer.parseInt(mBookEntity.getSiteBookID()), 0, 0, new Date(),
                    "", 0.0F, mBookEntity.getImageUrl(), 0, "utf-8", 0, null,
                    mBookEntity.getChapterCount(), null, 0, null,
                    0, mBookEntity.getInfo(), 0, null, 0, 0, mBookEntity.getAuthor(), mBookEntity.getDftCover(), mBookEntity.getSource(), mBookEntity.getIsVip()
                    , null, null);
            // The entity is built before the duplicate check, so a SiteBookID that cannot be
            // parsed fails here even if the book is already shelved.
            List<BookShelf> mShelf = getBookShelf(mBookEntity.getSiteBookID());
            if (mShelf.size() > 0) {
                return;
            }
            mSession.getBookShelfDao().insert(bookShelf);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does the same work as insertChapterEntityToDB: it rebuilds a BookChapter and inserts or
     * replaces it by key, so either name can be used to add or overwrite a chapter.
     */
    public void updateChapter(ChapterEntity mChapterEntity) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                if (mChapterEntity != null) {
                    BookChapter bookChapter = new BookChapter(mChapterEntity.ID, mChapterEntity.ChapterName, mChapterEntity.BookID,
                            mChapterEntity.IsVipChapter, mChapterEntity.Category_ID, mChapterEntity.PreviousChapterId, mChapterEntity.NextChapterId,
                            mChapterEntity.ChapterCategoryName, mChapterEntity.IsOrder, mChapterEntity.IsVipBook);
                    mSession.getBookChapterDao().insertOrReplaceInTx(bookChapter);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps at most one catalog per book, because both the key and bookid come from bid and
     * insertOrReplace overwrites by key. The raw JSON is stored unparsed in catelogcontent. A
     * non-numeric bid throws inside the async runnable.
     */
    public void addBookCatalog(String bid, String gson) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                BookCatelog mCatelog = new BookCatelog();
                mCatelog.setId(Long.parseLong(bid));
                mCatelog.setAddtime(new Date());
                mCatelog.setBookid(Integer.parseInt(bid));
                mCatelog.setCatelogcontent(gson);
                mSession.getBookCatelogDao().insertOrReplaceInTx(mCatelog);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No try here, so an exception from queuing reaches the caller. Every chapter is inserted or
     * replaced by key in one transaction.
     */
    public void saveBookChaptersWithAsync(final List<BookChapter> beans) {
        mSession.startAsyncSession().runInTx(() -> {
            mSession.getBookChapterDao().insertOrReplaceInTx(beans);
        });
    }

    /**
     * Deferred read of the stored catalog JSON for a book; only the first matching row's content
     * is emitted.
     */
    public Single<String> getBookCatalog(String bid) {
        try {
            return Single.create(new SingleOnSubscribe<String>() {
                @Override
                public void subscribe(SingleEmitter<String> e) throws Exception {
                    List<BookCatelog> mCatelogList = mSession.getBookCatelogDao().queryBuilder().where(BookCatelogDao.Properties.Bookid.eq(bid))
                            .build().list();
                    if (mCatelogList != null && mCatelogList.size() > 0) {
                        if (mCatelogList != null) {
                            e.onSuccess(mCatelogList.get(0).getCatelogcontent());
                        }
                    } else {
                        e.onSuccess(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronous read of BookBean2 rows for one book id. It returns null when the query fails, so
     * null and an empty list mean different things here.
     */
    public List<BookBean2> getBookBean2(int bid) {
        try {
            return mSession.getBookBean2Dao().queryBuilder().where(BookBean2Dao.Properties.Bookid.eq(bid))
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存最近在读
     */
    public void saveRecentBook(BookBean recentRead) {
        // Upserts the recently read entry by bookid on the async session. An existing entry is
        // updated through the argument's own primary key. A missing one is inserted unless the
        // table is full. After saving, it reads the entry back for the log, and if the cover image
        // is empty it fetches book info to fill in image, name and description.
        Log.e("保存进度", recentRead.toString());
        try {
            mSession.startAsyncSession().runInTx(() -> {
                List<BookBean> mList = mSession.getBookBeanDao().queryBuilder().where(BookBeanDao.Properties.Bookid.eq(recentRead.getBookid()))
                        .list();
                if (mList.size() > 0) {
                    Log.e("更新数据库", "更新数据库");
                    mSession.getBookBeanDao().update(recentRead);
                } else {
                    Log.i("", "saveRecentBook: " + mSession.getBookBeanDao().queryBuilder().count());
                    // The count is taken only when inserting, so the table stops growing at 50
                    // rows: with 50 stored, count() is 50, which is above 49, and the new book is
                    // dropped. The return also skips the read-back and the cover fetch.
                    if (mSession.getBookBeanDao().queryBuilder().count() > 49) {
                        return;
                    }
                    mSession.getBookBeanDao().insert(recentRead);
                }
                List<BookBean> mListRecent = mSession.getBookBeanDao().queryBuilder().where(BookBeanDao.Properties.Bookid.eq(recentRead.getBookid()))
                        .list();
                Log.e("保存后的进度为:", mListRecent.get(0).toString());
                // The network call runs on RxUtil's new-thread transformer after this transaction
                // ends. Its callback writes with insertOrReplaceInTx outside the async session,
                // and a failed fetch is only printed.
                if (TextUtils.isEmpty(recentRead.getBookimg())) {
                    RetrofitWithGsonHelper.getService().getBookInfo(recentRead.getBookid() + "")
                            .compose(RxUtil::toNewThreadSingle)
                            .subscribe(mBookEntity -> {
                                recentRead.setBookimg(mBookEntity.getData().getImageUrl());
                                recentRead.setBookname(mBookEntity.getData().getName());
                                recentRead.setBookdesc(mBookEntity.getData().getInfo());
                                mSession.getBookBeanDao().insertOrReplaceInTx(recentRead);
                            }, e -> {
                                e.printStackTrace();
                            });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存最近在读
     */
    public void saveRecentBook2(BookBean2 recentRead) {
        // Same flow as saveRecentBook but for BookBean2 and with no size cap, so every new book is
        // inserted.
        Log.e("保存进度", recentRead.toString());
        try {
            mSession.startAsyncSession().runInTx(() -> {
                List<BookBean2> mList = mSession.getBookBean2Dao().queryBuilder().where(BookBean2Dao.Properties.Bookid.eq(recentRead.getBookid()))
                        .list();
                if (mList.size() > 0) {
                    Log.e("更新数据库", "更新数据库");
                    mSession.getBookBean2Dao().update(recentRead);
                } else {
                    Log.i("", "saveRecentBook: " + mSession.getBookBean2Dao().queryBuilder().count());
                    mSession.getBookBean2Dao().insert(recentRead);
                }
                List<BookBean2> mListRecent = mSession.getBookBean2Dao().queryBuilder().where(BookBean2Dao.Properties.Bookid.eq(recentRead.getBookid()))
                        .list();
                Log.e("保存后的进度为:", mListRecent.get(0).toString());
                if (TextUtils.isEmpty(recentRead.getBookimg())) {
                    RetrofitWithGsonHelper.getService().getBookInfo(recentRead.getBookid() + "")
                            .compose(RxUtil::toNewThreadSingle)
                            .subscribe(mBookEntity -> {
                                recentRead.setBookimg(mBookEntity.getData().getImageUrl());
                                recentRead.setBookname(mBookEntity.getData().getName());
                                recentRead.setBookdesc(mBookEntity.getData().getInfo());
                                mSession.getBookBean2Dao().insertOrReplaceInTx(recentRead);
                            }, e -> {
                                e.printStackTrace();
                            });
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存阅读进度 保存
     */
    public void savePos(BookShelf bookShelf) {
        // Saves reading progress for a shelf book on the async session. getBookShelf counts both
        // standalone rows and group members, so a book found in a group also takes the update
        // branch. Besides updating by key, that branch calls updateGroupRead to move the book to
        // the front of its group. A book not found anywhere is inserted as a new row.
        Log.e("保存进度", bookShelf.toString());
        try {
            mSession.startAsyncSession().runInTx(() -> {
                List<BookShelf> mList = getBookShelf(bookShelf.getBookid());
                if (mList.size() > 0) {
                    Log.e("更新数据库", "更新数据库");
                    mSession.getBookShelfDao().update(bookShelf);
                    // updateGroupRead queues its own async transaction, so the group JSON changes
                    // after this runnable finishes, not inside the same transaction.
                    updateGroupRead(bookShelf);
                } else {
                    mSession.getBookShelfDao().insert(bookShelf);
                }
                List<BookShelf> mListRecent = getBookShelf(bookShelf.getBookid());
                Log.e("保存后的进度为:", mListRecent.get(0).toString());
                // A missing image URL triggers a book-info fetch. Its result updates name, image
                // and description on the row and in the group, both from the network callback
                // thread.
                if (TextUtils.isEmpty(bookShelf.getImageurl())) {
                    RetrofitWithGsonHelper.getService().getBookInfo(bookShelf.getBookid() + "")
                            .compose(RxUtil::toNewThreadSingle)
                            .subscribe(mBookEntity -> {
                                bookShelf.setImageurl(mBookEntity.getData().getImageUrl());
                                bookShelf.setBookname(mBookEntity.getData().getName());
                                bookShelf.setKeyinfor1(mBookEntity.getData().getInfo());
                                mSession.getBookShelfDao().update(bookShelf);
                                updateGroupRead(bookShelf);
                            }, e -> {
                                e.printStackTrace();
                            });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除书架
     */
    public void deleteBookGroup(BookShelf bookShelf) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                // Deletes the passed entity by its primary key. The log line reads the group name
                // because this is the group-row delete.
                mSession.getBookShelfDao().delete(bookShelf);
                Log.e("clean", "delete bookshelf name = " + bookShelf.getGroupName());
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 删除书架
     */
    public void deleteBookShelf(BookShelf bookShelf) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                // Removes a book wherever it lives. First it deletes standalone rows with that
                // bookid. Then it drops the book from the first group containing it, rewrites that
                // group's JSON, and rebuilds its bookfile index so later "+id+" lookups no longer
                // match it.
                mSession.getBookShelfDao().deleteInTx(mSession.getBookShelfDao().queryBuilder()
                        .where(BookShelfDao.Properties.Bookid.eq(bookShelf.getBookid())).list());
                List<BookShelf> mShelfList = mSession.getBookShelfDao().queryBuilder().where(BookShelfDao.Properties.Bookfile.like("%" + "+" + bookShelf.getBookid() + "+" + "%")).list();
                if (mShelfList != null && mShelfList.size() > 0 && mShelfList.get(0).getBookGroup() != null) {
                    List<BookShelfBean> beans = GsonUtil.GsonToList(mShelfList.get(0).getBookGroup());
                    if (beans != null) {
                        for (int i = 0; i < beans.size(); i++) {
                            if (beans.get(i).getBookShelf().getBookid() == bookShelf.getBookid()) {
                                beans.remove(i);
                            }
                        }
                    }
                    mShelfList.get(0).setBookGroup(GsonUtil.getInstance().toJson(beans));
                    // The index is rebuilt from the remaining members, not edited as a string, so
                    // bookfile and bookGroup stay in step.
                    mShelfList.get(0).setBookfile(CreateGroupId(beans));
                    mSession.getBookShelfDao().update(mShelfList.get(0));
                }
            });
            // Queued as a separate async transaction after the shelf removal, so catalog, chapters
            // and download rows are cleared even though they are not part of the shelf
            // transaction.
            deleteCatelog(bookShelf.getBookid() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the bookfile index that group lookups search. Members 12 and 34 give "+12+34+", and
     * an empty list gives "+". Each id is wrapped in plus signs so a LIKE on "%+id+%" matches
     * whole ids only.
     */
    private String CreateGroupId(List<BookShelfBean> groupList) {
        StringBuffer mBuffer = new StringBuffer("+");
        for (int i = 0; i < groupList.size(); i++) {
            mBuffer.append(groupList.get(i).getBookShelf().getBookid());
            mBuffer.append("+");
        }
        return mBuffer.toString();
    }

    /**
     * 删除最近在读
     */
    public void deleteRecentRead(String bookid) {
        // Deletes every BookBean row with the given bookid; the String is compared against the
        // bookid column by the query.
        try {
            mSession.startAsyncSession().runInTx(() -> mSession.getBookBeanDao()
                    .deleteInTx(mSession.getBookBeanDao().queryBuilder().where(BookBeanDao.Properties.Bookid.eq(bookid))
                            .list()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * BookBean2 twin of deleteRecentRead; it removes all rows for the given bookid on the async
     * session.
     */
    public void deleteRecentRead2(String bookid) {
        try {
            mSession.startAsyncSession().runInTx(() -> mSession.getBookBean2Dao()
                    .deleteInTx(mSession.getBookBean2Dao().queryBuilder().where(BookBean2Dao.Properties.Bookid.eq(bookid))
                            .list()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears everything downloaded or cached for one book in one async transaction: the catalog
     * rows, the chapter rows and the download rows that match bid. Shelf rows are left alone.
     */
    public void deleteCatelog(String bid) {
        try {
            Log.e("DeleteCatelog", "删除书籍目录和章节名");
            mSession.startAsyncSession().runInTx(() -> {
                List<BookCatelog> mCatelog = mSession.getBookCatelogDao().queryBuilder().where(BookCatelogDao.Properties.Bookid.eq(bid)).list();
                mSession.getBookCatelogDao().deleteInTx(mCatelog);
                List<BookChapter> mBookChapter = mSession.getBookChapterDao().queryBuilder().where(BookChapterDao.Properties.Bookid.eq(bid)).list();
                mSession.getBookChapterDao().deleteInTx(mBookChapter);
                List<BookDownload> mbookDownload = mSession.getBookDownloadDao().queryBuilder().where(BookDownloadDao.Properties.Bookid.eq(bid)).list();
                mSession.getBookDownloadDao().deleteInTx(mbookDownload);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteBookShelf(String bid) {
        try {
            // getBookShelf runs inside the runnable, on the async thread. For a book that only
            // lives in a group, it returns detached JSON entries, and deleting them touches only
            // keys that may not exist as rows. The catalog cleanup is queued afterwards in any
            // case.
            mSession.startAsyncSession().runInTx(() -> mSession.getBookShelfDao()
                    .deleteInTx(getBookShelf(bid)));
            deleteCatelog(bid + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeBookShelf(String bid) {
        try {
            // Same shelf removal as deleteBookShelf(String) but keeps the catalog, chapters and
            // download rows.
            mSession.startAsyncSession().runInTx(() -> mSession.getBookShelfDao()
                    .deleteInTx(getBookShelf(bid)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteMoreBookShelf(List<BookShelf> bookShelf) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                // Deletes exactly the passed entities by key in one async transaction; group JSON
                // that lists them is not rewritten.
                mSession.getBookShelfDao().deleteInTx(bookShelf);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SearchHistoryDao mSearchHistoryDao;

    /**
     * Synchronous read of all search history, most recent insert_time first. It returns an empty
     * list on failure.
     */
    public List<SearchHistory> getAllSearchHistory() {
        try {
            return mSession.getSearchHistoryDao().queryBuilder()
                    .orderDesc(SearchHistoryDao.Properties.Insert_time).build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    public void insertSearchHistory(SearchHistory history) {
        Log.e("插入数据", "插入数据");
        try {
            // Deduplicates before saving. Tagged entries match on tag_id plus related_page, and
            // untagged ones match on name. When a match exists, its id is copied onto the new
            // entry, so insertOrReplace overwrites that row instead of adding a second one, and
            // the stored entry takes the new insert time and fields.
            mSession.startAsyncSession().runInTx(() -> {
                if (!TextUtils.isEmpty(history.getTag_id())) {
                    List<SearchHistory> mList = mSession.getSearchHistoryDao().queryBuilder().where(SearchHistoryDao.Properties.Tag_id.eq(history.getTag_id()))
                            .where(SearchHistoryDao.Properties.Related_page.eq(history.getRelated_page()))
                            .build().list();
                    if (mList.size() > 0) {
                        history.setId(mList.get(0).getId());
                    }
                } else {
                    List<SearchHistory> mList = mSession.getSearchHistoryDao().queryBuilder().where(SearchHistoryDao.Properties.Name.eq(history.getName()))
                            .build().list();
                    if (mList.size() > 0) {
                        history.setId(mList.get(0).getId());
                    }
                }
                mSession.getSearchHistoryDao().insertOrReplaceInTx(history);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除所有搜索历史
     */
    public void clearSearchHistory() {
        try {
            mSession.startAsyncSession().runInTx(() -> mSession.getSearchHistoryDao().deleteAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JiangPinPopDao mJiangpinPopDao;

    /**
     * One row per number. The first call starts share_times at 1, and later calls add one to it. A
     * fresh object replaces the whole row, so stored fields not set here are not carried over.
     */
    public void setShared(String number, String nowData) {
        try {
            // The read and the write happen in one async transaction, so the count is read and
            // bumped together. The call returns before the row is written, though.
            mSession.startAsyncSession().runInTx(() -> {
                List<JiangPinPop> mShared = mJiangpinPopDao.queryBuilder().where(JiangPinPopDao.Properties.Number.eq(number)).list();
                JiangPinPop mJiangpinPop = new JiangPinPop();
                mJiangpinPop.setDay(nowData);
                mJiangpinPop.setNumber(number);
                if (mShared != null && mShared.size() > 0) {
                    mJiangpinPop.setId(mShared.get(0).getId());
                    mJiangpinPop.setShare_times(mShared.get(0).getShare_times() + 1);
                } else {
                    mJiangpinPop.setShare_times(1);
                }
                mJiangpinPopDao.insertOrReplace(mJiangpinPop);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Synchronous check for one number. It returns true when no row exists. A stored row blocks
     * the popup once share_times is above 0, once pop_times reaches 3, or when its day equals
     * nowData, meaning it was already shown that day. Any query failure returns false, so the
     * popup is suppressed.
     */
    public boolean canPop(String log_id, String nowData) {
        try {
            List<JiangPinPop> mShared = mJiangpinPopDao.queryBuilder().where(JiangPinPopDao.Properties.Number.eq(log_id)).list();
            if (mShared.size() > 0) {
                if (mShared.get(0).getShare_times() > 0) {
                    return false;
                }
                if (mShared.get(0).getPop_times() >= 3) {
                    return false;
                }
                if (nowData.equals(mShared.get(0).getDay())) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void goPop(String number, String nowData) {
        try {
            // Records one more showing for the number, synchronously. pop_times starts at 1 or is
            // the stored value plus 1, and day is set to nowData, which makes canPop return false
            // for the rest of that day.
            List<JiangPinPop> mShared = mJiangpinPopDao.queryBuilder().where(JiangPinPopDao.Properties.Number.eq(number)).list();
            JiangPinPop mJiangpinPop = new JiangPinPop();
            mJiangpinPop.setDay(nowData);
            mJiangpinPop.setNumber(number);
            int pops = 1;
            if (mShared.size() > 0) {
                pops = mShared.get(0).getPop_times() + 1;
            }
            // For an existing row only the id and pop_times are copied. insertOrReplace rewrites
            // the whole row, so share_times takes whatever a fresh JiangPinPop holds instead of
            // the stored value.
            if (mShared != null && mShared.size() > 0) {
                mJiangpinPop.setId(mShared.get(0).getId());
                mJiangpinPop.setPop_times(pops);
            } else {
                mJiangpinPop.setShare_times(0);
                mJiangpinPop.setPop_times(pops);
            }
            mJiangpinPopDao.insertOrReplace(mJiangpinPop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private PopWindowDao popWindowDao;

    /**
     * Returns the first stored config for the type copied into a popupWindowEntity. When none
     * exists it returns a blank entity, whose type field is not set. It returns null only when the
     * query fails.
     */
    public popupWindowEntity getPopupWindow(String type) {
        try {
            List<PopWindow> mWindows = popWindowDao.queryBuilder().where(PopWindowDao.Properties.Type.eq(type)).list();
            if (mWindows != null && mWindows.size() > 0) {
                popupWindowEntity entity = new popupWindowEntity();
                entity.cycle = mWindows.get(0).getCycle();
                entity.lasttime = mWindows.get(0).getLasttime();
                entity.title = mWindows.get(0).getTitle();
                entity.type = type;
                return entity;
            } else {
                return new popupWindowEntity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Upserts one config per type on the async session. The id is reused from the first row with
     * this type so insertOrReplace overwrites it; otherwise a new row is added. All four fields
     * come from the arguments.
     */
    public void setPoupConfig(String type, String title, int cycle, String lasttime) {
        try {
            Log.e("保存", "保存");
            mSession.startAsyncSession().runInTx(() -> {
                PopWindow window = new PopWindow();
                List<PopWindow> mWindows = popWindowDao.queryBuilder().where(PopWindowDao.Properties.Type.eq(type)).list();
                if (mWindows != null && mWindows.size() > 0) {
                    window.setId(mWindows.get(0).getId());
                }
                window.setCycle(cycle);
                window.setType(type);
                window.setLasttime(lasttime);
                window.setTitle(title);
                Log.e("保存", "保存");
                popWindowDao.insertOrReplace(window);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PopwindowNumbersDao popwindowNumbersDao;

    /**
     * Returns the stored count for the day string, or 0 when there is no row for that day.
     */
    public int getPopWindowNumbers(String day) {
        try {
            List<PopwindowNumbers> mNumbers = popwindowNumbersDao.queryBuilder().where(PopwindowNumbersDao.Properties.Day.eq(day)).list();
            if (mNumbers != null && mNumbers.size() > 0) {
                return mNumbers.get(0).getNumber();
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the query throws. A failure reads as 1000 showings instead of 0.
        return 1000;
    }

    /**
     * Every popup config row, in no set order; null on failure.
     */
    public List<PopWindow> getPopConfigList() {
        try {
            return popWindowDao.loadAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Two calls on a day with no row leave number 2: the first inserts 1, and the second reads 1
     * and replaces the row with 2. Failures are swallowed without logging.
     */
    public void savePopWindowNumbers(String day) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                PopwindowNumbers mNumber = new PopwindowNumbers();
                // The day's row gets the day and its count + 1, made when it is missing; only the id
                // comes from the stored row.
                int numbers = getPopWindowNumbers(day);
                List<PopwindowNumbers> nums = popwindowNumbersDao.queryBuilder().where(PopwindowNumbersDao.Properties.Day.eq(day)).list();
                mNumber.setDay(day);
                mNumber.setNumber(numbers + 1);
                if (nums != null && nums.size() > 0) {
                    mNumber.setId(nums.get(0).getId());
                }
                popwindowNumbersDao.insertOrReplace(mNumber);
            });

        } catch (Exception e) {
        }

    }

    /**
     * Updates the last popup time for a type on the async session. Only id and title are copied
     * from the stored row, so the replaced row takes cycle from a fresh PopWindow rather than the
     * saved cycle. An unknown type inserts a row with no title.
     */
    public void setLastPopuptime(String types, String lasttime) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                PopWindow window = new PopWindow();
                List<PopWindow> mWindows = popWindowDao.queryBuilder().where(PopWindowDao.Properties.Type.eq(types)).list();
                if (mWindows != null && mWindows.size() > 0) {
                    window.setId(mWindows.get(0).getId());
                    window.setTitle(mWindows.get(0).getTitle());
                }

                window.setType(types);
                window.setLasttime(lasttime);
                popWindowDao.insertOrReplace(window);
            });
        } catch (Exception e) {
        }
    }

    /**
     * Takes raw catalog JSON for a book. It stores the JSON as the catalog row, parses it into
     * ChapterEntity objects, turns each into a BookChapter and queues them all for
     * insert-or-replace. It is package-private and final, and in this class it runs from the
     * chapter-list request started by addToDownloadDb.
     */
    final void addToDb(String bid, String collBooks) {
        Log.e("addToDb", "addToDb");
        getInstance().addBookCatalog(bid, collBooks);
        List<ChapterEntity> mList = new Gson().fromJson(collBooks, new TypeToken<List<ChapterEntity>>() {
        }.getType());
        for (ChapterEntity entities : mList) {
            // The JSON carries the chapter key in Chapter_ID, but the BookChapter constructor
            // reads ID, so the value is copied across before conversion.
            entities.ID = entities.Chapter_ID;
        }

        List<BookChapter> mEntity = new ArrayList<>();
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                ChapterEntity chapterEntity = mList.get(i);
                BookChapter bookChapter = new BookChapter(chapterEntity.ID, chapterEntity.ChapterName, chapterEntity.BookID,
                        chapterEntity.IsVipChapter, chapterEntity.Category_ID, chapterEntity.PreviousChapterId, chapterEntity.NextChapterId,
                        chapterEntity.ChapterCategoryName, chapterEntity.IsOrder, chapterEntity.IsVipBook);
                mEntity.add(bookChapter);
            }
            getInstance().saveBookChaptersWithAsync(mEntity);
        }
    }

    /**
     * Starts a book download, all queued on the async session. It skips books without a name and
     * clears a stale download row whose status is 0, 2 or 3. It then writes a row with status 2,
     * shelves the book and requests its chapter list. The cid parameter is not read in this
     * method.
     */
    public void addToDownloadDb(final BookEntity mBookEntity,final boolean isFree, final int cid,long filesize,int quanben){
        try {
            mSession.startAsyncSession().runInTx(() -> {

                if (mBookEntity.getData().getName() == null) {
                    return;
                }

                DownloadEntity mDownloadEntity = getDownLoadEntity(mBookEntity.getData().getSiteBookID());
                Log.e("添加到下", mBookEntity.getData().getName());
                if (mDownloadEntity != null) {
                    // The row is deleted by a key parsed from SiteBookID before setDownload, so
                    // setDownload finds no row and inserts a fresh one. Rows with any other
                    // status, 1 included, are kept and updated instead.
                    if (mDownloadEntity.getStatus() == 0 || mDownloadEntity != null && mDownloadEntity.getStatus() == 2
                            ||mDownloadEntity.getStatus() == 3) {
                        Log.e("该书正在下载", "书籍正在下载");
                        mBookDownloadDao.deleteByKey(Long.parseLong(mBookEntity.getData().getSiteBookID()));
                    }
                }

                // Writes a placeholder with totalnum 1 and nownum 0. The status argument is stored
                // in finish, so this row is in state 2 until later updates.
                setDownload(mBookEntity.getData().getSiteBookID(), 1, 0, mBookEntity.getData().getName(),
                        2,isFree?1:0, mBookEntity.getData().getImageUrl(),filesize,quanben);
                insertBookShelfToDB(mBookEntity);   //添加到书架
                //获取章节信息
                RetrofitWithStringHelper.getService().getChapterList(mBookEntity.getData().getSiteBookID())
                        .doOnSuccess(collBooks -> addToDb(mBookEntity.getData().getSiteBookID(), collBooks))
                        .compose(RxUtil::toNewThreadSingle)
                        .subscribe(jsonElement -> {

                        }, throwable -> {
                            // Runs when fetching the chapter list fails. It rewrites the row with
                            // status 3, which addToDownloadDb also treats as restartable. On
                            // success, doOnSuccess has already stored the catalog and chapters
                            // through addToDb before the empty subscriber runs.
                            setDownload(mBookEntity.getData().getSiteBookID(), 1, 0, mBookEntity.getData().getName(),
                                    3,isFree?1:0, mBookEntity.getData().getImageUrl(),filesize, quanben);
                            throwable.printStackTrace();
                        });
            });
        }catch (Exception e){
           e.printStackTrace();
            System.out.println("下载异常"+e.getMessage());
        }

    }




    private BookDownloadDao mBookDownloadDao;

    /**
     * Synchronous upsert of a download row, with status stored as finish and addtime set to now.
     * It chooses update when any row has this bookid, and the update matches by the new object's
     * key. Afterwards it reads the row back for logging; when no row is found that read throws,
     * but the exception is caught here after the write.
     */
    public void setDownload(final String bookid, final int totalnum, final int nownum, final String bookname,
                            final int status,final int onlyfree,String coverimg,long filesize,int quanben) {
        try {
                BookDownload mBookDownload = new BookDownload();
                mBookDownload.setBookid(Integer.parseInt(bookid));
                mBookDownload.setTotalnum(totalnum);
                mBookDownload.setNownum(nownum);
                mBookDownload.setBookname(bookname);
                mBookDownload.setAddtime(new Date());
                mBookDownload.setFinish(status);
                mBookDownload.setOnlyfree(onlyfree);
                mBookDownload.setCoverimg(coverimg);//设置封面
                mBookDownload.setFilesize(filesize);//设置文件大小
                mBookDownload.setQuanben(quanben);//设置是否是全本
            Log.e("tianjiadaoshujuku",mBookDownload.toString());
                // A non-numeric bookid throws at parseInt here, after the entity was built, so
                // nothing is written.
                List<BookDownload> downloadList = mBookDownloadDao.queryBuilder().where(BookDownloadDao.Properties.Bookid.eq(Integer.parseInt(bookid))).list();
                if (downloadList.size() > 0) {
                    mBookDownloadDao.update(mBookDownload);
                } else {
                    mBookDownloadDao.insert(mBookDownload);
                }
                DownloadEntity entity = getDownLoadEntity(bookid);
                System.out.println("tianjiadaoshujuku取--"+entity.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Async variant keyed by an int bookid that also records nextChapterId. It never sets finish,
     * so whatever value a fresh BookDownload holds is what the update writes.
     */
    public void setDownload(final int bookid, final int totalnum, final int nownum, final String bookname, final String nextPage, final int onlyfree,String coverimg,long filesize,int isququanben) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                BookDownload mBookDownload = new BookDownload();
                mBookDownload.setBookid(bookid);
                mBookDownload.setTotalnum(totalnum);
                mBookDownload.setNownum(nownum);
                mBookDownload.setBookname(bookname);
                mBookDownload.setNextChapterId(nextPage);
                mBookDownload.setOnlyfree(onlyfree);
                mBookDownload.setCoverimg(coverimg);
                mBookDownload.setFilesize(filesize);
                mBookDownload.setQuanben(isququanben);
                mBookDownload.setAddtime(new Date());
                List<BookDownload> downloadList = mBookDownloadDao.queryBuilder().where(BookDownloadDao.Properties.Bookid.eq(bookid)).list();
                if (downloadList.size() > 0) {
                    mBookDownloadDao.update(mBookDownload);
                } else {
                    mBookDownloadDao.insert(mBookDownload);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Deletes the download row whose key equals the parsed bookid. A non-numeric id throws here on
     * the caller's thread and is logged by the catch.
     */
    public void deleteDownload(String bookid) {
        try {
            mSession.startAsyncSession().runInTx(() -> mBookDownloadDao.deleteByKey(Long.parseLong(bookid)));
        } catch (Exception e) {
            Log.e("删除书失败", "删除失败");
            e.printStackTrace();
        }
    }

    /**
     * Synchronous read of the first download row for bid, copied into a DownloadEntity. Cover
     * image, file size and quanben are not copied here. It returns null when there is no row.
     */
    public DownloadEntity getDownLoadEntity(String bid) {
        Log.e("dasadsdas", "dasdsadsaads");
        DownloadEntity mEntityList = null;
        try {
            List<BookDownload> mDownloadList = mBookDownloadDao.queryBuilder().where(BookDownloadDao.Properties.Bookid.eq(bid)).list();
            if (mDownloadList != null && mDownloadList.size() > 0) {
                mEntityList = new DownloadEntity();
                mEntityList.setBookid((int) mDownloadList.get(0).getBookid());
                mEntityList.setTotalnum(mDownloadList.get(0).getTotalnum());
                mEntityList.setNownum(mDownloadList.get(0).getNownum());
                mEntityList.setFinish(mDownloadList.get(0).getFinish());
                mEntityList.setBookname(mDownloadList.get(0).getBookname());
                mEntityList.setNextChapterId(mDownloadList.get(0).getNextChapterId());
                mEntityList.setOnlyfree(mDownloadList.get(0).getOnlyfree());
                if (mEntityList != null)
                    Log.e("dasadsda大大撒上点s", mEntityList.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally makes the method return null on failure, and any exception
            // thrown in the try block is discarded rather than passed to the caller.
            return mEntityList;
        }
    }

    /**
     * Sets only finish and addtime on the first matching row, in an async transaction. A bookid
     * with no row is a no-op, and failures are swallowed.
     */
    public void setDownloadStatus(final String bookid, final int downloading) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                List<BookDownload> downloadList = mBookDownloadDao.queryBuilder().where(BookDownloadDao.Properties.Bookid.eq(bookid)).list();
                if (downloadList.size() > 0) {
                    BookDownload downinfo = downloadList.get(0);
                    downinfo.setAddtime(new Date());
                    downinfo.setFinish(downloading);
                    mBookDownloadDao.update(downinfo);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Inserts or replaces one chapter through the cached DAO. Unlike the other chapter writers it
     * does not guard against a null entity, so a null makes the async runnable throw.
     */
    public void insertChapter(ChapterEntity mChapterEntity) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                BookChapter mEntity = new BookChapter(mChapterEntity.ID, mChapterEntity.ChapterName, mChapterEntity.BookID, mChapterEntity.IsVipChapter,
                        mChapterEntity.Category_ID, mChapterEntity.PreviousChapterId, mChapterEntity.NextChapterId, mChapterEntity.ChapterCategoryName,
                        mChapterEntity.IsOrder, mChapterEntity.IsVipBook);
                mBookChapterDao.insertOrReplace(mEntity);
            });
        } catch (Exception e) {
        }
    }

    /**
     * Reads download rows with raw SQL. Type 0 gives unfinished rows (nownum below totalnum), type
     * 1 gives finished ones by addtime, and type 2 gives all rows. Any other type leaves the
     * cursor null, which ends in the catch, and an empty list is returned.
     */
    public List<DownloadEntity> getDownloadList(int type) {
        Cursor cursor = null;
        try {
            switch (type) {
                case 0:
                    cursor = mSession.getDatabase().rawQuery("select * from book_download where nownum < totalnum order by bookid", null);
                    break;
                case 1:
                    cursor = mSession.getDatabase().rawQuery("select * from book_download where nownum >= totalnum order by addtime", null);
                    break;
                case 2:
                    cursor = mSession.getDatabase().rawQuery("select * from book_download order by bookid", null);
                    break;
            }
            List<DownloadEntity> ret = new ArrayList<>();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    DownloadEntity entity = new DownloadEntity();
                    entity.setBookid(cursor.getInt(cursor.getColumnIndex("bookid")));
                    entity.setTotalnum(cursor.getInt(cursor.getColumnIndex("totalnum")));
                    entity.setNownum(cursor.getInt(cursor.getColumnIndex("nownum")));
                    entity.setFinish(cursor.getInt(cursor.getColumnIndex("finish")));
                    entity.setBookname(cursor.getString(cursor.getColumnIndex("bookname")));

                    entity.setCoverImg(cursor.getString(cursor.getColumnIndex("coverimg")));
                    entity.setFileSize(cursor.getLong(cursor.getColumnIndex("filesize")));
                    entity.setIsQuanben(cursor.getInt(cursor.getColumnIndex("isquanben")));
                    // A row whose counts are equal but whose finish is not 1 is marked complete
                    // through an async status update. The entity returned here still carries the
                    // old finish value.
                    if (entity.getTotalnum() == entity.getNownum()) {  //直接设为完成状态
                        if (entity.getFinish() != 1) {
                            setDownloadStatus(entity.getBookid() + "", 1);
                        }
                    }
                    ret.add(entity);
                }
            }
            cursor.close();
            // The SQL sorts ascending, so reversing gives descending order: the highest bookid
            // first for types 0 and 2, and the newest addtime first for type 1.
            Collections.reverse(ret);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Finds the chapter whose previous chapter id is the literal "firstpage". When none exists,
     * get(0) throws and the method returns null.
     */
    public BookChapter findFristChapter(int bookId) {
        try {
            List<BookChapter> mList = mBookChapterDao.queryBuilder().where(BookChapterDao.Properties.Bookid.eq(bookId))
                    .where(BookChapterDao.Properties.Previouschapterid.eq("firstpage")).list();
            return mList.get(0);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Upserts a bookmark keyed by book, chapter and position on the async session. An existing
     * mark at the same three values donates its id, so insertOrReplace overwrites it instead of
     * adding a duplicate.
     */
    public void addBookMark(BookMark bookMark) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                List<BookMark> collBooks = mSession.getBookMarkDao().queryBuilder().where(BookMarkDao.Properties.Bookid.eq(bookMark.getBookid()))
                        .where(BookMarkDao.Properties.Chapterid.eq(bookMark.getChapterid()))
                        .where(BookMarkDao.Properties.Pos.eq(bookMark.getPos())).list();
                if (collBooks.size() > 0) {
                    BookMark book = collBooks.get(0);
                    bookMark.setId(book.getId());
                }
                mSession.getBookMarkDao().insertOrReplace(bookMark);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts marks at the exact book, chapter and position. It returns 0 both when there is none
     * and when the query fails, so non-zero means at least one mark is stored.
     */
    public long isBookMark(int bid, int cid, int pos) {
        try {
            long count = mSession.getBookMarkDao().queryBuilder().where(BookMarkDao.Properties.Bookid.eq(bid))
                    .where(BookMarkDao.Properties.Chapterid.eq(cid)).where(BookMarkDao.Properties.Pos.eq(pos)).count();
            return count;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Deletes only the first mark matching all three values, on the async session. If there is no
     * match, nothing is deleted.
     */
    public void deleteMark(int bid, int cid, int pos) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                List<BookMark> collBooks = mSession.getBookMarkDao().queryBuilder().where(BookMarkDao.Properties.Bookid.eq(bid))
                        .where(BookMarkDao.Properties.Chapterid.eq(cid)).where(BookMarkDao.Properties.Pos.eq(pos)).list();
                if (collBooks.size() > 0) {
                    mSession.getBookMarkDao().delete(collBooks.get(0));
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Deferred query of every bookmark for the book, in no set order.
     */
    public Single<List<BookMark>> getBooMarkets(String bid) {
        try {
            return Single.create(new SingleOnSubscribe<List<BookMark>>() {
                @Override
                public void subscribe(SingleEmitter<List<BookMark>> e) throws Exception {
                    e.onSuccess(mSession.getBookMarkDao().queryBuilder().where(BookMarkDao.Properties.Bookid.eq(bid)).list());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shelves books from a list of BookShelfBean wrappers in one async transaction. Each copies a
     * selected set of fields from its inner BookShelf, with new default values for the rest. The
     * inner catch logs a failure on the async thread and drops the remaining books.
     */
    public void insertBookShelBeansToDB(List<BookShelfBean> list) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                try {
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            List<BookShelf> mShelf = getBookShelf(list.get(i).getBookShelf().getBookid());
                            if (mShelf.size() > 0) {
                                // The return ends the whole runnable, not just this iteration, so
                                // books after the first already-shelved one are not inserted.
                                return;
                            }
                            BookShelf bookShelf = new BookShelf(Long.valueOf(list.get(i).getBookShelf().getBookid()), list.get(i).getBookShelf().getBookname(), "",
                                    list.get(i).getBookShelf().getBookid(), list.get(i).getBookShelf().getChapterid(), 0, new Date(),
                                    "", 0.0F, list.get(i).getBookShelf().getImageurl(), 0, "utf-8", 0, null,
                                    list.get(i).getBookShelf().getChaptercount(), null, 0, null,
                                    0, list.get(i).getBookShelf().getKeyinfor1(), 0, null, list.get(i).getBookShelf().getNeedupdate(),
                                    list.get(i).getBookShelf().getCurrentchapter(), list.get(i).getBookShelf().getAuthor(), list.get(i).getBookShelf().getDefcover(), list.get(i).getBookShelf().getSource(), list.get(i).getBookShelf().getIsVip(), null, null);

                            mSession.getBookShelfDao().insert(bookShelf);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Same as insertBookShelBeansToDB but takes BookShelf items directly. A null list throws
     * inside the runnable and is caught there, and an already-shelved book ends the loop in the
     * same way.
     */
    public void insertBookShelfsToDB(List<BookShelf> list) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                try {
                    for (int i = 0; i < list.size(); i++) {
                        List<BookShelf> mShelf = getBookShelf(list.get(i).getBookid());
                        if (mShelf.size() > 0) {
                            return;
                        }
                        BookShelf bookShelf = new BookShelf(Long.valueOf(list.get(i).getBookid()), list.get(i).getBookname(), "",
                                list.get(i).getBookid(), list.get(i).getChapterid(), 0, new Date(),
                                "", 0.0F, list.get(i).getImageurl(), 0, "utf-8", 0, null,
                                list.get(i).getChaptercount(), null, 0, null,
                                0, list.get(i).getKeyinfor1(), 0, null, list.get(i).getNeedupdate(),
                                list.get(i).getCurrentchapter(), list.get(i).getAuthor(), list.get(i).getDefcover(), list.get(i).getSource(), list.get(i).getIsVip(), null, null);

                        mSession.getBookShelfDao().insert(bookShelf);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        } catch (Exception e) {
        }
    }

    /**
     * Clears every RouterList row on the async session.
     */
    public void deleteRouter() {
        try {
            mSession.startAsyncSession().runInTx(() -> mSession.getRouterListDao().deleteAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the file and refresh lists, this uses a plain insertInTx instead of
     * insert-or-replace, and the call returns before the rows are written.
     */
    public void insertOrUpdateRouterList(List<RouterList> fileList) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                if (fileList != null) {
                    mSession.getRouterListDao().insertInTx(fileList);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Synchronously records update info for a book: the needUpdate flag and update time always,
     * and the chapter count, name and cover only when not empty. A standalone row is updated in
     * place.
     */
    public void setBookShelfUpdateData(String siteBookID, int needUpdate, String chapterCount, Date updateTime,
                                       String bookName, String coverimgurl) {
        try {
            List<BookShelf> bookShelfList = mBookShelfDao.queryBuilder().where(BookShelfDao.Properties.Bookid.eq(siteBookID)).list();
            if (bookShelfList.size() > 0) {
                BookShelf downinfo = bookShelfList.get(0);
                downinfo.setNeedupdate(needUpdate);
                if (!TextUtils.isEmpty(chapterCount)) {
                    downinfo.setChaptercount(Integer.parseInt(chapterCount));
                }
                downinfo.setUpdatedate(updateTime);//记录更新时间
                if (!TextUtils.isEmpty(bookName)) {
                    downinfo.setBookname(bookName);
                }
                if (!TextUtils.isEmpty(coverimgurl)) {
                    downinfo.setImageurl(coverimgurl);
                }
                mBookShelfDao.update(downinfo);
            } else {
                // Without a standalone row, the same fields are changed on matching members inside
                // the first group's JSON, and the group row is rewritten. The group's own readdate
                // and bookfile stay the same.
                List<BookShelf> mShelfList = mSession.getBookShelfDao().queryBuilder().where(BookShelfDao.Properties.Bookfile.like("%" + "+" + siteBookID + "+" + "%")).list();
                if (mShelfList != null && mShelfList.size() > 0 && mShelfList.get(0).getBookGroup() != null) {
                    List<BookShelfBean> beans = GsonUtil.GsonToList(mShelfList.get(0).getBookGroup());
                    if (beans != null) {
                        for (int i = 0; i < beans.size(); i++) {
                            BookShelf downinfo = beans.get(i).getBookShelf();
                            if (downinfo.getBookid() == Integer.valueOf(siteBookID).intValue()) {
                                downinfo.setNeedupdate(needUpdate);
                                if (!TextUtils.isEmpty(chapterCount)) {
                                    downinfo.setChaptercount(Integer.parseInt(chapterCount));
                                }
                                downinfo.setUpdatedate(updateTime);//记录更新时间
                                if (!TextUtils.isEmpty(bookName)) {
                                    downinfo.setBookname(bookName);
                                }
                                if (!TextUtils.isEmpty(coverimgurl)) {
                                    downinfo.setImageurl(coverimgurl);
                                }
                            }
                        }
                    }

                    mShelfList.get(0).setBookGroup(GsonUtil.getInstance().toJson(beans));
                    mSession.getBookShelfDao().update(mShelfList.get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the alert flag in keyid2 synchronously, either on the book's own row or, failing
     * that, on its entry inside the first group whose bookfile index contains it.
     */
    public void setBookShelfUpdateAlert(int bookId, int isAlert) {
        try {
            List<BookShelf> bookShelfList = mBookShelfDao.queryBuilder().where(BookShelfDao.Properties.Bookid.eq(bookId)).list();
            if (bookShelfList != null && bookShelfList.size() > 0) {
                BookShelf downinfo = bookShelfList.get(0);
                downinfo.setKeyid2(isAlert);
                mBookShelfDao.update(downinfo);
            } else {
                List<BookShelf> mShelfList = mSession.getBookShelfDao().queryBuilder().where(BookShelfDao.Properties.Bookfile.like("%" + "+" + bookId + "+" + "%")).list();
                if (mShelfList != null && mShelfList.size() > 0 && mShelfList.get(0).getBookGroup() != null) {
                    List<BookShelfBean> beans = GsonUtil.GsonToList(mShelfList.get(0).getBookGroup());
                    if (beans != null) {
                        for (int i = 0; i < beans.size(); i++) {
                            if (beans.get(i).getBookShelf().getBookid() == bookId) {
                                beans.get(i).getBookShelf().setKeyid2(isAlert);
                            }
                        }
                    }
                    mShelfList.get(0).setBookGroup(GsonUtil.getInstance().toJson(beans));
                    mSession.getBookShelfDao().update(mShelfList.get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除书籍离线列表
     */
    public void deleteAllFileList() {
        // Empties the whole FileList table on the async session.
        try {
            mSession.startAsyncSession().runInTx(() -> mSession.getFileListDao().deleteAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除离线刷新列表
     */
    public void deleteAllRefreshList() {
        try {
            mSession.startAsyncSession().runInTx(() -> mSession.getOfflineRefreshListDao().deleteAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新或者插入fileList
     */
    public void insertOrUpdateFileList(FileList fileList) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                if (fileList != null) {
                    // getInstance() returns this singleton, so this is the same session as
                    // mSession. A null item leaves the table unchanged.
                    getInstance().mSession.getFileListDao().insertOrReplaceInTx(fileList);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 更新或者插入offlineRefreshList
     */
    public void insertOrUpdataRefreshList(OfflineRefreshList offlineRefreshList) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                if (offlineRefreshList != null) {
                    getInstance().mSession.getOfflineRefreshListDao().insertOrReplaceInTx(offlineRefreshList);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取全部的fileList
     */
    public List<FileList> getFileList() {
        // These three list reads have no try, so a query failure propagates to the caller.
        return mSession.getFileListDao().queryBuilder().list();
    }


    /**
     * 获取全部的routerList
     */
    public List<RouterList> getRouteList() {
        return mSession.getRouterListDao().queryBuilder().list();
    }

    public List<OfflineRefreshList> getofflineRefreshList() {
        return mSession.getOfflineRefreshListDao().queryBuilder().list();
    }


    /**
     * Tracks one Jiesuo record per book, keyed by bid, with num, a comma-terminated chapter id
     * list, a millisecond timestamp string and chaping_num. A num of 0 leaves everything
     * unchanged. The first call for a book creates the record. This runs synchronously.
     */
    public void updateJiesuoDb(String bid, String chapter_id, int num) {
        if (num == 0) {
            return;
        }
        try {
            JiesuoDb mEntity = mSession.getJiesuoDbDao().load(bid);
            if (mEntity != null) {
                // A record from another day is reset: the list holds only this chapter, num takes
                // the new value, the date becomes now and chaping_num goes back to 0.
                if (!isSameDay(Long.valueOf(mEntity.getDate_cur()), System.currentTimeMillis(), TimeZone.getDefault())) {
                    mEntity.setChapter_iid(chapter_id + ",");
                    mEntity.setNum(num);
                    mEntity.setDate_cur(System.currentTimeMillis() + "");
                    mEntity.setChaping_num(0);
                    Log.e("解锁", mEntity.getChapter_iid());
                } else {
                    // On the same day each new chapter uses up one. For example, "101," with num 3
                    // and chapter 102 becomes "101,102," with num 2, while repeating 101 changes
                    // nothing. The test is a plain substring search on "id,".
                    if (!mEntity.getChapter_iid().contains(chapter_id + ",")) {
                        mEntity.setNum(mEntity.getNum() - 1);
                        mEntity.setChapter_iid(mEntity.getChapter_iid() + chapter_id + ",");
                    }
                }
                Log.e("解锁", mEntity.getChapter_iid());
            } else {
                mEntity = new JiesuoDb(bid, num, chapter_id + ",", System.currentTimeMillis() + "", 0);
            }
            mSession.getJiesuoDbDao().insertOrReplace(mEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends cids to the record's chapter list and adds one to chaping_num, unless the list
     * already contains cids as a substring. Books without a record are left unchanged, and the
     * caller supplies any delimiter.
     */
    public void chayeReword(String bid, String cids) {
        try {
            JiesuoDb mEntity = mSession.getJiesuoDbDao().load(bid);
            if (mEntity != null) {
                if (mEntity.getChapter_iid().contains(cids)) {
                    return;
                }
                mEntity.setChapter_iid(mEntity.getChapter_iid() + cids);
                mEntity.setChaping_num(mEntity.getChaping_num() + 1);
                mSession.getJiesuoDbDao().update(mEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same append and increment as chayeReword but without the contains test, so repeated calls
     * keep counting. Failures are swallowed.
     */
    public void jiliReword(String bid, String cids) {
        try {
            JiesuoDb mEntity = mSession.getJiesuoDbDao().load(bid);
            if (mEntity != null) {
                mEntity.setChapter_iid(mEntity.getChapter_iid() + cids);
                mEntity.setChaping_num(mEntity.getChaping_num() + 1);
                mSession.getJiesuoDbDao().update(mEntity);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Synchronous, and without a try, so a load failure reaches the caller. It returns false
     * without a record or while chaping_num is below Constant.chaye_num.
     */
    public boolean isRewordVideo(String bid) {
        JiesuoDb mEntity = mSession.getJiesuoDbDao().load(bid);

        if (mEntity == null) {
            return false;
        }

        if (Constant.chaye_num > mEntity.getChaping_num()) {
            return false;
        }

        // True once chaping_num reaches chaye_num and then every chaye_num + 1 after that. With
        // chaye_num 3, counts 3 and 7 give true and counts 4 to 6 give false. When chaye_num is 0,
        // the divisor is 1, so every count gives true.
        int g = (mEntity.getChaping_num() - Constant.chaye_num) % (Constant.chaye_num + 1);
        return g == 0;
    }

    /**
     * Returns false straight away when the isAdVip int in the gdt_ad_info preferences is 1.
     * Otherwise a true result needs a record for bid written today whose chapter list lacks cid
     * and whose num is below 2. A missing record, a record from an earlier day or any failure
     * gives false.
     */
    public boolean isNeedJiesuo(String classId, String bid, String cid) {
        if (MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).getInt("isAdVip", 0) == 1) {
            return false;
        }
        // classId "2" picks CUR_NUM_NV instead of CUR_NUM. The chosen value is only tested for
        // zero here, and zero turns the check off.
        int jiesuo = Constant.CUR_NUM;
        if (classId.equals("2")) {
            jiesuo = Constant.CUR_NUM_NV;
        }
        if (jiesuo == 0) {
            return false;
        }
        try {
            JiesuoDb mEntity = mSession.getJiesuoDbDao().load(bid);

            if (mEntity != null) {
                if (!isSameDay(Long.valueOf(mEntity.getDate_cur()), System.currentTimeMillis(), TimeZone.getDefault())) {
                    return false;
                } else {
                    if (mEntity.getChapter_iid().contains(cid + ",")) {
                        return false;
                    }
                    // num is the remaining count that updateJiesuoDb decrements for each new
                    // chapter, so a value of 0 or 1 means true.
                    if (mEntity.getNum() < 2) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断两个时间戳在给定时区内是否是同一天
     */
    public static boolean isSameDay(long firstMillis, long secondMillis, TimeZone timeZone) {
        // The quick range test rejects stamps a full TimeUtils.day or more apart. Within that
        // range, both stamps are shifted by the zone offset and divided into whole days. Two
        // stamps only hours apart, one late on a day and one early the next, still give different
        // day numbers and return false.
        long diff = firstMillis - secondMillis;
        if ((diff < TimeUtils.day) && (diff > -TimeUtils.day)) {
            return millis2Days(firstMillis, timeZone) == millis2Days(secondMillis, timeZone);
        }
        return false;
    }

    /**
     * Adds the zone's offset at that instant, which includes daylight saving, so local midnight
     * falls on a multiple of TimeUtils.day before integer division gives the day number.
     */
    private static long millis2Days(long millis, TimeZone timeZone) {
        return (millis + timeZone.getOffset(millis)) / TimeUtils.day;
    }

}
