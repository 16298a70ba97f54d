package com.dalsanix.video.status.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner that reports a selection even when the same item is chosen again.
 */
public class NDSpinner extends Spinner {

    public NDSpinner(Context context) {
        super(context);
    }

    public NDSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NDSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set the selected item at the specified position. If
     * the selected position is equal to the previous position,
     * fire onItemSelected and call our OnItemSelectedListener.
     */
    @Override
    public void setSelection(int position, boolean go) {
        // Must be read before super.setSelection, which would otherwise already hold the new
        // position.
        boolean sameSelected = (position == getSelectedItemPosition());
        super.setSelection(position, go);
        if (sameSelected) {
            // Throws if no OnItemSelectedListener was set and the same position is reselected.
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    /**
     * Same as above, without the animate flag.
     */
    @Override
    public void setSelection(int position) {
        boolean sameSelected = (position == getSelectedItemPosition());
        super.setSelection(position);
        if (sameSelected) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
