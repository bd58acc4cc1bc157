/*
 * Holds one editable program slot (main or f1 to f3) as a five-column grid of instruction codes,
 * capped at a count fixed at creation. The host feeds codes in through addInstruction, and tapping
 * an item removes it through the adapter's click callback. Dragging is routed from the adapter
 * back here to an ItemTouchHelper that reorders through SimpleItemTouchHelper. While
 * setRunning(true) is in effect, adds and removes are ignored, so the program cannot change during
 * execution. The highlight methods let the runner mark the step being executed.
 */
package com.ixlevia.design.codingplanet.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlevia.design.codingplanet.R;
import com.ixlevia.design.codingplanet.adapter.InstructionHolderAdapter;
import com.ixlevia.design.codingplanet.adapter.InstructionItemAdapter;
import com.ixlevia.design.codingplanet.model.OnStartDragListener;
import com.ixlevia.design.codingplanet.model.SimpleItemTouchHelper;
import com.ixlevia.design.codingplanet.util.Utils;
import com.ixlevia.design.codingplanet.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class InstructionsFragment extends Fragment implements OnStartDragListener,InstructionItemAdapter.OnInstructionItemClick{
    /**
     * Created in onCreateView, so onStartDrag must not be reached before the view exists.
     */
    private ItemTouchHelper mItemTouchHelper;
    private RecyclerView rv_instruction,rv_empty;
    private InstructionItemAdapter adapter;
    /**
     * Upper bound on instructions in this slot, read from the "COUNT" argument; it also sizes the
     * placeholder grid.
     */
    private int maxCount;
    private boolean isRunning;
    /**
     * Handed to the adapter at creation and changed only in this class, with each change followed
     * by the matching notify call so the grid stays in step.
     */
    private List<Integer> lists = new ArrayList<>();
    /**
     * Both arguments are required because onCreateView reads them back with getInt, which yields 0
     * if a key is absent.
     */
    public static InstructionsFragment getInstance(int position,int count){
        InstructionsFragment fragment = new InstructionsFragment();
        Bundle bdn = new Bundle();
        bdn.putInt("CURRENT_POSITION",position);
        bdn.putInt("COUNT",count);
        fragment.setArguments(bdn);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instructions,container,false);
        TextView tv_instruction = view.findViewById(R.id.tv_instruction);
        Typeface type = Typeface.createFromAsset(getContext().getAssets(),"inconsolata.otf");
        tv_instruction.setTypeface(type);
        int position = getArguments().getInt("CURRENT_POSITION");
        maxCount = getArguments().getInt("COUNT");
        // Positions outside 0 to 3 leave the label as the layout defines it.
        switch (position){
            case 0:
                tv_instruction.setText("main()");
                break;
            case 1:
                tv_instruction.setText("f1()");
                break;
            case 2:
                tv_instruction.setText("f2()");
                break;
            case 3:
                tv_instruction.setText("f3()");
                break;

        }
        rv_instruction = view.findViewById(R.id.rv_instructions);
        rv_empty = view.findViewById(R.id.rv_empty);
        adapter = new InstructionItemAdapter(getContext(),lists,this,this,false);
        // The rv_empty grid draws maxCount empty placeholder cells, separate from the grid that
        // holds the real instructions.
        InstructionHolderAdapter holderAdapter = new InstructionHolderAdapter(maxCount);
        rv_empty.setLayoutManager(new GridLayoutManager(getContext(),5));
        rv_empty.addItemDecoration(new GridSpacingItemDecoration(5, Utils.dpToPx(1), false));
        rv_empty.setAdapter(holderAdapter);

        // This uses the same five columns and 1 dp spacing as the placeholder grid, so the cells
        // of the two grids line up.
        rv_instruction.setLayoutManager(new GridLayoutManager(getContext(),5));
        rv_instruction.addItemDecoration(new GridSpacingItemDecoration(5, Utils.dpToPx(1), false));
        rv_instruction.setAdapter(adapter);
        // Swipe and move callbacks go to the adapter through SimpleItemTouchHelper, and dragging
        // is started explicitly via onStartDrag.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelper(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rv_instruction);
        return view;
    }
    /**
     * Silently drops the code when running or when full; for example, with maxCount 10 and ten
     * items present, an eleventh call changes nothing. The insert notice uses the new last index.
     */
    public void addInstruction(int instruction){
        if(isRunning){
            return;
        }
        if(lists.size() < maxCount) {
            lists.add(instruction);
            adapter.notifyItemInserted(lists.size() - 1);
        }
    }
    /**
     * The int argument selects List.remove(int index), so this removes by position, not by the
     * Integer value. An out-of-range position is caught and only printed, which leaves the list
     * unchanged.
     */
    private void removeInstruction(int pos){
        if(!isRunning) {
            try {
                lists.remove(pos);
                adapter.notifyItemRemoved(pos);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Unlike add and remove, this is not blocked by isRunning. The highlight is cleared before the
     * list is emptied, so no highlight points at a removed row.
     */
    public void resetInstruction(){
        adapter.removeHighLightItem();
        lists.clear();
        adapter.notifyDataSetChanged();
    }
    /**
     * Turns highlight mode on before marking the index, so the adapter draws the mark in that
     * mode.
     */
    public void showHightLight(int index){
        adapter.setHightLight(true);
        adapter.hightLightItem(index);
    }
    public void removeHighLight(){
        adapter.setHightLight(false);
        adapter.removeHighLightItem();
    }
    public void setRunning(boolean running){
        isRunning = running;
    }
    /**
     * Returns what the adapter reports rather than the local list, so it reflects the order the
     * adapter holds.
     */
    public List<Integer> getAllInstructions(){
        return adapter.getList();
    }
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);

    }

    @Override
    public void onItemClick(int position) {
        removeInstruction(position);
    }

    public InstructionItemAdapter getAdapter(){
        return adapter;
    }
}
