/*
 * Hosts one web page fragment that loads the "/boy.do" route of the local index.html as a child of
 * this fragment. The first time the view is created, it builds the child with a go_url argument
 * and adds it to fragment_index_boy_layout. When the view is created again and the child is still
 * held, it only shows that child with an enter animation.
 */
package com.dradatec.androidtwelve.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.base.BaseLazyFragment;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.newoffline.LogUtils;
import com.dradatec.androidtwelve.newoffline.web.fragment.SmartRefreshWebFragmentWithNoActionBar;

public class BookStoreIndexWebBoyFragment extends BaseLazyFragment {

    private Fragment bookStoreIndexBoyWebFragment;
    private FragmentManager fragmentManagerBoy;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The child fragment manager is fetched once and kept, so later view creations reuse the
        // same manager that owns the web fragment.
        if (fragmentManagerBoy==null){
            fragmentManagerBoy = getChildFragmentManager();
        }
            FragmentTransaction transaction = fragmentManagerBoy.beginTransaction();
            // The field outlives view recreation while the fragment instance itself is kept.
            // Branching on it makes sure the web fragment is added only once and not stacked on
            // every onViewCreated.
            if (bookStoreIndexBoyWebFragment == null) {

                Bundle mainBundle = new Bundle();

                // The route follows the hash, so the URL becomes Constant.FILE_DATA +
                // "index.html#/boy.do" and the web page picks the boy section from it.
                mainBundle.putString("go_url", Constant.FILE_DATA+"index.html#" + "/boy.do");

                LogUtils.e("------->"+ Constant.FILE_DATA+"index.html#" + "/boy.do");
                bookStoreIndexBoyWebFragment = SmartRefreshWebFragmentWithNoActionBar.getInstance(mainBundle);
                transaction.add(R.id.fragment_index_boy_layout, bookStoreIndexBoyWebFragment).commit();
            } else {

                // Show uses anim_fragment_in to enter and no exit animation (0).
                transaction
                        .setCustomAnimations(R.anim.anim_fragment_in, 0).show(bookStoreIndexBoyWebFragment).commit();
            }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.web_index_boy_fragment;
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // This page needs no presenter, so none is created.
        return null;
    }
}
