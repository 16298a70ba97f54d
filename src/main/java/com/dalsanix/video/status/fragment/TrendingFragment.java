/*
 * Shows the same kind of paged video grid, but always asks for type "popular" and ignores any
 * arguments. Page 1 is posted to URLs.TEST when the view is created. Each reply is parsed into
 * VideoResp, given AdView markers for every fifth row, and appended to VideoListAdapter. Later
 * pages are fetched from the scroll listener only while loading is true. The response handler sets
 * loading after a full page or a failure, and the listener clears it before calling getData.
 */
package com.dalsanix.video.status.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalsanix.video.status.R;
import com.dalsanix.video.status.adapter.VideoListAdapter;
import com.dalsanix.video.status.model.VideoResp;
import com.dalsanix.video.status.utils.Constant;
import com.dalsanix.video.status.utils.Debug;
import com.dalsanix.video.status.utils.MarginDecoration;
import com.dalsanix.video.status.utils.RecyclerItemClickListener;
import com.dalsanix.video.status.utils.URLs;
import com.dalsanix.video.status.utils.Utils;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class TrendingFragment extends Fragment {

    View view;
    VideoListAdapter adapter;
    VideoResp videoResp;
    /**
     * Scratch buffer for one page: cleared on each success, filled, then copied into the adapter.
     */
    ArrayList<Object> videoList = new ArrayList<>();
    ProgressDialog pd;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Stays false until a reply allows paging, which keeps scroll events from starting requests
     * early.
     */
    private boolean loading = false;

    public TrendingFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_home, container, false);
        pd = new ProgressDialog(getActivity());
        pd.setMessage("Loading...");
        initRecyclerView();
        getData();
        return view;
    }

    public void initRecyclerView() {
        RecyclerView recList = view.findViewById(R.id.rvVideos);
        recList.addItemDecoration(new MarginDecoration(getActivity()));
        recList.setHasFixedSize(true);
        // Ten spans allow two 5-span tiles side by side or one 10-span full-width row.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 10);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // A full-width row falls at 4, 9, 14 and so on, which is where onSuccess places
                // ads.
                if (position % 5 == 4) {
                    return 10;
                } else {
                    return 5;
                }
            }
        });
        adapter = new VideoListAdapter(getActivity());
        recList.setLayoutManager(manager);
        recList.setAdapter(adapter);
        recList.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }
                })
        );
        recList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    // Paging triggers when first visible position plus visible children reaches
                    // the item count. For example, 18 + 6 >= 24 fires on a 24-row list.
                    visibleItemCount = manager.getChildCount();
                    totalItemCount = manager.getItemCount();
                    pastVisiblesItems = manager.findFirstVisibleItemPosition();

                    if (loading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            //Do pagination.. i.e. fetch new data
                            loading = false;
                            getData();
                        }
                    }
                }
            }
        });
    }

    public void getData() {
        if (Utils.isInternetConnected(getActivity())) {
            RequestParams paramList = new RequestParams();
            // Page 1 at first, then the token from the latest successful reply; after a failure
            // the same token is sent again.
            if (videoResp != null) {
                paramList.put("page", videoResp.nextPageToken);
            } else {
                paramList.put("page", 1);
            }
            paramList.put("type", "popular");

            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(Constant.TIMEOUT);
            client.post(URLs.TEST, paramList, new VideoResponseHandler());
            Debug.e("login",paramList.toString()+"-");
        } else {
            Toast.makeText(getActivity(), Constant.ERROR_MESSAGE, Toast.LENGTH_LONG).show();

        }
    }

    public class VideoResponseHandler extends JsonHttpResponseHandler {

        @Override
        public void onFinish() {
            super.onFinish();
            // Called after success or failure; getData here does not show the dialog first.
            pd.dismiss();
        }

        // Fail method
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            Debug.e("Failed", responseString+" - ");
            // Lets the next scroll to the end retry the page that failed.
            loading = true;
        }

        // A timeout or a JSON error body comes here.
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            // Same as above for failures that carry a JSON body or none at all.
            loading = true;
        }


        // Success method
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
            super.onSuccess(statusCode, headers, jsonObject);
            Debug.e("login_resp", jsonObject+"- -");
            Gson gson = new Gson();
            Type listType = new TypeToken<VideoResp>() {}.getType();
            // Overwriting videoResp moves the next page token forward.
            videoResp = gson.fromJson(jsonObject.toString(), listType);
            try {
                if (videoResp.success) {
                    videoList.clear();
                    videoList.addAll(videoResp.items);

                    // A full page of 20 (or a failed request) turns scroll paging back on; a
                    // shorter page ends it.
                    if(videoList.size()==20)
                        loading = true;
                    // For a later page of 20 items, index 0 puts ads at 0, 5, 10, 15 and 20,
                    // giving 25 rows. After page 1's 24 rows these land at 24, 29, 34, 39 and 44,
                    // each with position % 5 == 4. The next page then starts at 49, which keeps
                    // the pattern.
                    int index=0;
                    if("2".equals(videoResp.nextPageToken))
                        index=4;
                    for(int i=index;i<videoList.size();i=i+5)
                        videoList.add(i, new AdView(getActivity()));


                    adapter.addAll(videoList);
                } else {
                    // loading is not set here, so paging stops after a reply that is not
                    // successful.
                    Toast.makeText(getActivity(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
