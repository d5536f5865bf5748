/*
 * Hosts the VIP book store web page as a child fragment in R.id.fragment1_layout, choosing between
 * an offline-capable page and a network page. onViewCreated builds the URL from Constant.HOST. If
 * OfflineUtils.canLoad accepts it, the method adds or re-shows a
 * SmartRefreshWebFragmentWithNoActionBar that loads the offline reload URL. Otherwise it reuses or
 * creates a SmartRefreshWebFragment found by its tag. onVisible and onResume share one counter,
 * and from the second call onward they post a WebUploadData event with the child's id over RxBus.
 * They can do so only on the network path, because only that path sets mAgentWebFragment.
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
import com.dradatec.androidtwelve.browser.SmartRefreshWebFragment;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.newoffline.LogUtils;
import com.dradatec.androidtwelve.newoffline.OfflineUtils;
import com.dradatec.androidtwelve.newoffline.web.fragment.SmartRefreshWebFragmentWithNoActionBar;
import com.dradatec.androidtwelve.utils.HttpUtils;
import com.dradatec.androidtwelve.utils.RxBus;

import io.reactivex.disposables.Disposable;

public class BookStoreVipWebFragment extends BaseLazyFragment {
    /**
     * Set only in the network branch of onViewCreated; while it is null, no upload event is
     * posted.
     */
    private AgentWebFragment mAgentWebFragment;
    /**
     * Counts calls to onVisible and onResume together. The first call takes count from 0 to 1 and
     * posts nothing, so the first display is not reported; later calls (count 2, 3, …) post.
     */
    private int count = 0;
    private Disposable subscribe;
    /**
     * Offline-path child, kept in a field so a later onViewCreated can show it again instead of
     * adding a second one.
     */
    private Fragment bookStoreIndexWebFragment;

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.web_bookstore_fragment;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        count++;
        // Example: a return to the page that makes count 2 posts the child's id with the fixed key
        // "vipshucheng".
        if (count > 1 && mAgentWebFragment != null) {
            Event.WebUploadData data = new Event.WebUploadData();
            data.setId(mAgentWebFragment.getId());
            data.setUrl("vipshucheng");
            RxBus.getInstance().post(data);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        count++;
        // Posts only while this fragment is not hidden and is resumed, then clears its own
        // user-visible hint.
        if (!isHidden() && isResumed()) {
            if (count > 1 && mAgentWebFragment != null) {
                Event.WebUploadData data = new Event.WebUploadData();
                data.setId(mAgentWebFragment.getId());
                data.setUrl("vipshucheng");
                RxBus.getInstance().post(data);
                setUserVisibleHint(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting makes the next display after recreation skip reporting again.
        this.count = 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String url = Constant.HOST + "vipshucheng.do";
        if (OfflineUtils.canLoad(url)) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // The child manager may already hold a fragment in the container; reusing it keeps the
            // page from being added twice.
            if (bookStoreIndexWebFragment == null)
                bookStoreIndexWebFragment = getChildFragmentManager().findFragmentById(R.id.fragment1_layout);
            if (bookStoreIndexWebFragment == null) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("go_url", OfflineUtils.getReloadOfflineUrl(url));
                LogUtils.e("------->" + OfflineUtils.getReloadOfflineUrl(url));
                // The offline child receives the reload URL under "go_url".
                bookStoreIndexWebFragment = SmartRefreshWebFragmentWithNoActionBar.getInstance(bundle1);
                fragmentTransaction.add(R.id.fragment1_layout, bookStoreIndexWebFragment);
                fragmentTransaction.commit();
            } else {
                // An existing child is shown with the anim_fragment_in enter animation and no exit
                // animation.
                fragmentTransaction.setCustomAnimations(R.anim.anim_fragment_in, 0);
                fragmentTransaction.show(bookStoreIndexWebFragment);
                fragmentTransaction.commit();
            }
        } else {
            // Looks the child up by the same class-name tag used when adding it below.
            mAgentWebFragment = (AgentWebFragment) getChildFragmentManager().findFragmentByTag(SmartRefreshWebFragment.class.getName());
            if (mAgentWebFragment == null) {
                // Only a newly created network child gets the URL passed through
                // HttpUtils.buildP30, stored under "url_key" with "type" set to "full".
                url = HttpUtils.buildP30(url);
                Bundle bundle = new Bundle();
                bundle.putString("url_key", url);
                bundle.putString("type", "full");
                mAgentWebFragment = (AgentWebFragment) SmartRefreshWebFragment.getInstance(bundle);
                getChildFragmentManager().beginTransaction().add(R.id.fragment1_layout, mAgentWebFragment, SmartRefreshWebFragment.class.getName()).commit();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscribe != null) {
            RxBus.getInstance().unregister(subscribe);
        }
    }
}
