/*
 * Turns ItemTouchHelper drag gestures into adapter moves. Each time a dragged holder crosses
 * another, onMove passes both adapter positions to onItemMove, and that boolean tells the helper
 * whether the move happened. onSelectedChanged and clearView bracket each drag, so a holder's
 * onItemSelected is followed by onItemClear once the helper resets the view.
 */
package com.ixlevia.design.codingplanet.model;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag to reorder in any direction on a grid, after a long press; no swipe. Moves go to the
 * {@link ItemTouchHelperAdapter}, and holders that are {@link ItemTouchHelperViewHolder} are told
 * when a drag starts and ends.
 */
public class SimpleItemTouchHelper extends ItemTouchHelper.Callback {

    /**
     * Final and set once, so every move in a gesture reaches the same adapter.
     */
    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelper(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // All four directions let a cell travel sideways and across rows. The swipe flags are 0,
        // so together with isItemViewSwipeEnabled no swipe starts and onSwiped is not reached.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning false from onItemMove tells ItemTouchHelper that the holders were not swapped,
        // so it keeps tracking against the old positions.
        return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When a drag ends the state is IDLE and ItemTouchHelper passes a null holder. The check
        // therefore signals only drag starts, and the instanceof test also rejects null.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super first resets the view's translation and elevation, so onItemClear acts on the
        // restored view.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
