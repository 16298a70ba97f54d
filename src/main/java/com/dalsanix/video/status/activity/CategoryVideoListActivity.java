package com.dalsanix.video.status.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dalsanix.video.status.fragment.HomeFragment;

/**
 * One category's videos: the Latest page's list, asked for with type "category" and the
 * category's id.
 */
public class CategoryVideoListActivity extends FragmentActivity {

    /**
     * On a restore, the fragment manager brings back the earlier fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // Added only on first creation, so a restored activity does not stack a second list over
        // the old one.
        if (savedInstanceState == null) {
            HomeFragment fragment = new HomeFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
