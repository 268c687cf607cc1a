package com.hbg.tocabox.ui.widget.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hbg.tocabox.R;

// The list's footer: "loading" while the next page loads, "load failed" when it failed.
public class BottomLoadingView extends TextView {
    public BottomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowLoadFail(boolean failed) {
        // Only the text changes; showing or hiding the footer is left to the caller.
        setText(failed ? R.string.load_failed : R.string.loading);
    }
}
