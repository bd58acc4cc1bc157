/*
 * Builds intro pages on demand from their index through IntroFragment.getInstance, with the page
 * count fixed at three.
 */
package com.ixlevia.design.codingplanet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixlevia.design.codingplanet.fragment.IntroFragment;

/**
 * The three storyline pages of the intro.
 */
public class IntroPagerAdapter extends FragmentPagerAdapter {

    public IntroPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return IntroFragment.getInstance(position);
    }

    @Override
    public int getCount() {
        // The pager requests only positions 0 to 2, so getInstance has to handle exactly those
        // indexes.
        return 3;
    }
}
