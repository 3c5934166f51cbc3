/*
 * Feeds a ViewPager with fragments kept in a map keyed by page position and with titles from a
 * separate array; only the current page is resumed.
 */
package com.calvirio.acefast.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;

public class MyFragmentInnerAdapter extends FragmentPagerAdapter {

    private String[] title;
    private HashMap<Integer,Fragment> fragmentsMap;

    public MyFragmentInnerAdapter(FragmentManager fragmentManager,String[] title, HashMap<Integer,Fragment> fragmentsMap) {
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.title = title;
        this.fragmentsMap=fragmentsMap;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentsMap.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the map, so its keys should run from 0 to size-1 for getItem
        // to find each page.
        return fragmentsMap.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Wraps around the titles: with 3 titles, page 4 gets title[1].
        return title[position % title.length];
    }

    public void setTitle(String[] title){
        this.title=title;
    }
}
