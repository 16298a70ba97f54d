/*
 * Watches a RecyclerView's touch stream without taking it over. A GestureDetector fed every event
 * decides whether the event ends a single tap, and only then are the child under the finger and
 * its adapter position passed to the listener. Touches that land between children report nothing.
 */
package com.dalsanix.video.status.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells its listener which row a tap landed on; the touch itself goes on to the row.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        // Returning true from onSingleTapUp makes the detector's onTouchEvent true only for the up
        // event that ends a tap, so drags and long presses report nothing.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && mGestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can give RecyclerView.NO_POSITION (-1) while the adapter's
            // data is changing, so listeners may see -1.
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        // Returning false never claims the gesture, so the row still gets its own clicks and the
        // list still scrolls.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
