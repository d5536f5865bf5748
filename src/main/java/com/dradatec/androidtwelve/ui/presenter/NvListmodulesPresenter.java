/*
 * Fetches store-page data (module lists, shop data, a recommendation flow and a banner) from a
 * Retrofit service and hands each result to the attached view. Most methods wrap one Single in
 * addDisposable so the base presenter owns its lifetime. Module-list responses are also serialized
 * to JSON and cached on a background thread before the view receives them. bookStorePost instead
 * chains two requests into one stream whose Subscription is kept in a field, so it is cancelled
 * separately on a repeat call and in detachView.
 */
package com.dradatec.androidtwelve.ui.presenter;

import com.dradatec.androidtwelve.api.NvRetrofitWithGsonHelper;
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

public class NvListmodulesPresenter extends RxPresenter<ListmodulesView.View> implements ListmodulesView.Presenter<ListmodulesView.View> {
    /**
     * Subscription of the latest bookStorePost stream; null until the first onSubscribe, and
     * cancelled when a new load starts or the view detaches, since it is not registered through
     * addDisposable.
     */
    private Subscription mChapterSub;
    /**
     * Last flow result received by bookStorePost, overwritten on each successful load.
     */
    private FlowBooksEntity mFlowBooksEntity;
    /**
     * Last module list received by bookStorePost, overwritten on each successful load.
     */
    private ListmodulesBean mListmodulesBean;

    @Override
    public void getlistmodules(String type) {
        // doOnSuccess sits before compose, so the cache write is queued as soon as the response
        // arrives; the write itself runs on a GeekThreadManager thread so serialization does not
        // hold up delivery to the view.
        addDisposable(
                NvRetrofitWithGsonHelper.getService().getListmodules(type)
                        .doOnSuccess(new Consumer<ListmodulesBean>() {
                            @Override
                            public void accept(final ListmodulesBean list) throws Exception {
                                // Cache the module list for one day, keyed by type and language
                                GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                                    @Override
                                    public void run() {
                                        super.run();
                                        String toJson = new Gson().toJson(list);
                                        try {
                                            // For type "boy" the key is "store_boy" + "nv" + the
                                            // language from Tools.getLanage(); 60 * 60 * 24 is
                                            // 86400 seconds.
                                            ACache.get(MyApplication.getMyApplication()).put("store_" + type +"nv"+ Tools.getLanage(), toJson, 60 * 60 * 24);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, ThreadType.NORMAL_THREAD);
                            }
                        })
                        .compose(RxUtil::toSimpleSingle)
                        .subscribe(bean -> {
                                    mView.getRListmodulesSuccess(bean);
                                },
                                e -> {
                                    mView.dissmissLoading();
                                    e.printStackTrace();
                                }
                        ));
    }

    @Override
    public void getShopData() {
        // The doOnSuccess consumer does nothing, and this chain uses RxUtil::toNewThreadSingle
        // rather than toSimpleSingle.
        addDisposable(NvRetrofitWithGsonHelper.getService().getShopData()
                .doOnSuccess(new Consumer<ShopDataBean>() {
                    @Override
                    public void accept(ShopDataBean list) throws Exception {
                    }
                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(bean -> {
                            mView.getShopSuccess(bean);
                        },
                        e -> {
                            mView.dissmissLoading();
                            e.printStackTrace();
                        }
                ));
    }

    @Override
    public void getlistmodulesWithNew(String type) {
        // Writes to the same cache key as getlistmodules for a given type and language, so
        // whichever response finishes last leaves its list in the cache.
        addDisposable(
                NvRetrofitWithGsonHelper.getService().getlistmodulesWithNew(type)
                        .doOnSuccess(new Consumer<ListmodulesBean>() {
                            @Override
                            public void accept(final ListmodulesBean list) throws Exception {
                                // Cache the module list for one day, keyed by type and language
                                GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                                    @Override
                                    public void run() {
                                        super.run();
                                        String toJson = new Gson().toJson(list);
                                        try {
                                            ACache.get(MyApplication.getMyApplication()).put("store_" + type +"nv"+ Tools.getLanage(), toJson, 60 * 60 * 24);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, ThreadType.NORMAL_THREAD);
                            }
                        })
                        .compose(RxUtil::toSimpleSingle)
                        .subscribe(bean -> {
                                    mView.getRListmodulesSuccess(bean);
                                },
                                e -> {
                                    mView.dissmissLoading();
                                    e.printStackTrace();
                                }
                        ));
    }

    @Override
    public void getFlowInformation(String pageconfig,String init, String classid,String juheid) {
        addDisposable(NvRetrofitWithGsonHelper.getService().getFlowInformation(pageconfig,init,classid)
                .doOnSuccess(new Consumer<FlowBooksEntity>() {

                    @Override
                    public void accept(FlowBooksEntity list) throws Exception {
                    }
                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(entity -> {
                            mView.getFlowInformationSuccess(entity);
                        },
                        e -> {
                            mView.getError();
                            mView.dissmissLoading();
                            e.printStackTrace();
                        }
                ));

    }

    // Loads the module list and then the recommendation flow, passing each to the view as it arrives
    public void bookStorePost(final String type, String init, String classid, String pageconfig) {

        // Cancelling the previous stream keeps two overlapping loads from both pushing results
        // into the view.
        if (mChapterSub != null) {
            mChapterSub.cancel();
        }

        // Building the Single does not send the request; it runs only when concat subscribes to
        // it.
        Single<FlowBooksEntity> bookRecommend = NvRetrofitWithGsonHelper.getService().
                getFlowInformation(pageconfig, init, classid);
        // concat subscribes to the flow request only after the module-list Single succeeds, so the
        // list always reaches onNext first, and a failed list request means the flow request is
        // never made.
        Single.concat(NvRetrofitWithGsonHelper.getService()
                        .getListmodules(type), bookRecommend)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        // The stream emits at most two items, so this demand covers all of them.
                        subscription.request(Integer.MAX_VALUE);
                        mChapterSub = subscription;
                    }

                    @Override
                    public void onNext(Object o) {
                        // concat merges the two result types into Object, so each item is sorted
                        // by instanceof.
                        if (o instanceof FlowBooksEntity) {
                            mFlowBooksEntity = (FlowBooksEntity) o;
                            // The view may have been detached while the request was in flight, so
                            // delivery is skipped when it is null.
                            if (mView != null) {
                                mView.getFlowInformationSuccess(mFlowBooksEntity);
                            }
                        }
                        if (o instanceof ListmodulesBean) {
                            mListmodulesBean = (ListmodulesBean) o;

                            if (mView != null) {
                                mView.getRListmodulesSuccess(mListmodulesBean);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null list is the failure signal to the view; if the flow request fails
                        // after the list arrived, the view receives the real list first and then
                        // null.
                        mView.getRListmodulesSuccess(null);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void getBanner() {
        addDisposable(NvRetrofitWithGsonHelper.getService()
                .getHomeBanner()
                .doOnSuccess(new Consumer<BannerBean>() {
                    @Override
                    public void accept(BannerBean bookEntity) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> {
                            // Banner errors are only printed; the view is neither notified nor
                            // told to dismiss loading.
                            mView.getBannerSuccess(bean);
                        },
                        e -> e.printStackTrace()));
    }

    @Override
    public void detachView() {
        super.detachView();
        // bookStorePost's Subscription is not tracked by addDisposable, so super.detachView does
        // not reach it and it must be cancelled here.
        if (mChapterSub != null) {
            mChapterSub.cancel();
        }
    }
}
