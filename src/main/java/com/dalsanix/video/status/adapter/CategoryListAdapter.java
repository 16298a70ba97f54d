/*
 * Shows category names as grid cards, each painted with a color picked at random from a list
 * loaded once in the constructor. Data comes in only through addAll, which appends to dataSet and
 * refreshes the whole list. Binding reads dataSet by position and sets a tap on the card that
 * opens CategoryVideoListActivity with that category's name and id as extras.
 */
package com.dalsanix.video.status.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsanix.video.status.R;
import com.dalsanix.video.status.activity.CategoryVideoListActivity;
import com.dalsanix.video.status.model.CategoryInfo;
import com.dalsanix.video.status.utils.Utils;

import java.util.ArrayList;
import java.util.Random;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<CategoryInfo> dataSet = new ArrayList<>();
    Context mContext;
    /**
     * Holds color resource IDs, not color values; each entry is resolved through
     * ContextCompat.getColor when a card is bound.
     */
    ArrayList<Integer> colors = new ArrayList<>();

    public CategoryListAdapter(Context context) {
        mContext = context;
        colors.addAll(Utils.getColors());
    }

    /**
     * Appends rather than replaces, so two calls show both batches. A failure while copying, such
     * as a null list, is only printed, and the list is still refreshed.
     */
    public void addAll(ArrayList<CategoryInfo> categories) {
        try {
            dataSet.addAll(categories);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return new CategoryViewHolder(inflater.inflate(R.layout.list_item_category, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CategoryInfo categoryInfo = dataSet.get(position);

        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

        categoryViewHolder.tvCategory.setText(categoryInfo.cat_name);
        // MIN is 0 and MAX is size-1, so the pick reduces to nextInt(size): with 5 colors,
        // nextInt(5) gives 0 to 4. A new pick is made on every bind, so a card can change color
        // when it scrolls back into view. An empty color list makes nextInt throw.
        int MAX = colors.size()-1;
        int MIN = 0;
        Random random = new Random();
        int index = random.nextInt((MAX - MIN) + 1) + MIN;
        categoryViewHolder.card_view.setCardBackgroundColor(ContextCompat.getColor(mContext, colors.get(index)));

        // categoryInfo is final, so the listener captures this bind's item; a recycled holder gets
        // a fresh listener for its new item.
        categoryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CategoryVideoListActivity.class);
                intent.putExtra("title",categoryInfo.cat_name);
                intent.putExtra("id",categoryInfo.id);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }


    /**
     * Keeps the two views found once per inflated row, so binding does not search the layout
     * again.
     */
    private static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategory;
        CardView card_view;

        CategoryViewHolder(View view) {
            super(view);
            tvCategory = view.findViewById(R.id.tvCategory);
            card_view = view.findViewById(R.id.card_view);
        }
    }
}
