/*
 * Loads book categories, the user's bookshelf and a channel's built-in book list, and passes each
 * result to the view. Categories come from the network. A successful response is saved to ACache
 * as JSON on a worker thread before the view gets it, and a failed one falls back to a bundled
 * asset chosen by gender. queryLocalCategoryData returns to the network fetch when the asset is
 * empty or unreadable. Bookshelf and built-in book failures reach the view as a null argument.
 */
package com.dradatec.androidtwelve.ui.presenter;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.RxPresenter;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.BookSelectBean;
import com.dradatec.androidtwelve.entity.BookShelfBean;
import com.dradatec.androidtwelve.entity.NeiZhiBookEntity;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.thread.GeekThreadManager;
import com.dradatec.androidtwelve.thread.ThreadPriority;
import com.dradatec.androidtwelve.thread.ThreadType;
import com.dradatec.androidtwelve.thread.task.GeekThread;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.view.BookClassSelectContact;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BookClassSelectPresenter extends RxPresenter<BookClassSelectContact.BookClassSelectContactView> implements BookClassSelectContact.BookClassSelectContactPresenter<BookClassSelectContact.BookClassSelectContactView> {
    private List<BookSelectBean> beans;

    @Override
    public void queryCategoryData() {

        try {
            // The gender code comes from Tools.isCurrentBoy: true gives "nan", false keeps "nv",
            // so the read key is, for example, "store_category_newnan".
            String sex = "nv";
            if (Tools.isCurrentBoy()) {
                sex = "nan";
            } else {
                sex = "nv";
            }
            // The cached value is read but the categories are always fetched from the network
            String data = ACache.get(MyApplication.getMyApplication()).getAsString("store_category_new" + sex);
            if (!TextUtils.isEmpty(data)) {
                queryCategoryDataInNetNew();
            } else {
                queryCategoryDataInNetNew();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while reading the cache still leads to a network fetch.
            queryCategoryDataInNetNew();
        }

    }

    private void queryCategoryDataInNetNew() {
        addDisposable(RetrofitWithGsonHelper.getService()
                .queryCategoryDataInNetNew()
                .doOnSuccess(new Consumer<List<BookSelectBean>>() {
                    @Override
                    public void accept(List<BookSelectBean> beans) throws Exception {

                        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                            @Override
                            public void run() {
                                super.run();
                                Log.i("dfghjk", "run: " + beans.toString());
                                String jsonD = new Gson().toJson(beans);
                                try {
                                    // Entries expire after 86400 seconds, one day. This key adds
                                    // the boolean itself, for example "store_category_newtrue".
                                    ACache.get(MyApplication.getMyApplication()).put("store_category_new" + Tools.isCurrentBoy(), jsonD, 86400);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, ThreadType.NORMAL_THREAD);
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(beans -> mView.resolveCategoryData(beans),
                        throwable -> {
                            throwable.printStackTrace();
                            // On a network error, the bundled asset for the current gender is
                            // loaded instead.
                            queryLocalCategoryData(Tools.isCurrentBoy() ? "nan" : "nv");
                        }));

    }


    @Override
    public void getAllBookShelf() {
        addDisposable(DbSeeionHelper.getInstance()
                .getBookShelfWithSingle()
                .doOnSuccess(new Consumer<List<BookShelf>>() {
                    @Override
                    public void accept(List<BookShelf> bookEntity) throws Exception {

                    }
                }).compose(RxUtil::toNewThreadSingle)
                .subscribe(new Consumer<List<BookShelf>>() {
                    @Override
                    public void accept(List<BookShelf> bookShelves) throws Exception {
                        // Each BookShelf row is wrapped in its own BookShelfBean in the same
                        // order; an empty table yields an empty list, not null.
                        List<BookShelfBean> beanList = new ArrayList<>();
                        for (BookShelf shelf : bookShelves) {
                            BookShelfBean bean = new BookShelfBean();
                            bean.setBookShelf(shelf);
                            beanList.add(bean);

                        }
                        mView.getAllBookShelfSuccess(beanList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Null tells the view that reading the database failed.
                        mView.getAllBookShelfSuccess(null);
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    public void getNeiZhiBook(String channel) {

        addDisposable(RetrofitWithGsonHelper.getService()
                .clientBangBook(channel)
                .doOnSuccess(new Consumer<NeiZhiBookEntity>() {
                    @Override
                    public void accept(NeiZhiBookEntity neiZhiBookEntity) throws Exception {

                    }
                }).compose(RxUtil::toSimpleSingle).subscribe(new Consumer<NeiZhiBookEntity>() {
                    @Override
                    public void accept(NeiZhiBookEntity neiZhiBookEntity) throws Exception {
                        mView.getNeiZhiBookSuccess(neiZhiBookEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // As with the bookshelf, a failed request reaches the view as null.
                        mView.getNeiZhiBookSuccess(null);
                        throwable.printStackTrace();
                    }
                }));


    }

    /**
     * "nan" selects categoryboy.json, and any other value selects category.json. A null argument
     * throws at equals and is caught, which leads to a network fetch.
     */
    public void queryLocalCategoryData(String s) {
        try {
            String data;
            if (s.equals("nan")) {
                data = getJson(MyApplication.getMyApplication(), "categoryboy.json");
            } else {
                data = getJson(MyApplication.getMyApplication(), "category.json");
            }

            if (!TextUtils.isEmpty(data)) {
                // The TypeToken subclass keeps the generic element type, so Gson builds
                // BookSelectBean objects instead of plain maps.
                Type type = new TypeToken<List<BookSelectBean>>() {
                }.getType();
                List<BookSelectBean> beans = new Gson().fromJson(data, type);
                // The view may already be detached when this runs, so delivery is skipped when
                // mView is null.
                if (mView != null) {
                    mView.resolveCategoryData(beans);
                }
            } else {
                queryCategoryDataInNetNew();
            }
        } catch (Exception e) {
            e.printStackTrace();
            queryCategoryDataInNetNew();
        }

    }


    /**
     * Reads a bundled asset as one string. readLine drops the line breaks, so lines are joined
     * directly, which still yields valid JSON unless a string value spans lines.
     */
    public static String getJson(Context mContext, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = mContext.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O error the partly read text is discarded, so the caller gets "" and treats
            // the asset as missing.
            stringBuilder.delete(0, stringBuilder.length());
        } finally {
            // Closing the BufferedReader also closes the asset stream it wraps; this runs whether
            // or not reading succeeded.
            try {
                if (bf != null) {
                    bf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString().trim();
    }



}
