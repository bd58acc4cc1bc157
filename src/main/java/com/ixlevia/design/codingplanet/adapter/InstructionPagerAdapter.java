/*
 * Serves a caller-built list of instruction pages to a ViewPager. The page count is the list size,
 * and each position returns the fragment at that index, so the list order is the page order.
 */
package com.ixlevia.design.codingplanet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixlevia.design.codingplanet.fragment.InstructionsFragment;

import java.util.List;

/**
 * One page per function of the level: main, then f1 to f3.
 */
public class InstructionPagerAdapter extends FragmentPagerAdapter {

    private List<InstructionsFragment> fragments;

    public InstructionPagerAdapter(FragmentManager fm, List<InstructionsFragment> fragments) {
        super(fm);
        // The list is stored by reference, not copied.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The ViewPager only asks for positions below getCount, so List.get stays in range.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
