/*
 * Code entry field that watches its own text and reports two events: an edit starting, when the
 * length becomes 1, and the code being complete, when the length reaches codeLength. initStyle
 * copies a params object into the view. It sets cursor, size, colours and input type, turns
 * splitWidth into letter spacing, and adds a length filter that caps input at codeLength. setError
 * paints errorColor, and the next start event restores bgColor. Until initStyle is called, default
 * params apply: text size 16, code length 4 and colours 0.
 */
package com.ss.union.sdk.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Input of a verification code of codeLength digits. Typing into an empty field starts an edit;
 * the last digit finishes the code.
 */
public class VerifyCodeEditText extends EditText implements TextWatcher {
    public interface OnTextFinishListener {
        void onFinish(String code);
    }

    public interface OnTextEditorStartListener {
        void onStart();
    }

    /**
     * Default instance, so afterTextChanged can read codeLength and bgColor even if initStyle is
     * never called.
     */
    private VerifyCodeEditTextParams params = new VerifyCodeEditTextParams();
    private OnTextFinishListener finishListener;
    private OnTextEditorStartListener editorStartListener;

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own watcher; both listener callbacks come from afterTextChanged.
        addTextChangedListener(this);
    }

    public void initStyle(VerifyCodeEditTextParams params) {
        // The object is kept by reference, so later setter calls on it change what
        // afterTextChanged reads (codeLength, bgColor), but not styling that was already applied.
        this.params = params;
        setCursorVisible(params.showCursor);
        setTextSize(params.textSize);
        setTextColor(params.textColor);
        setBackgroundColor(params.bgColor);
        setInputType(params.inputType);
        // Letter spacing is in ems of the text size, so splitWidth 8 at textSize 16 gives 0.5 em,
        // about 8 units between characters; textSize must be non-zero.
        setLetterSpacing(params.splitWidth / (float) params.textSize);
        // This replaces any earlier filters; the length can never exceed codeLength, so the finish
        // check only sees the exact length.
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(params.codeLength)});
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        finishListener = listener;
    }

    public void setOnTextEditorStartListener(OnTextEditorStartListener listener) {
        editorStartListener = listener;
    }

    public void requestInputFocus() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, 0);
    }

    public void clearText() {
        // This runs afterTextChanged with length 0, which fires neither listener.
        setText("");
    }

    /**
     * Marks the input wrong in the error colour until the next edit starts.
     */
    public void setError() {
        // Only the background changes; the text stays until the caller clears it.
        setBackgroundColor(params.errorColor);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length 1 is reached by typing into an empty field, and also by deleting from "12" down
        // to "1", so both fire onStart; the colour is reset only when a start listener is set.
        if (s.length() == 1 && editorStartListener != null) {
            // The normal background is restored before the listener runs, so a listener that calls
            // setError again is not overwritten.
            setBackgroundColor(params.bgColor);
            editorStartListener.onStart();
        }
        // With codeLength 4, going from "123" to "1234" calls onFinish("1234"); pasting four
        // characters at once skips onStart, because the length jumps from 0 to 4; with codeLength
        // 1, onStart and then onFinish fire on the same change.
        if (s.length() == params.codeLength && finishListener != null) {
            finishListener.onFinish(s.toString());
        }
    }

    /**
     * Chainable settings; each setter returns this, and the package-private fields are read
     * directly by the view.
     */
    public static class VerifyCodeEditTextParams {
        boolean showCursor;
        boolean flickerCursor;
        int cursorColor;
        int textSize = 16;
        int textColor;
        int unSelectedLineColor;
        int selectedLineColor;
        int splitWidth;
        int codeLength = 4;
        int bgColor;
        int inputType;
        int errorColor;

        public VerifyCodeEditTextParams setShowCursor(boolean showCursor) {
            this.showCursor = showCursor;
            return this;
        }

        public VerifyCodeEditTextParams setFlickerCursor(boolean flickerCursor) {
            this.flickerCursor = flickerCursor;
            return this;
        }

        public VerifyCodeEditTextParams setCursorColor(int cursorColor) {
            this.cursorColor = cursorColor;
            return this;
        }

        public VerifyCodeEditTextParams setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public VerifyCodeEditTextParams setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public VerifyCodeEditTextParams setUnSelectedLineColor(int unSelectedLineColor) {
            this.unSelectedLineColor = unSelectedLineColor;
            return this;
        }

        public VerifyCodeEditTextParams setSelectedLineColor(int selectedLineColor) {
            this.selectedLineColor = selectedLineColor;
            return this;
        }

        public VerifyCodeEditTextParams setSplitWidth(int splitWidth) {
            this.splitWidth = splitWidth;
            return this;
        }

        public VerifyCodeEditTextParams setCodeLength(int codeLength) {
            this.codeLength = codeLength;
            return this;
        }

        public VerifyCodeEditTextParams setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public VerifyCodeEditTextParams setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public VerifyCodeEditTextParams setErrorColor(int errorColor) {
            this.errorColor = errorColor;
            return this;
        }
    }
}
