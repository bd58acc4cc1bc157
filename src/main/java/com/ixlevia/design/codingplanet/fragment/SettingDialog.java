/*
 * Settings dialog with a background-music toggle, a feedback email action and three developer
 * profile tiles. The music state is read from PrefHelper when the view is built and written back
 * when toggled, and the toggle also starts or stops MusicHelper so the preference and playback
 * stay in step. The label and rounded background of tv_sound are set in two places from the same
 * pair of choices, so a change to one must be made in both. Every clickable view goes through the
 * single onClick dispatcher by view id.
 */
package com.ixlevia.design.codingplanet.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlevia.design.codingplanet.R;
import com.ixlevia.design.codingplanet.util.MusicHelper;
import com.ixlevia.design.codingplanet.util.PrefHelper;
import com.ixlevia.design.codingplanet.util.Utils;

public class SettingDialog extends DialogFragment implements View.OnClickListener{
    /**
     * Corner radii are converted from dp to pixels once, when the class loads.
     */
    private static final int LARGE_CONER = Utils.dpToPx(5);
    private static final int SMALL_CONER = Utils.dpToPx(3);
    private TextView tv_sound;
    @Override
    public void onResume() {
        // Uses the same sizing as the chapter dialog, about five sixths of the screen width; for
        // example, 720 px gives 240 + 360 = 600 px.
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
        View view = inflater.inflate(R.layout.dialog_setting,container,false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
        tv_sound = view.findViewById(R.id.tv_sound);
        TextView tv_feedback = view.findViewById(R.id.tv_feedback);
        TextView tv_name1 = view.findViewById(R.id.tv_name1);
        TextView tv_name2 = view.findViewById(R.id.tv_name2);
        TextView tv_name3 = view.findViewById(R.id.tv_name3);
        TextView tv_developers = view.findViewById(R.id.tv_developers);
        TextView tv_setting = view.findViewById(R.id.tv_setting);
        ImageView img1 = view.findViewById(R.id.img1);
        ImageView img2 = view.findViewById(R.id.img2);
        ImageView img3 = view.findViewById(R.id.img3);
        RelativeLayout profile1 = view.findViewById(R.id.profile1);
        RelativeLayout profile2 = view.findViewById(R.id.profile2);
        RelativeLayout profile3 = view.findViewById(R.id.profile3);
        profile1.setOnClickListener(this);
        profile2.setOnClickListener(this);
        profile3.setOnClickListener(this);
        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "Avenir-Next.ttc");
        tv_setting.setTypeface(typeface);
        tv_developers.setTypeface(typeface);
        tv_name1.setTypeface(typeface);
        tv_name2.setTypeface(typeface);
        tv_name3.setTypeface(typeface);
        tv_sound.setTypeface(typeface);
        tv_feedback.setTypeface(typeface);
        // The initial look follows the stored preference: a white background when music is on and
        // the darker numeric colour when off, with matching label text.
        if (PrefHelper.isBackgroundMusicOn(getContext())) {
            tv_sound.setText(getString(R.string.sound_on));
            tv_sound.setBackground(Utils.getRoundRectDrawable(Color.WHITE, LARGE_CONER));
        } else {
            tv_sound.setText(getString(R.string.sound_off));
            tv_sound.setBackground(Utils.getRoundRectDrawable(-15197145, LARGE_CONER));
        }
        tv_feedback.setBackground(Utils.getRoundRectDrawable(Color.WHITE,LARGE_CONER));
        img1.setBackground(Utils.getRoundRectDrawable(-15197145, SMALL_CONER));
        img2.setBackground(Utils.getRoundRectDrawable(-15197145, SMALL_CONER));
        img3.setBackground(Utils.getRoundRectDrawable(-15197145, SMALL_CONER));
        tv_sound.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
        // Unlike the chapter dialog, this one can be dismissed with back or an outside tap.
        setCancelable(true);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Ids that match no case are ignored.
        switch (v.getId()){
            case R.id.tv_sound:
                switchBackgroundMusic();
                break;
            case R.id.tv_feedback:
                createEmailIntent();
                break;
            case R.id.profile1:
                onProfileItemClick(0);
                break;
            case R.id.profile2:
                onProfileItemClick(1);
                break;
            case R.id.profile3:
                onProfileItemClick(2);
                break;
        }
    }
    private void createEmailIntent(){
        String link = getString(R.string.email_link);
        // ACTION_SENDTO with the URI from the string resource limits the choice to apps that
        // handle that URI. The subject is fixed and the body starts empty.
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
        mailIntent.setData(Uri.parse(link));
        mailIntent.putExtra(Intent.EXTRA_SUBJECT,"Feedback to CodingPlanets");
        mailIntent.putExtra(Intent.EXTRA_TEXT,"");
        // When no app can take the intent, starting it throws, and the user gets a short toast
        // instead of a crash.
        try {
            startActivity(Intent.createChooser(mailIntent, getString(R.string.choose_mail)));
        }catch (Exception e){
            Toast.makeText(getContext(),getString(R.string.no_email_installed),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The preference is written before the music call, so the stored state is updated even if
     * playback start or stop fails. Each branch sets the label and background to the opposite
     * state.
     */
    private void switchBackgroundMusic(){
        if (PrefHelper.isBackgroundMusicOn(getContext())) {
            PrefHelper.setBackgroundMusic(getContext(), false);
            tv_sound.setText(getString(R.string.sound_off));
            tv_sound.setBackground(Utils.getRoundRectDrawable(-15197145, LARGE_CONER));
            MusicHelper.stopMusic();
        } else {
            PrefHelper.setBackgroundMusic(getContext(), true);
            tv_sound.setText(getString(R.string.sound_on));
            tv_sound.setBackground(Utils.getRoundRectDrawable(Color.WHITE,LARGE_CONER));
            MusicHelper.playMusic(getContext());

        }
    }
    /**
     * Maps tile 0 to 2 to a profile address and opens it through a chooser. Any failure to start
     * the activity is swallowed, so nothing is shown to the user.
     */
    private void onProfileItemClick(int item){
        String profileLink = "";
        switch (item){
            case 0:
                profileLink = "https://profiles.example/developer-one";
                break;
            case 1:
                profileLink = "https://profiles.example/developer-two";
                break;
            case 2:
                profileLink = "https://profiles.example/developer-three";
                break;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(profileLink));
        try {
            startActivity(Intent.createChooser(intent, "Choose Browser"));
        }catch (Exception e){

        }

    }
}
