/*
 * Shows every category in a two-column grid, using one request made when the view is created.
 * getData posts type "latest" to URLs.TEST_C. CategoryResponseHandler parses the reply with Gson
 * into CategoryResp and appends its category list to the CategoryListAdapter that initRecyclerView
 * created. Without a connection a toast appears and nothing is requested. There is no paging or
 * progress dialog: one reply fills the grid.
 */
package com.dalsanix.video.status.fragment;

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
import com.dalsanix.video.status.adapter.CategoryListAdapter;
import com.dalsanix.video.status.model.CategoryResp;
import com.dalsanix.video.status.utils.Constant;
import com.dalsanix.video.status.utils.Debug;
import com.dalsanix.video.status.utils.MarginDecoration;
import com.dalsanix.video.status.utils.RecyclerItemClickListener;
import com.dalsanix.video.status.utils.URLs;
import com.dalsanix.video.status.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class AllCategoryFragment extends Fragment {

    View view;
    CategoryListAdapter adapter;
    /**
     * Holds the last parsed reply, overwritten on each success.
     */
    CategoryResp categoryResp;

    public AllCategoryFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_category, container, false);
        initRecyclerView();
        getData();
        return view;
    }

    public void initRecyclerView() {
        RecyclerView recList = view.findViewById(R.id.rvCategory);
        recList.addItemDecoration(new MarginDecoration(getActivity()));
        recList.setHasFixedSize(true);
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);

        adapter = new CategoryListAdapter(getActivity());
        recList.setLayoutManager(manager);
        recList.setAdapter(adapter);
        // The item-click callback is empty. Taps that open a category come from the listener
        // CategoryListAdapter sets on each card.
        recList.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }
                })
        );
    }

    public void getData() {
        // Without a connection only a toast appears, and nothing retries later.
        if (Utils.isInternetConnected(getActivity())) {
            RequestParams paramList = new RequestParams();
            paramList.put("type", "latest");

            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(Constant.TIMEOUT);
            // The post runs asynchronously, and results come back through the handler's callbacks.
            client.post(URLs.TEST_C, paramList, new CategoryResponseHandler());
            Debug.e("login",paramList.toString()+"-");
        } else {
            Toast.makeText(getActivity(), Constant.ERROR_MESSAGE, Toast.LENGTH_LONG).show();

        }
    }

    /**
     * An inner class, so its callbacks can write this fragment's categoryResp and reach its
     * adapter.
     */
    public class CategoryResponseHandler extends JsonHttpResponseHandler {

        @Override
        public void onFinish() {
            super.onFinish();
        }

        // Fail method
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            Debug.e("Failed", responseString+" - ");
        }


        // Success method
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
            super.onSuccess(statusCode, headers, jsonObject);
            Debug.e("login_resp", jsonObject+"- -");
            Gson gson = new Gson();
            // The TypeToken passes Gson the target type; for the plain CategoryResp class this is
            // the same as CategoryResp.class.
            Type listType = new TypeToken<CategoryResp>() {}.getType();
            categoryResp = gson.fromJson(jsonObject.toString(), listType);
            try {
                // A null categoryResp throws here and lands in the catch below. A null category
                // list is caught inside adapter.addAll instead.
                if (categoryResp.success) {

                    // The raw cast hands the list to the adapter's ArrayList<CategoryInfo>
                    // parameter without a type check.
                    adapter.addAll((ArrayList) categoryResp.category);
                } else {
                    Toast.makeText(getActivity(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
