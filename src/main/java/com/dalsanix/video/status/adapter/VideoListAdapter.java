/*
 * Feeds a RecyclerView a mixed list in which VideoInfo entries become thumbnail tiles and AdView
 * entries become banner rows. getItemViewType picks the row kind from each entry's runtime class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Video rows get a
 * title, a Glide-loaded thumbnail behind a spinning placeholder, and a tap that opens
 * VideoPlayActivity with the title and video URL. Ad rows send a fresh ad request. Entries arrive
 * only through addAll, which appends and refreshes the whole list.
 */
package com.dalsanix.video.status.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.CircularProgressDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsanix.video.status.R;
import com.dalsanix.video.status.activity.VideoPlayActivity;
import com.dalsanix.video.status.model.VideoInfo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds VideoInfo and AdView entries in row order, so where a caller inserts AdView markers
     * decides where banners appear.
     */
    ArrayList<Object> dataSet = new ArrayList<>();
    Context mContext;

    public VideoListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends without clearing. The elements are copied into dataSet, so a caller can clear and
     * reuse its own list afterwards. A copy failure is only printed, and the refresh still
     * happens.
     */
    public void addAll(ArrayList<Object> items) {
        try {
            dataSet.addAll(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Row kinds returned by getItemViewType and tested when creating and binding holders.
     */
    private static final int VIDEO = 0,
            NATIVE_AD = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Any type other than VIDEO inflates the ad layout, including the -1 returned for unknown
        // entries.
        if (viewType == VIDEO) {
            return new VideoViewHolder(inflater.inflate(R.layout.list_item_video, viewGroup, false));
        } else {
            return new NativeAdViewHolder(inflater.inflate(R.layout.item_native_ad, viewGroup, false));
        }
    }

    /**
     * Rewritten on every video bind. Each Glide request keeps the drawable it was given, so the
     * field only points at the latest one.
     */
    CircularProgressDrawable circularProgressDrawable;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);
        if (type == VIDEO) {
            final VideoInfo videoInfo = (VideoInfo) dataSet.get(position);
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            videoViewHolder.textViewName.setText(videoInfo.title);
            // A new spinner is started for each bind and shown until Glide puts the bitmap in its
            // place.
            circularProgressDrawable = new CircularProgressDrawable(mContext);
            circularProgressDrawable.setStrokeWidth(5f);
            circularProgressDrawable.setCenterRadius(30f);
            circularProgressDrawable.start();

            Glide.with(mContext)
                    .load(videoInfo.video_thumb)
                    .asBitmap()
                    .placeholder(circularProgressDrawable)
                    .into(videoViewHolder.ivVideo);

            videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    intent.putExtra("title", videoInfo.title);
                    intent.putExtra("video_url", videoInfo.video_url);
                    mContext.startActivity(intent);
                }
            });
        } else if (type == NATIVE_AD) {
            // The AdView stored in dataSet is never displayed; only its class is checked. The
            // banner comes from the adView inside the inflated row, which loads a new ad on every
            // bind.
            NativeAdViewHolder nativeViewHolder = (NativeAdViewHolder) holder;
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            nativeViewHolder.mAdView.loadAd(adRequest);
            nativeViewHolder.mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Only a failure is acted on: the SDK's error code is logged. The other
                    // callbacks are empty.
                    Log.e("errorCode",errorCode+" - ");
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // VideoInfo maps to VIDEO and AdView to NATIVE_AD. Anything else maps to -1, which
        // onBindViewHolder leaves unfilled.
        Object recyclerViewItem = dataSet.get(position);
        if (recyclerViewItem instanceof VideoInfo) {
            return VIDEO;
        } else if (recyclerViewItem instanceof AdView) {
            return NATIVE_AD;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        ImageView ivVideo;

        public VideoViewHolder(View view) {
            super(view);
            textViewName = view.findViewById(R.id.tvTitle);
            ivVideo = view.findViewById(R.id.ivVideo);
        }
    }

    private static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        AdView mAdView;

        NativeAdViewHolder(View view) {
            super(view);
            mAdView = view.findViewById(R.id.adView);
        }
    }
}
