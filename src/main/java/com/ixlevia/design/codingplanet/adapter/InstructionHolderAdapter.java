/*
 * Fills maxCount cells, each with the empty-slot icon, and uses no item data, so every position
 * binds the same image. The count comes only from the constructor, and nothing in the class
 * changes it afterwards.
 */
package com.ixlevia.design.codingplanet.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixlevia.design.codingplanet.R;

/**
 * InstructionHolderAdapter only used to draw bounding box in InstructionHolder View
 */

public class InstructionHolderAdapter extends RecyclerView.Adapter<InstructionHolderAdapter.ItemViewHolder> {


    private int maxCount;

    public InstructionHolderAdapter(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public InstructionHolderAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_instruction_view, parent, false);
        return new ItemViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // The root of the inflated item layout must be an ImageView for this cast to work.
        final ImageView img_button = (ImageView) holder.itemView;
        img_button.setImageResource(R.drawable.icon_vacancy);
    }


    @Override
    public int getItemCount() {
        return maxCount;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {


        public ItemViewHolder(View itemView) {
            super(itemView);

        }

    }
}
