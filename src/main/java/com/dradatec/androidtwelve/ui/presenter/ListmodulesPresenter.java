/*
 * Loads the book-store page data (module list, shop data, flow feed and banner) through Retrofit
 * services and hands each result to the attached ListmodulesView.View. The single-call methods are
 * registered with addDisposable. The merged queries instead concatenate several requests and keep
 * their Subscription in a field, so a repeat call or detachView can cancel them, and they stitch
 * the shop data into the first module before showing it. The "WithSex" variants pick the Nan or Nv
 * service by the sex argument. Module lists are serialized with Gson and written to ACache under
 * "store_" + type + a true/false suffix.
 */
package com.dradatec.androidtwelve.ui.presenter;

import com.dradatec.androidtwelve.api.NanRetrofitWithGsonHelper;
import com.dradatec.androidtwelve.api.NvRetrofitWithGsonHelper;
import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.RxPresenter;
import com.dradatec.androidtwelve.entity.BannerBean;
import com.dradatec.androidtwelve.entity.FlowBooksEntity;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.entity.ShopDataBean;
import com.dradatec.androidtwelve.thread.GeekThreadManager;
import com.dradatec.androidtwelve.thread.ThreadPriority;
import com.dradatec.androidtwelve.thread.ThreadType;
import com.dradatec.androidtwelve.thread.task.GeekThread;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.view.ListmodulesView;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class ListmodulesPresenter extends RxPresenter<ListmodulesView.View>
        implements ListmodulesView.Presenter<ListmodulesView.View> {
    /**
     * Results of the plain merged query, written only from its onNext; the stored list is kept so
     * it can be patched when the shop data follows it.
     */
    private FlowBooksEntity mFlowBooksEntity;
    private ShopDataBean mShopDataBean;
    private ListmodulesBean mListmodulesBean;
    /**
     * Subscription of the running bookStorePost stream; it is cancelled when bookStorePost runs
     * again and in detachView.
     */
    private Subscription mChapterSub;

    /**
     * These fields play the same roles for bookStorePostWithSex, so the two merged queries never
     * overwrite each other's results or cancel each other.
     */
    private FlowBooksEntity mFlowBooksEntityWithSex;
    private Subscription mChapterSubWithSex;
    private ShopDataBean mShopDataBeanWithSex;
    private ListmodulesBean mListmodulesBeanWithSex;

    @Override
    public void getlistmodules(final String type) {
        // doOnSuccess runs before the subscriber receives the bean, so the cache write is queued
        // first and then runs on its own. Doing the Gson work in a GeekThread keeps it off the
        // stream's thread.
        addDisposable(RetrofitWithGsonHelper.getService().getListmodules(type)
                .doOnSuccess((Consumer<ListmodulesBean>) list -> {
                    GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                        @Override
                        public void run() {
                            super.run();
                            String jsonString = new Gson().toJson(list);
                            try {
                                // The key is "store_" + type + the string form of
                                // Tools.isCurrentBoy(), and 86400 is the ACache save time in
                                // seconds, one day. A failed write is only logged and never
                                // reaches the view.
                                ACache.get(MyApplication.getMyApplication()).
                                        put("store_" + type + Tools.isCurrentBoy() , jsonString,86400 );
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },ThreadType.NORMAL_THREAD);
                }).compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> mView.getRListmodulesSuccess(bean),
                        e -> {
                    // Both getError and dissmissLoading are called, so the view leaves its loading
                    // state on failure.
                    mView.getError();
                    mView.dissmissLoading();
                            e.printStackTrace();
                        }
                ));
    }


    @Override
    public void getShopData() {
        // Unlike the module-list calls, a failure here only dismisses loading and does not call
        // getError, and the result is not cached.
        addDisposable(RetrofitWithGsonHelper.getService().getShopData()
                .doOnSuccess((Consumer<ShopDataBean>) list -> {
                }).compose(RxUtil::toNewThreadSingle)
                .subscribe(bean -> mView.getShopSuccess(bean),
                        e -> {
                            mView.dissmissLoading();
                            e.printStackTrace();
                        }
                ));
    }

    @Override
    public void getlistmodulesWithNew(final String type) {
        // This call writes under the same key as getlistmodules, so whichever of the two finishes
        // its cache write last is the one kept.
        addDisposable(RetrofitWithGsonHelper.getService().getlistmodulesWithNew(type)
                .doOnSuccess((Consumer<ListmodulesBean>) list -> {
                    GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                        @Override
                        public void run() {
                            super.run();
                            String jsonString = new Gson().toJson(list);
                            try {
                                ACache.get(MyApplication.getMyApplication()).
                                        put("store_" + type + Tools.isCurrentBoy() , jsonString,86400 );
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },ThreadType.NORMAL_THREAD);
                }).compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> mView.getRListmodulesSuccess(bean),
                        e -> {
                            mView.getError();
                            mView.dissmissLoading();
                            e.printStackTrace();
                        }
                ));
    }

    @Override
    public void getFlowInformation(String pageconfig , String init, String classid, String jueid) {
        // A failure only dismisses loading, and the entity goes to the view as received, without
        // caching.
        addDisposable(RetrofitWithGsonHelper.getService().getFlowInformation(pageconfig ,init,classid)
                .doOnSuccess((Consumer<FlowBooksEntity>) list -> {
                }).compose(RxUtil::toNewThreadSingle)
                .subscribe(entity -> mView.getFlowInformationSuccess(entity),
                        e -> {
                            mView.dissmissLoading();
                            e.printStackTrace();
                        }
                ));
    }


    /**   接口合并查询
     */
    public  void bookStorePost(String type, String init, String classid , String pageconfig ){
        // Cancelling the previous stream first stops a late result of an earlier call from
        // overwriting the fields or reaching the view after this call's results.
        if (mChapterSub != null){
            mChapterSub.cancel();
        }
        Single<FlowBooksEntity> mFlowBooksEntitySingle=  RetrofitWithGsonHelper.getService().getFlowInformation(pageconfig ,init,classid);

        // concat subscribes to the sources one after another, so items arrive as module list, then
        // shop data, then flow feed. onNext relies on this order to have mListmodulesBean set
        // before the shop data arrives. The first failure ends the stream, and the later requests
        // are not made.
        Single.concat( RetrofitWithGsonHelper.getService().getListmodules(type),
                RetrofitWithGsonHelper.getService().getShopData(), mFlowBooksEntitySingle)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        // A reactive-streams Subscriber receives nothing until it requests, and
                        // Long.MAX_VALUE asks for all three items at once.
                        s.request(Long.MAX_VALUE);
                        // Stored so the next bookStorePost call or detachView can cancel this
                        // stream.
                        mChapterSub = s;

                    }


                    @Override
                    public void onNext(Object o) {
                        // The flow feed is the last item, and it is handed to the view directly
                        // without caching.
                        if (o instanceof FlowBooksEntity){
                            mFlowBooksEntity = (FlowBooksEntity)o;
                            if (mView != null){
                                mView.getFlowInformationSuccess(mFlowBooksEntity);
                            }
                        }

                        // The module list is shown only here, after the shop data has been placed
                        // into the flow of the first content item of the first data entry. For
                        // example, if the list arrives with an empty data list, get(0) throws and
                        // the exception is logged. The view then gets nothing for this step, but
                        // the unpatched list is still cached below.
                        if (o instanceof ShopDataBean){
                            mShopDataBean = (ShopDataBean)o;
                            try {
                                mListmodulesBean.getData().get(0).getContent().get(0).setFlow(mShopDataBean.getData());
                                if (mView != null){
                                    mView.getRListmodulesSuccess(mListmodulesBean);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            // Unlike the single-call methods, this write runs synchronously on the
                            // stream's thread. It uses the same key shape as getlistmodules, so it
                            // replaces that cache entry.
                            try {
                                String jsonString = new Gson().toJson(mListmodulesBean);
                                ACache.get(MyApplication.getMyApplication()).
                                        put("store_" + type + Tools.isCurrentBoy() , jsonString,86400 );
                            }catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // The list is only stored here, and display waits for the shop-data branch
                        // above. If getShopData fails, the list is never shown and onError reports
                        // the failure.
                        if (o instanceof ListmodulesBean){
                            mListmodulesBean = (ListmodulesBean)o;
                        }


                    }

                    @Override
                    public void onError(Throwable t) {
                        // This reports a failure of any of the three requests through getError;
                        // dissmissLoading is not called on this path.
                        mView.getError();
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }



    @Override
    public void getBanner() {
        // Banner failures are only logged, and the view gets no callback.
        addDisposable(RetrofitWithGsonHelper.getService().getHomeBanner()
                .doOnSuccess(bookEntity -> {
                }).compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> mView.getBannerSuccess(bean),
                                e -> {
                                    e.printStackTrace();
                                }
                        ));
    }



    @Override
    public void detachView() {
        // The merged queries are not registered through addDisposable, so their subscriptions are
        // cancelled here separately.
        super.detachView();
        if (mChapterSub != null){
            mChapterSub.cancel();
        }
        if (mChapterSubWithSex != null){
            mChapterSubWithSex.cancel();
        }
    }

    /**
     * 进入商城  性别加男女适配
     */
    public void getlistmodulesWithSex(final String type , String sex) {
        // Only the exact value "nan" selects the Nan service; any other value, including null,
        // selects Nv.
        if ("nan".equals(sex)){
            addDisposable(NanRetrofitWithGsonHelper.getService().getListmodules(type)
                    .doOnSuccess((Consumer<ListmodulesBean>) list -> {
                        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                            @Override
                            public void run() {
                                super.run();
                                String jsonString = new Gson().toJson(list);
                                try {
                                    ACache.get(MyApplication.getMyApplication()).
                                            put("store_" + type + (sex.equals("nv") ? "false" : "true"), jsonString,86400 );
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },ThreadType.NORMAL_THREAD);
                    }).compose(RxUtil::toSimpleSingle)
                    .subscribe(bean -> mView.getRListmodulesSuccess(bean),
                            e -> {
                                mView.getError();
                                mView.dissmissLoading();
                                e.printStackTrace();
                            }
                    ));
        }else{
            addDisposable(NvRetrofitWithGsonHelper.getService().getListmodules(type)
                    .doOnSuccess((Consumer<ListmodulesBean>) list -> {
                        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                            @Override
                            public void run() {
                                super.run();
                                String jsonString = new Gson().toJson(list);
                                try {
                                    ACache.get(MyApplication.getMyApplication()).
                                            put("store_" + type + (sex.equals("nv") ? "false" : "true"), jsonString,86400 );
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },ThreadType.NORMAL_THREAD);
                    }).compose(RxUtil::toSimpleSingle)
                    .subscribe(bean -> mView.getRListmodulesSuccess(bean),
                            e -> {
                                mView.getError();
                                mView.dissmissLoading();
                                e.printStackTrace();
                            }
                    ));
        }

    }

    /**   接口合并查询，按性别适配
     */
    public  void bookStorePostWithSex(String type, String init, String classid , String pageconfig ,String sex , String juheid){
        // Only the previous sex-aware stream is cancelled; a running bookStorePost is left
        // untouched.
        if (mChapterSubWithSex != null){
            mChapterSubWithSex.cancel();
        }
        Single<FlowBooksEntity> mFlowBooksEntitySingle;
        Single<ListmodulesBean> mListmodulesBeanSingle;
        Single<ShopDataBean> mShopDataBeanSingle;
        // Exactly "nan" selects the Nan service. The Nan branch passes juheid to
        // getFlowInformation, while the Nv branch sends only pageconfig, init and classid.
        if ("nan".equals(sex)){
            mFlowBooksEntitySingle=  NanRetrofitWithGsonHelper.getService().getFlowInformation(pageconfig ,init,classid,juheid);
            mListmodulesBeanSingle = NanRetrofitWithGsonHelper.getService().getListmodules(type);
            mShopDataBeanSingle = NanRetrofitWithGsonHelper.getService().getShopData();
        }else{
            mFlowBooksEntitySingle=  NvRetrofitWithGsonHelper.getService().getFlowInformation(pageconfig ,init,classid);
            mListmodulesBeanSingle = NvRetrofitWithGsonHelper.getService().getListmodules(type);
            mShopDataBeanSingle = NvRetrofitWithGsonHelper.getService().getShopData();
        }


        // The order contract is the same as in bookStorePost: module list, shop data, flow feed.
        // The list is stored first and shown only once the shop data has been stitched in.
        Single.concat( mListmodulesBeanSingle,mShopDataBeanSingle, mFlowBooksEntitySingle)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                        mChapterSubWithSex = s;

                    }


                    @Override
                    public void onNext(Object o) {
                        if (o instanceof FlowBooksEntity){
                            mFlowBooksEntityWithSex = (FlowBooksEntity)o;
                            if (mView != null){
                                mView.getFlowInformationSuccess(mFlowBooksEntityWithSex);
                            }
                        }

                        if (o instanceof ShopDataBean){
                            mShopDataBeanWithSex = (ShopDataBean)o;
                            try {
                                // This patches the list stored by the earlier ListmodulesBean
                                // item. An empty data or content list throws here and is only
                                // logged, so the view is not updated for this step.
                                mListmodulesBeanWithSex.getData().get(0).getContent().get(0).setFlow(mShopDataBeanWithSex.getData());
                                if (mView != null){
                                    mView.getRListmodulesSuccess(mListmodulesBeanWithSex);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                String jsonString = new Gson().toJson(mListmodulesBeanWithSex);
                                ACache.get(MyApplication.getMyApplication()).
                                        put("store_" + type + ("nv".equals(sex) ? "false" : "true") , jsonString,86400 );
                            }catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        if (o instanceof ListmodulesBean){
                            mListmodulesBeanWithSex = (ListmodulesBean)o;
                        }


                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.getError();
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    public void getlistmodulesWithNewWithSex(final String type ,  String sex) {
        // The test is the reverse of getlistmodulesWithSex: exactly "nv" selects Nv, and every
        // other value selects Nan. A value such as "x" therefore picks Nv there but Nan here,
        // while both write the "true" suffix.
        if ("nv".equals(sex)){
            addDisposable(NvRetrofitWithGsonHelper.getService().getlistmodulesWithNew(type)
                    .doOnSuccess((Consumer<ListmodulesBean>) list -> {
                        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                            @Override
                            public void run() {
                                super.run();
                                String jsonString = new Gson().toJson(list);
                                try {
                                    ACache.get(MyApplication.getMyApplication()).
                                            put("store_" + type +   ("nv".equals(sex) ? "false" : "true"), jsonString,86400 );
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },ThreadType.NORMAL_THREAD);
                    }).compose(RxUtil::toSimpleSingle)
                    .subscribe(bean -> mView.getRListmodulesSuccess(bean),
                            e -> {
                                mView.getError();
                                mView.dissmissLoading();
                                e.printStackTrace();
                            }
                    ));
        }else{
            addDisposable(NanRetrofitWithGsonHelper.getService().getlistmodulesWithNew(type)
                    .doOnSuccess((Consumer<ListmodulesBean>) list -> {
                        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                            @Override
                            public void run() {
                                super.run();
                                String jsonString = new Gson().toJson(list);
                                try {
                                    ACache.get(MyApplication.getMyApplication()).
                                            put("store_" + type + ("nv".equals(sex) ? "false" : "true"), jsonString,86400 );
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },ThreadType.NORMAL_THREAD);
                    }).compose(RxUtil::toSimpleSingle)
                    .subscribe(bean -> mView.getRListmodulesSuccess(bean),
                            e -> {
                                mView.getError();
                                mView.dissmissLoading();
                                e.printStackTrace();
                            }
                    ));
        }

    }

}
