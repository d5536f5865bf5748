/*
 * Lists the download tasks of the DownLoadManager held by DownLoadService in an EmptyRecyclerView,
 * which swaps to a "no info" view when it is empty. initView subscribes to DownloadSucess events
 * on RxBus, and for each event refreshes the adapter with the manager's tasks minus the one whose
 * task id equals the event's book id. onDestroyView disposes that subscription. getData fetches
 * the tasks again, drops those in state 2 whose unzip is over, and copies the rest into
 * SelectDataBean objects for the caller. It also pushes the remaining task list to the adapter on
 * the UI thread. The fields allTask and dataBeans are reused across getData calls.
 */
package com.dradatec.androidtwelve.ui.fragment;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.base.BaseLazyFragment;
import com.dradatec.androidtwelve.download.DownLoadManager;
import com.dradatec.androidtwelve.download.DownLoadService;
import com.dradatec.androidtwelve.download.TaskInfo;
import com.dradatec.androidtwelve.entity.SelectDataBean;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.ui.adapter.DownLoadAdapter;
import com.dradatec.androidtwelve.ui.view.EmptyRecyclerView;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DownLoadFragment extends BaseLazyFragment {
    private EmptyRecyclerView recycler_view;
    private DownLoadAdapter mDownloadAdapter;
    private DownLoadManager manager;
    private Disposable downloadSucessDisposable;

    /**
     * Task list from the last getData call; it keeps its old value if fetching from the manager
     * throws.
     */
    ArrayList<TaskInfo> allTask = new ArrayList<>();

    /**
     * The list returned by getData; it is the same object every time and is refilled by each call.
     */
    List<SelectDataBean> dataBeans = new ArrayList<>();


    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.download_fragment;
    }


    @Override
    protected void initView() {
        super.initView();
        manager = DownLoadService.getDownLoadManager();
        mDownloadAdapter = new DownLoadAdapter(getContext(), manager);
        recycler_view = (EmptyRecyclerView) getView(R.id.recyclerview);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setAdapter(mDownloadAdapter);
        View view = getView(R.id.no_info_page);
        recycler_view.setEmptyView(view);
        // Disposed in onDestroyView so events stop reaching this adapter once the view is gone.
        downloadSucessDisposable = RxBus.getInstance().toObservable(Event.DownloadSucess.class).subscribe(new Consumer<Event.DownloadSucess>() {
            @Override
            public void accept(Event.DownloadSucess downloadSucess) throws Exception {
                Log.i("正在下载", "accept: DownloadSucess");
                if (mDownloadAdapter != null && manager != null) {
                    // This local list shadows the field; it is filtered and handed to the adapter
                    // while the field stays as it was.
                    final ArrayList<TaskInfo> allTask = manager.getAllTask();
                    if (allTask != null && allTask.size() != 0) {
                        for (int i = 0; i < allTask.size(); i++) {
                            // Objects.equals allows a null id on either side.
                            if (Objects.equals(allTask.get(i).getTaskID(), downloadSucess.getBid())) {
                                allTask.remove(i);
                            }
                        }
                    }

                    // The adapter is updated through runOnUI, so the change happens on the UI
                    // thread whatever thread delivered the event.
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            mDownloadAdapter.setData(allTask);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Disposed before super.onDestroyView and then nulled, so a second call skips disposal.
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

    public List<SelectDataBean> getData() {
        // Any exception from getting the manager or its tasks is swallowed, and the previous
        // allTask is used below.
        try {
            if (manager == null) {
                manager = DownLoadService.getDownLoadManager();
            }
            allTask = manager.getAllTask();
        } catch (Exception e) {
        }

        if (allTask != null && allTask.size() != 0) {

            for (int i = 0; i < allTask.size(); i++) {

                // Example: in [A (state 2, unzipped), B (state 2, unzipped), C], removing A moves
                // B to index 0, and i-- checks index 0 again so B is removed too, leaving [C].
                if (allTask.get(i).getDownloadState() == 2 && allTask.get(i).isZipOver()) {
                    allTask.remove(i);
                    // the next task moved into this index
                    i--;
                }
            }
        }

        // Cleared so that repeated calls do not add duplicate beans.
        dataBeans.clear();

        for (int i = 0; i < allTask.size(); i++) {
            SelectDataBean bean = new SelectDataBean();
            // Each task id must be decimal integer text; otherwise Integer.parseInt throws
            // NumberFormatException out of getData.
            bean.setBookid(Integer.parseInt(allTask.get(i).getTaskID()));
            bean.setBookname(allTask.get(i).getFileName());
            bean.setFileSize(allTask.get(i).getFileSize());
            bean.setZipOver(allTask.get(i).isZipOver());
            bean.setDownstate(allTask.get(i).getDownloadState());
            dataBeans.add(bean);
        }
        // The adapter gets the filtered TaskInfo list, not the SelectDataBean copies returned to
        // the caller.
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                if (mDownloadAdapter != null) {
                    mDownloadAdapter.setData(allTask);
                }
            }
        });
        return dataBeans;
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
