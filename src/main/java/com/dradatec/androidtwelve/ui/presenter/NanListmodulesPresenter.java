/*
 * A Nan-only counterpart of the book-store presenter: every request goes through
 * NanRetrofitWithGsonHelper, and results go to the same ListmodulesView.View. Single calls are
 * registered with addDisposable. bookStorePost concatenates the module list and the flow feed,
 * keeps its Subscription so a repeat call or detachView can cancel it, and shows each item as it
 * arrives. Module lists are cached in ACache under "store_" + type + "nan" + Tools.getLanage(), a
 * key shape that differs from the true/false keys of ListmodulesPresenter.
 */
package com.dradatec.androidtwelve.ui.presenter;

import com.dradatec.androidtwelve.api.NanRetrofitWithGsonHelper;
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

public class NanListmodulesPresenter extends RxPresenter<ListmodulesView.View>
        implements ListmodulesView.Presenter<ListmodulesView.View> {
    /**
     * Latest results of bookStorePost, written only from its onNext.
     */
    private FlowBooksEntity mFlowBooksEntity;
    private ListmodulesBean mListmodulesBean;
    /**
     * Subscription of the running bookStorePost stream; it is cancelled on the next call and in
     * detachView.
     */
    private Subscription mChapterSub;

    @Override
    public void getlistmodules(final String type) {
        // The Gson serialization and cache write run on a GeekThread started from doOnSuccess, and
        // a failed write is only logged. 86400 is the ACache save time in seconds.
        addDisposable(NanRetrofitWithGsonHelper.getService().getListmodules(type)
                .doOnSuccess((Consumer<ListmodulesBean>) list -> {
                    GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                        @Override
                        public void run() {
                            super.run();
                            String jsonString = new Gson().toJson(list);
                            try {
                                ACache.get(MyApplication.getMyApplication()).
                                        put("store_" + type + "nan" + Tools.getLanage(), jsonString, 86400);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },ThreadType.NORMAL_THREAD);
                }).compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> mView.getRListmodulesSuccess(bean),
                        e -> {
                            // A failure only dismisses loading; none of this class's single-call
                            // methods calls getError.
                            mView.dissmissLoading();
                            e.printStackTrace();
                        }
                ));
    }


    @Override
    public void getShopData() {
        addDisposable(NanRetrofitWithGsonHelper.getService().getShopData()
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
        // This call shares the getlistmodules cache key, so the later write replaces the earlier
        // one.
        addDisposable(NanRetrofitWithGsonHelper.getService().getlistmodulesWithNew(type)
                .doOnSuccess((Consumer<ListmodulesBean>) list -> {
                    GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                        @Override
                        public void run() {
                            super.run();
                            String jsonString = new Gson().toJson(list);
                            try {
                                ACache.get(MyApplication.getMyApplication()).
                                        put("store_" + type + "nan" + Tools.getLanage(), jsonString, 86400);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },ThreadType.NORMAL_THREAD);
                }).compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> mView.getRListmodulesSuccess(bean),
                        e -> {
                            mView.dissmissLoading();
                            e.printStackTrace();
                        }
                ));
    }

    @Override
    public void getFlowInformation(String pageconfig, String init, String classid, String juheid) {
        // juheid is sent here together with the other three parameters, and the entity reaches the
        // view uncached.
        addDisposable(NanRetrofitWithGsonHelper.getService().getFlowInformation(pageconfig, init, classid, juheid)
                .doOnSuccess((Consumer<FlowBooksEntity>) list -> {
                }).compose(RxUtil::toNewThreadSingle)
                .subscribe(entity -> mView.getFlowInformationSuccess(entity),
                        e -> {
                            mView.dissmissLoading();
                            e.printStackTrace();
                        }
                ));
    }


    public void bookStorePost(String type, String init, String classid, String pageconfig, String juheid) {
        // Cancelling the earlier stream keeps its late items from overwriting the fields or
        // reaching the view.
        if (mChapterSub != null) {
            mChapterSub.cancel();
        }
        Single<FlowBooksEntity> mFlowBooksEntitySingle = NanRetrofitWithGsonHelper.getService().getFlowInformation(pageconfig, init, classid, juheid);

        // There are only two sources and no shop data: the module list comes first and the flow
        // feed second. The first failure ends the stream before the later request is made.
        Single.concat(NanRetrofitWithGsonHelper.getService().getListmodules(type), mFlowBooksEntitySingle)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        // This asks for unbounded demand, so both items are delivered; without a
                        // request nothing would be emitted.
                        s.request(Long.MAX_VALUE);
                        mChapterSub = s;

                    }


                    @Override
                    public void onNext(Object o) {
                        if (o instanceof FlowBooksEntity) {
                            mFlowBooksEntity = (FlowBooksEntity) o;
                            if (mView != null) {
                                mView.getFlowInformationSuccess(mFlowBooksEntity);
                            }
                        }

                        // The list is shown at once because there is no shop data to merge into
                        // it, and it is not cached on this path.
                        if (o instanceof ListmodulesBean) {
                            mListmodulesBean = (ListmodulesBean) o;
                            if (mView != null) {
                                mView.getRListmodulesSuccess(mListmodulesBean);
                            }
                        }


                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failure is reported as a null module list instead of through getError,
                        // so getRListmodulesSuccess receives null when either request fails.
                        mView.getRListmodulesSuccess(null);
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
        addDisposable(NanRetrofitWithGsonHelper.getService().getHomeBanner()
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
        super.detachView();
        // bookStorePost is not registered through addDisposable, so its stream is cancelled here
        // after super.detachView.
        if (mChapterSub != null) {
            mChapterSub.cancel();
        }
    }
}
