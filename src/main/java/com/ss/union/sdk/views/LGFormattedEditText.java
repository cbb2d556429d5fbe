/*
 * Text field whose getRealText returns the typed text with every ASCII space removed, so "138 0000
 * 0001" gives "13800000001".
 */
package com.ss.union.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class LGFormattedEditText extends EditText {
    public LGFormattedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getRealText() {
        return getText().toString().replace(" ", "");
    }
}
