/*
 * Shows each level as a text tile whose appearance follows the level's pass type. A tap sends the
 * row's position to the hosting LevelChooseActivity. A tile fades in the first time a position
 * higher than any before it is bound. The start delay builds up over the adapter's whole lifetime,
 * which staggers the rows.
 */
package com.ixlevia.design.codingplanet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlevia.design.codingplanet.R;
import com.ixlevia.design.codingplanet.activities.LevelChooseActivity;
import com.ixlevia.design.codingplanet.model.Level;
import com.ixlevia.design.codingplanet.util.PrefHelper;
import com.ixlevia.design.codingplanet.view.BubbleInterpolator;

import java.util.List;

/**
 * LevelAdapter used to show the levels to choose from
 */
public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.LevelViewHolder> {

    /**
     * The caller's list; each level is read by position at bind time.
     */
    private List<Level> levels;
    private Context context;
    private int lastPos = -1;
    /**
     * Adds up across binds and is never reset, so a row first reached by scrolling waits the full
     * total; the 20th new row starts after 600 ms.
     */
    private long delay;

    public LevelAdapter(Context context, List<Level> levels) {
        this.levels = levels;
        this.context = context;
    }

    @Override
    public LevelAdapter.LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_level_row, parent, false);
        return new LevelViewHolder(v);
    }


    @Override
    public void onBindViewHolder(LevelAdapter.LevelViewHolder holder, int position) {
        // The fade plays only for positions past the highest one already shown, and each one
        // starts 20 ms after the last: the first three start at 220, 240 and 260 ms.
        if (position > lastPos) {
            delay += 20L;
            holder.tv_level_name.setAlpha(0);
            holder.tv_level_name.animate().alpha(1)
                    .setInterpolator(new BubbleInterpolator(0.1, 8.0))
                    .setDuration(600)
                    .setStartDelay(delay + 200L)
                    .start();
            lastPos = position;
        }
        Level level = levels.get(position);
        // passType 2 shows only the lock background and clears the text; 1 marks the current level in
        // white on current_chapter_bg; any other value is black on the rounded background.
        if (level.getPassType() == PrefHelper.UNPASSABLE) {
            holder.tv_level_name.setText("");
            holder.tv_level_name.setBackgroundResource(R.drawable.icon_lock);
        } else if (level.getPassType() == PrefHelper.PASSABLE) {
            holder.tv_level_name.setText(level.getName());
            holder.tv_level_name.setTextColor(Color.WHITE);
            holder.tv_level_name.setBackgroundResource(R.drawable.current_chapter_bg);
        } else {
            holder.tv_level_name.setText(level.getName());
            holder.tv_level_name.setTextColor(Color.BLACK);
            holder.tv_level_name.setBackgroundResource(R.drawable.coner_radius_background);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }


    public class LevelViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_level_name;

        public LevelViewHolder(View v) {
            super(v);
            tv_level_name = v.findViewById(R.id.tv_level_name);
            // The font is read from assets for each holder that is created.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                    "Avenir-Next.ttc");
            tv_level_name.setTypeface(typeface);
            // Taps on locked tiles are sent to the host as well. The context must be a
            // LevelChooseActivity, or the cast throws ClassCastException.
            tv_level_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LevelChooseActivity) context).onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
