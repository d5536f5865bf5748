/*
 * Hosts one child web fragment that loads the task-center page from the local file location in
 * Constant.FILE_DATA. onViewCreated reuses a child already in the container, such as one the child
 * fragment manager restored. Otherwise it creates a new one that receives the URL under the
 * "go_url" argument. A reused child is shown with an enter animation. onDestroyView unregisters
 * the RxBus subscription if one is held.
 */
package com.dradatec.androidtwelve.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.base.BaseLazyFragment;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.browser.AgentWebFragment;
import com.dradatec.androidtwelve.newoffline.web.fragment.SmartRefreshWebFragmentWithNoActionBar;
import com.dradatec.androidtwelve.utils.RxBus;

import io.reactivex.disposables.Disposable;

public class FindWebFragment extends BaseLazyFragment {

    private Disposable subscribe;
    private Fragment bookStoreIndexWebFragment;
    private AgentWebFragment mAgentWebFragment;


    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.web_person_fragment;
    }



    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && isResumed()) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Appends the hash route and its is_back=0 query to the local file prefix.
        String urlGo = Constant.FILE_DATA + "index.html#/taskcenter.do?is_back=0";


        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The field is checked first, and the container lookup runs only when it is empty, so a
        // child restored by the manager is reused instead of being added again.
        if (bookStoreIndexWebFragment == null)
            bookStoreIndexWebFragment = getChildFragmentManager().findFragmentById(R.id.fragment1_layout);
        if (bookStoreIndexWebFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("go_url", urlGo);
            bookStoreIndexWebFragment = SmartRefreshWebFragmentWithNoActionBar.getInstance(bundle);
            // commit is asynchronous, so the new child is attached after this method returns.
            ft.add(R.id.fragment1_layout, bookStoreIndexWebFragment).commit();
        } else {
            // Only the show path animates; the exit animation of 0 means none.
            ft.setCustomAnimations(R.anim.anim_fragment_in, 0);
            ft.show(bookStoreIndexWebFragment).commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscribe != null)
            RxBus.getInstance().unregister(subscribe);

    }
}
