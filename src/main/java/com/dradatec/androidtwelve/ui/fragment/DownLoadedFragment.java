/*
 * Shows the books recorded as downloaded in the local database as a list with an empty-state view,
 * and opens the reader when a row is tapped. initView builds the adapter around the download
 * manager from DownLoadService and subscribes to RxBus DownloadSucess events. Each event calls
 * getData, which re-reads the records and posts them to the adapter on the UI thread.
 * onDestroyView disposes the subscription.
 */
package com.dradatec.androidtwelve.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.base.BaseLazyFragment;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.download.DownLoadManager;
import com.dradatec.androidtwelve.download.DownLoadService;
import com.dradatec.androidtwelve.entity.DownloadEntity;
import com.dradatec.androidtwelve.entity.SelectDataBean;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.ui.activity.ReadActivity;
import com.dradatec.androidtwelve.ui.adapter.DownLoadAdapter2;
import com.dradatec.androidtwelve.ui.view.EmptyRecyclerView;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DownLoadedFragment extends BaseLazyFragment{
    /**
     * Latest records read by getData; replaced on every call and handed directly to the adapter.
     */
    List<DownloadEntity> downloadList;

    private EmptyRecyclerView recycler_view;
    /**
     * Reused list that getData clears and refills on each call, then returns to the caller.
     */
    List<SelectDataBean> dataBeans = new ArrayList<>();
    private DownLoadAdapter2 mDownloadAdapter;
    private DownLoadManager manager;
    private Disposable downloadSucessDisposable;

    @Override
    protected void initView() {
        super.initView();
        manager = DownLoadService.getDownLoadManager();
        mDownloadAdapter = new DownLoadAdapter2(getContext(),manager);
        recycler_view = (EmptyRecyclerView) getView(R.id.recyclerview);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setAdapter(mDownloadAdapter);

        View emptyView = getView(R.id.no_info_page);

        recycler_view.setEmptyView(emptyView);
        mDownloadAdapter.setItemClickListener(new DownLoadAdapter2.itemClickListener() {
            @Override
            public void itemclick(DownloadEntity book) {
                if (TextUtils.isEmpty(book.getBookid()+""))
                    return;
                // Passes the id as text along with the book name and cover image; the empty
                // strings and the true flag are forwarded unchanged.
                ReadActivity.startActivity(getContext(),book.getBookid()+"",book.getBookname(),"","", true,book.getCoverImg(),"");


            }
        });

        // Each success event re-reads the whole download list rather than applying one change. The
        // Disposable is kept so onDestroyView can stop these callbacks once the view is gone.
        downloadSucessDisposable = RxBus.getInstance().toObservable(Event.DownloadSucess.class).subscribe(new Consumer<Event.DownloadSucess>() {
            @Override
            public void accept(Event.DownloadSucess downloadSucess) throws Exception {
                Log.i("已下载", "accept: DownloadSucess");
                getData();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Disposed before the base teardown and then nulled, so a later call does not dispose it a
        // second time.
        if (downloadSucessDisposable != null) {
            downloadSucessDisposable.dispose();
            downloadSucessDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.downloaded_fragment;
    }


    /**
     * Loads records with argument 1 and copies each into a SelectDataBean with state 2 and
     * zip-finished set, then returns those beans. The adapter receives the raw entities instead.
     * For example, three records produce three beans, each with downstate 2.
     */
    public List<SelectDataBean> getData() {
        downloadList = DbSeeionHelper.getInstance().getDownloadList(1);
        dataBeans.clear();
        for (int i = 0; i < downloadList.size(); i++) {
            SelectDataBean dataBean = new SelectDataBean();
            dataBean.setBookid(downloadList.get(i).getBookid());
            dataBean.setBookname(downloadList.get(i).getBookname());
            dataBean.setFileSize(downloadList.get(i).getFileSize());
            dataBean.setDownstate(2);
            dataBean.setZipOver(true);
            dataBeans.add(dataBean);
        }
        // The adapter update is posted to the UI thread because getData also runs from the RxBus
        // callback. The runnable reads the field when it runs, so it uses whatever list the most
        // recent getData stored.
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                if (downloadList != null && mDownloadAdapter != null) {
                    mDownloadAdapter.setData(downloadList);
                }
            }
        });
        return dataBeans;
    }

}
