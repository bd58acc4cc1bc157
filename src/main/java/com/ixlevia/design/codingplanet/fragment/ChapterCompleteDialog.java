/*
 * Shows a non-cancelable end-of-chapter dialog whose title and planet picture come from the
 * category string passed to getDialogInstance. The category travels through the fragment
 * arguments, so it survives re-creation. onCreateView reads it back to set the header and image,
 * and to swap the unlock text for the "More Planets" entry. onResume sizes the window each time it
 * becomes visible, and the only way out is the continue text, which returns the hosting
 * GamePlayActivity to its main menu.
 */
package com.ixlevia.design.codingplanet.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlevia.design.codingplanet.R;
import com.ixlevia.design.codingplanet.activities.GamePlayActivity;

public class ChapterCompleteDialog extends DialogFragment implements View.OnClickListener{
    /**
     * Use this factory rather than the constructor, because onCreateView reads "CATEGORY" from the
     * arguments and would fail without them.
     */
    public static ChapterCompleteDialog getDialogInstance(String category) {
        ChapterCompleteDialog dialog = new ChapterCompleteDialog();
        Bundle bdn = new Bundle();
        bdn.putString("CATEGORY",category);
        dialog.setArguments(bdn);
        return dialog;
    }

    @Override
    public void onResume() {
        // Sets the window to about five sixths of the screen width using integer division; for
        // example, 1080 px gives 360 + 540 = 900 px. This runs before super.onResume so the size
        // is set each time the dialog comes back.
        int width = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = (width / 3) + (width / 2);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        super.onResume();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_complete,container,false);
        String category = getArguments().getString("CATEGORY");
        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(),"Avenir-Next.ttc");
        TextView dialog_header = view.findViewById(R.id.dialog_header);
        TextView tv_level_unlocked = view.findViewById(R.id.tv_level_unlocked);
        TextView tv_continue = view.findViewById(R.id.tv_continue);
        ImageView imgPlanet = view.findViewById(R.id.img_planet);
        dialog_header.setTypeface(typeface);
        tv_level_unlocked.setTypeface(typeface);
        tv_continue.setTypeface(typeface);
        tv_continue.setOnClickListener(this);
        dialog_header.setText(category);
        imgPlanet.setImageResource(getPlanetImage(category));
        // The comparison is exact and case-sensitive, so only that literal category replaces the
        // unlock text from the layout.
        if(category.equals("More Planets")){
            tv_level_unlocked.setText("Comming Soon");
        }
        // Not cancelable, so back presses and outside taps are ignored and the continue button is
        // the only exit.
        setCancelable(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
        return view;
    }

    /**
     * The cast requires the dialog to be shown from a GamePlayActivity; any other host makes this
     * throw ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((GamePlayActivity)getContext()).goBackToMainMenu();
    }
    /**
     * Maps a category to a planet drawable by exact string match, checked in order. Any unmatched
     * category keeps the cyan default, and "More Planets" picks the same cyan, so for example
     * "Loop" gives yellow and "loop" gives cyan.
     */
    private int getPlanetImage(String category){
        int planet = R.drawable.texture_planet_cyan;
        if(category.equals("Function")){
            planet =  R.drawable.texture_planet_red;
        }
        else if(category.equals("Loop")){
            planet =  R.drawable.texture_planet_yellow;
        }
        else if(category.equals("Final")){
            planet =  R.drawable.texture_planet_blue;
        }
        else if(category.equals("More Planets")){
            planet =  R.drawable.texture_planet_cyan;
        }
        return planet;
    }


}
