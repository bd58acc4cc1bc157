/*
 * Binds code categories to RecyclerView rows, using a left, right or coming-soon layout chosen by
 * each item's type. The constructor adds a locked "More Planets" coming-soon entry to the caller's
 * list. A row bound at a position higher than any before it gets a pop-in animation of the planet
 * image and a fade-in of its texts, with a start delay that keeps growing. A tap on the play
 * button of an unlocked category sends the planet image's screen position and size to the hosting
 * MainActivity. The shared isClicked flag then blocks further taps until the host resets it
 * through setClicked.
 */
package com.ixlevia.design.codingplanet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixlevia.design.codingplanet.R;
import com.ixlevia.design.codingplanet.activities.MainActivity;
import com.ixlevia.design.codingplanet.model.CodeCategory;
import com.ixlevia.design.codingplanet.model.Position;
import com.ixlevia.design.codingplanet.util.Utils;
import com.ixlevia.design.codingplanet.view.BubbleInterpolator;

import java.util.List;

/**
 * CategoryAdapter used to show all code category item
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * This is the caller's own list. The constructor adds an item to it, so each new adapter built
     * on the same list appends one more entry.
     */
    private List<CodeCategory> categories;
    /**
     * Grows by 3 ms for each newly animated row and is never reset, so later rows start their
     * planet animation later.
     */
    private long delay;
    /**
     * Highest position animated so far; it starts at -1 so that position 0 animates.
     */
    private int lastPos = -1;
    private Context context;
    /**
     * One flag for the whole adapter, so an accepted tap on any row blocks play on every row until
     * setClicked changes it.
     */
    private boolean isClicked;


    public CategoryAdapter(Context context, List<CodeCategory> categories) {
        this.categories = categories;
        this.context = context;
        // The coming-soon type selects its own layout, and the lock flag makes play taps on this
        // entry do nothing.
        CodeCategory item = new CodeCategory();
        item.setPosition(3);
        item.setTitle("More Planets");
        item.setDesc("");
        item.setLevel("");
        item.setLargeImage("texture_planet_cyan");
        item.setType(Utils.COMMING_SOON);
        item.setCategoryType("");
        item.setLock(true);
        categories.add(item);
    }


    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
        View v = null;
        // getItemViewType returns the item's type, so each item's type must be one of these three
        // constants; any other type leaves v null.
        if (viewType == Utils.LEFT) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.left_item_code_category, parent, false);
        } else if (viewType == Utils.RIGHT) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.right_item_code_category, parent, false);
        } else if (viewType == Utils.COMMING_SOON) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comming_soon_item_code_category, parent, false);
        }
        return new CategoryViewHolder(v);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return categories.get(position).getType();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // Coming-soon rows are not filled from their item, so their views show whatever the layout
        // provides.
        if (categories.get(position).getType() != Utils.COMMING_SOON) {
            holder.bindData(categories.get(position));
        }
        // Only positions past the last animated one animate, so scrolling back does not replay the
        // effect. The first three rows get planet start delays of 27, 30 and 33 ms.
        if (position > lastPos) {
            delay += 3L;
            // Scale and alpha start at zero and animate to full. The texts fade in 200 ms after
            // binding, while the planet grows over 800 ms with the bubble interpolator.
            holder.largePlanetView.setScaleX(0);
            holder.largePlanetView.setScaleY(0);
            holder.tvTitle.setAlpha(0);
            holder.tvDesc.setAlpha(0);
            holder.playBtn.setAlpha(0);
            holder.largePlanetView.animate().setStartDelay(delay + 24L).scaleX(1).scaleY(1).setDuration(800)
                    .setInterpolator(new BubbleInterpolator(0.2, 10.0))
                    .start();
            holder.tvTitle.animate().alpha(1).setDuration(300).setStartDelay(200L).start();
            holder.tvDesc.animate().alpha(1).setDuration(300).setStartDelay(200L).start();
            holder.playBtn.animate().alpha(1).setDuration(300).setStartDelay(200L).start();
            lastPos = position;
        }
    }


    @Override
    public void onViewDetachedFromWindow(CategoryViewHolder holder) {
        // Clears any view animation set on the row's container when the row leaves the window.
        holder.clearAnimation();
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * CategoryViewHolder used to hold Item View Object(Left-Item, Right-Item, CommingSoonItem)
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private TextView tvLevel;
        private TextView tvTitle;
        private TextView tvDesc;
        private TextView playBtn;
        private RelativeLayout container;
        public ImageView largePlanetView;
        public ImageView img_lock;

        public CategoryViewHolder(View view) {

            super(view);
            // Every layout, the coming-soon one included, must contain tvTitle, tvDesc, playBtn
            // and largePlanetView, because the constructor and the binding use them for every
            // type.
            container = view.findViewById(R.id.container);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDesc = view.findViewById(R.id.tvDesc);
            tvLevel = view.findViewById(R.id.tvLevel);
            largePlanetView = view.findViewById(R.id.largePlanetView);
            img_lock = view.findViewById(R.id.img_lock);
            playBtn = view.findViewById(R.id.playBtn);


            // The font is loaded from assets each time a holder is created.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                    "Avenir-Next.ttc");
            tvTitle.setTypeface(typeface);
            tvDesc.setTypeface(typeface);
            playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the row's position at the moment of the tap, not the position it had
                    // when bound.
                    CodeCategory category = categories
                            .get(getAdapterPosition());
                    if(!category.isLock() ) {
                        Log.i("CLICK", "" + isClicked);
                        if (!isClicked) {
                            // Set before calling the host, so a second tap is ignored until
                            // setClicked(false) is called.
                            isClicked = true;
                            int[] location = new int[2];
                            // The screen coordinates and size of the planet image are packed into
                            // a Position and handed to the host together with the image view.
                            largePlanetView.getLocationOnScreen(location);
                            Position planetImagePos = new Position();
                            planetImagePos.setWidth(largePlanetView.getWidth());
                            planetImagePos.setHeight(largePlanetView.getHeight());
                            planetImagePos.setX(location[0]);
                            planetImagePos.setY(location[1]);
                            ((MainActivity) context).onItemClick(category, planetImagePos, getAdapterPosition(), largePlanetView);

                        }
                    }
                }
            });

        }

        public void clearAnimation() {
            container.clearAnimation();
        }


        public void bindData(CodeCategory category) {
            tvTitle.setText(category.getTitle());
            tvDesc.setText(category.getDesc());
            tvLevel.setText(category.getLevel());
            try {
                // The drawable is looked up by the item's image name in the app package.
                // getIdentifier returns 0 when no drawable has that name. Exceptions from the
                // lookup or the load request are printed, and the image is left as it was.
                Glide.with(context).load(context.getResources().getIdentifier(category.getLargeImage(),
                        "drawable", context.getPackageName()))
                        .error(R.drawable.texture_planet_red).into(largePlanetView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Visibility is set in both cases because holders are reused for different items.
            if (category.isLock()) {
                img_lock.setVisibility(View.VISIBLE);
            } else {
                img_lock.setVisibility(View.GONE);
            }
        }
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }
}
