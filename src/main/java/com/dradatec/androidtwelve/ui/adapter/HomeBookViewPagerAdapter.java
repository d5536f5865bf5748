/*
 * Supplies a ViewPager with fragments from a list set through setFragments, and titles each page
 * from the home_tabs string array. A null list gives zero pages, and getItem returns null for
 * positions beyond the list.
 */
package com.dradatec.androidtwelve.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;

import java.util.List;

public class HomeBookViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public HomeBookViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments == null || position >= fragments.size()) {
            return null;
        }

        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab array is indexed by page position, so it needs at least as many entries as there
        // are fragments.
        String []tabs =MyApplication.getMyApplication().getResources().getStringArray(R.array.home_tabs);
        return tabs[position];
    }

    @Override
    public int getCount() {
        return fragments==null?0:fragments.size();
    }
}
