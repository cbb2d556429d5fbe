package com.ss.union.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input for numbers that may be typed with spaces between groups.
 */
public class LGFormattedEditText extends EditText {
    public LGFormattedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The text without its spaces.
     */
    public String getRealText() {
        return getText().toString().replace(" ", "");
    }
}
