/*
 * Lists videos in a paged grid. The first page is fetched when the view is created, and each later
 * page when a downward scroll brings the last row into view. getData posts a page number and
 * either a category id from the arguments or type "latest". VideoResponseHandler parses the reply,
 * inserts AdView markers so ads fill every fifth row, and appends the batch to VideoListAdapter.
 * The loading flag joins the two sides: the handler sets it to allow one more fetch, and the
 * scroll listener clears it as it starts that fetch. A progress dialog covers each request from
 * getData until onFinish.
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

public class HomeFragment extends Fragment {

    View view;
    VideoListAdapter adapter;
    VideoResp videoResp;
    /**
     * A scratch buffer reused for each reply: it is cleared, filled with one page plus ads, then
     * copied into the adapter, so clearing it never empties the rows on screen.
     */
    ArrayList<Object> videoList = new ArrayList<>();
    ProgressDialog pd;
    /**
     * Scroll figures refreshed on each downward scroll and compared to tell when the last row is
     * on screen.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Starts false, so no scroll fetch can begin before the first page has answered.
     */
    private boolean loading = false;


    public HomeFragment() {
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
        // Ten spans let a row hold either two half-width tiles of 5 spans or one full-width row of
        // 10.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 10);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Positions 0 to 3 make two rows of two videos, and position 4 takes the full
                // width; the pattern repeats at 9, 14, and so on.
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
                // dy above zero means the content moved up, toward the end of the list.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = manager.getChildCount();
                    totalItemCount = manager.getItemCount();
                    pastVisiblesItems = manager.findFirstVisibleItemPosition();

                    // loading is set only after a full page of 20 arrives or a request fails, and
                    // is cleared before the request, so a short page stops pagination and fast
                    // scrolling cannot start a second fetch.
                    if (loading) {
                        // This is true once the last row is visible. With 24 rows, 6 children, and
                        // the first visible at 18, 6 + 18 = 24 meets the total.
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
            pd.show();
            RequestParams paramList = new RequestParams();
            // The first request sends 1; later ones send the token from the last successful reply.
            // videoResp changes only on success, so after a failure the same page is asked for
            // again.
            if (videoResp != null) {
                paramList.put("page", videoResp.nextPageToken);
            } else {
                paramList.put("page", 1);
            }
            // CategoryVideoListActivity hands on its extras: then this lists that category.
            if (getArguments() != null) {
                paramList.put("type", "category");
                paramList.put("cat_id", getArguments().getString("id"));
            } else {
                paramList.put("type", "latest");
            }

            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(Constant.TIMEOUT);
            // The dialog shown above stays up until onFinish.
            client.post(URLs.TEST, paramList, new VideoResponseHandler());
            Debug.e("login",paramList.toString()+"-");
        } else {
            Toast.makeText(getActivity(), Constant.ERROR_MESSAGE, Toast.LENGTH_LONG).show();

        }
    }

    public class VideoResponseHandler extends JsonHttpResponseHandler {

        /**
         * onFinish runs after success or failure alike, so the dialog is dismissed either way.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            pd.dismiss();
        }

        // Fail method
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            Debug.e("Failed", responseString+" - ");
            // Turns scroll paging back on, so the next scroll to the end retries the same page.
            loading = true;
        }

        // A timeout or a JSON error body comes here.
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            loading = true;
        }


        // Success method
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
            super.onSuccess(statusCode, headers, jsonObject);
            Debug.e("login_resp", jsonObject+"- -");
            Gson gson = new Gson();
            Type listType = new TypeToken<VideoResp>() {}.getType();
            // Replacing videoResp here moves nextPageToken forward for the next getData call.
            videoResp = gson.fromJson(jsonObject.toString(), listType);
            try {
                if (videoResp.success) {
                    videoList.clear();
                    videoList.addAll(videoResp.items);

                    // This counts only the server's items, because ads are not inserted yet;
                    // exactly 20 counts as a full page.
                    if(videoList.size()==20)
                        loading = true;
                    int index=0;
                    // A next token of "2" marks the reply to page 1, whose ads start at position
                    // 4; later pages start at 0.
                    if("2".equals(videoResp.nextPageToken))
                        index=4;

                    // Worked example for page 1 with 20 items: ads go in at 4, 9, 14 and 19,
                    // giving 24 rows, so every fifth row matches the full-width span. For later
                    // pages, index 0 places an ad at the start, which makes up for page 1 ending
                    // on a video. A short page gets ads only where they fall inside it.
                    for(int i=index;i<videoList.size();i=i+5)
                    videoList.add(i, new AdView(getActivity()));
                    adapter.addAll(videoList);
                } else {
                    // loading stays false here, so scrolling requests nothing more.
                    Toast.makeText(getActivity(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
