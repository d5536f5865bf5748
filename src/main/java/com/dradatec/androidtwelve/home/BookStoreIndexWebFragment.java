/*
 * Hosts one web page fragment that loads the "/girl.do" route of the local index.html inside
 * fragment_index_layout. On the first onViewCreated, it creates the child with a go_url argument
 * and adds it. Later calls with the child still held only show it, using an enter animation.
 */
package com.dradatec.androidtwelve.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.base.BaseLazyFragment;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.newoffline.LogUtils;
import com.dradatec.androidtwelve.newoffline.web.fragment.SmartRefreshWebFragmentWithNoActionBar;

public class BookStoreIndexWebFragment extends BaseLazyFragment {

    private Fragment bookStoreIndexWebFragment;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new transaction is started every time, and each branch below commits it exactly once.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The field stays set after the view is recreated, which stops a second web fragment from
        // being added to the same container.
        if (bookStoreIndexWebFragment == null) {

            Bundle mainBundle = new Bundle();

                // The result is Constant.FILE_DATA + "index.html#/girl.do", and the part after the
                // hash selects the girl section.
                mainBundle.putString("go_url", Constant.FILE_DATA+"index.html#" + "/girl.do");

            LogUtils.e("------->"+ Constant.FILE_DATA+"index.html#" + "/girl.do");
            bookStoreIndexWebFragment = SmartRefreshWebFragmentWithNoActionBar.getInstance(mainBundle);
            transaction.add(R.id.fragment_index_layout, bookStoreIndexWebFragment).commit();
        } else {
            transaction
                    .setCustomAnimations(R.anim.anim_fragment_in, 0).show(bookStoreIndexWebFragment).commit();
        }


    }

    @Override
    protected int setLayoutId() {
        return R.layout.web_index_fragment;
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }
}
