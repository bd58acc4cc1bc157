/*
 * Shows a list of instruction codes as icon buttons, choosing each icon from its code. When
 * highlighting is on, the row at highLightIndex gets the highlighted version of its icon.
 * Releasing a touch on an icon reports its position to OnInstructionItemClick. As an
 * ItemTouchHelperAdapter, it reorders the backing list in place during drags. Its holders grow
 * with a soft vibration when picked up and shrink back when released. getList returns that same
 * list, so callers see the new order. hightLightItem and removeHighLightItem set the index and
 * rebind every row.
 */
package com.ixlevia.design.codingplanet.adapter;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.ixlevia.design.codingplanet.R;
import com.ixlevia.design.codingplanet.model.Instructions;
import com.ixlevia.design.codingplanet.model.Intensity;
import com.ixlevia.design.codingplanet.model.ItemTouchHelperAdapter;
import com.ixlevia.design.codingplanet.model.ItemTouchHelperViewHolder;
import com.ixlevia.design.codingplanet.model.OnStartDragListener;
import com.ixlevia.design.codingplanet.util.CIVibrateManager;

import java.util.Collections;
import java.util.List;

/**
 * InstructionItemAdapter used to show item when user choose instruction
 */
public class InstructionItemAdapter extends RecyclerView.Adapter<InstructionItemAdapter.ViewHolder> implements ItemTouchHelperAdapter {
    private static final int VIEW_TYPE_EMPTY = 0;
    private static final int VIEW_TYPE_INSTRUCTION = 1;
    /**
     * Instruction codes shared with the caller and reordered in place by onItemMove.
     */
    private List<Integer> list;
    private OnInstructionItemClick onInstructionItemClick;
    private OnStartDragListener onStartDragListener;
    private Context context;
    private boolean isHightLight;
    /**
     * Starts at 0, so turning highlighting on before calling hightLightItem highlights the first
     * row; -1 matches no row.
     */
    private int highLightIndex;

    public InstructionItemAdapter(Context context, List<Integer> list, OnInstructionItemClick onInstructionItemClick,
                                  OnStartDragListener onStartDragListener, boolean isHighLight) {
        this.context = context;
        this.list = list;
        this.onInstructionItemClick = onInstructionItemClick;
        this.onStartDragListener = onStartDragListener;
        this.isHightLight = isHighLight;
    }

    @Override
    public InstructionItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_instruction_view, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        int instruction = list.get(position);
        final ImageView img_button = (ImageView) holder.itemView;
        // Each branch sets an image, so a reused view never keeps the highlight from its previous
        // item.
        if (isHightLight) {
            if (holder.getAdapterPosition() == highLightIndex) {
                changeImage(instruction, img_button, true);
            } else {
                changeImage(instruction, img_button, false);
            }
        } else {
            changeImage(instruction, img_button, false);
        }
        // A new listener replaces the old one on every bind. Returning true consumes every event,
        // including ACTION_DOWN, which lets the view receive the later ACTION_UP. As a result, any
        // release counts as a click, even one outside the view, and ordinary click listeners on
        // the view never run.
        img_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                } else if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
                    if (onInstructionItemClick != null) {
                        // Reads the position at release time, so a row moved by a drag reports its
                        // new index.
                        onInstructionItemClick.onItemClick(holder.getAdapterPosition());
                    }
                }
                return true;
            }
        });
    }

    private void changeImage(int instruction, ImageView img_button, boolean isHightLight) {
        // Codes other than these seven leave the view's current image unchanged.
        switch (instruction) {
            case Instructions.PICK:
                img_button.setImageResource(isHightLight ? R.drawable.icon_act_highlight : R.drawable.icon_act);
                break;
            case Instructions.TURN_LEFT:
                img_button.setImageResource(isHightLight ? R.drawable.icon_turn_left_highlight : R.drawable.icon_turn_left);
                break;
            case Instructions.TURN_RIGHT:
                img_button.setImageResource(isHightLight ? R.drawable.icon_turn_right_highlight : R.drawable.icon_turn_right);
                break;
            case Instructions.MOVE_FORWARD:
                img_button.setImageResource(isHightLight ? R.drawable.icon_move_forward_highlight : R.drawable.icon_move_forward);
                break;
            case Instructions.F1:
                img_button.setImageResource(isHightLight ? R.drawable.icon_f1_highlight : R.drawable.icon_f1);
                break;
            case Instructions.F2:
                img_button.setImageResource(isHightLight ? R.drawable.icon_f2_highlight : R.drawable.icon_f2);
                break;
            case Instructions.F3:
                img_button.setImageResource(isHightLight ? R.drawable.icon_f3_highlight : R.drawable.icon_f3);
                break;
        }
    }

    public void hightLightItem(int index) {
        this.highLightIndex = index;
        // Rebinds all rows so that both the old and the new highlighted rows are redrawn.
        notifyDataSetChanged();
    }

    public void removeHighLightItem() {
        this.highLightIndex = -1;
        notifyDataSetChanged();
    }

    public void setHightLight(boolean isHightLight) {
        // Only stores the flag; rows keep their icons until they are next rebound, for example by
        // hightLightItem.
        this.isHightLight = isHightLight;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moves the item one step at a time so that each item in between shifts by one place;
        // moving 0 to 2 in [A,B,C] gives [B,A,C] and then [B,C,A].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        // One move notification matches the combined effect of the swaps, and returning true
        // accepts the move.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {


        public ViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void onItemSelected() {
            // Pick-up feedback: a soft vibration and an overshooting scale-up to 1.5 over 250 ms.
            CIVibrateManager.vibrate(context, Intensity.SOFT);
            itemView.animate().scaleX(1.5f).scaleY(1.5f).setDuration(250).setInterpolator(new OvershootInterpolator()).start();
        }

        @Override
        public void onItemClear() {
            // Restores normal scale when the drag ends.
            itemView.animate().scaleX(1).scaleY(1).setDuration(100).start();
        }
    }

    /**
     * Listener for on Item click
     */
    public interface OnInstructionItemClick {
        public void onItemClick(int position);
    }

    /**
     * Returns the live list in its current order after drags, not a snapshot.
     */
    public List<Integer> getList() {
        return list;
    }
}
