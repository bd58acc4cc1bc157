/*
 * Shows one page of the intro storyline as a square picture as wide as the screen, centred in its
 * parent. The page index comes in through the "POS" argument set by getInstance and selects one of
 * three storyline drawables. Any other index leaves the image view as the layout defines it.
 */
package com.ixlevia.design.codingplanet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixlevia.design.codingplanet.R;

public class IntroFragment extends Fragment{
    private int position;
    public static IntroFragment getInstance(int position){
        Bundle bdn = new Bundle();
        bdn.putInt("POS",position);
        IntroFragment fragment = new IntroFragment();
        fragment.setArguments(bdn);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The square is sized from widthPixels in both dimensions, and FIT_XY stretches the
        // drawable to fill it, ignoring the drawable's own aspect ratio.
        RelativeLayout.LayoutParams lpView = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        lpView.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView imageView = view.findViewById(R.id.introImageView);
        imageView.setLayoutParams(lpView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        position = getArguments().getInt("POS");
        switch (position){
            case 0:
                imageView.setImageResource(R.drawable.storyline_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.storyline_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.storyline_3);
                break;
        }
        return view;
    }
}
