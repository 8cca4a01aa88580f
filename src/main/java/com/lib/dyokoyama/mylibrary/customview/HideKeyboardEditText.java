/*
 * Edit field that hides the soft keyboard shortly after it loses focus and can mirror its
 * character count into a separate TextView. The focus listener schedules or cancels the hide
 * through IMEUtils. A TextWatcher calls update after every edit so the counter follows the text.
 * The counter stays unchanged until setLengthView supplies the target view, and that view's
 * current text becomes the format string.
 */
package com.lib.dyokoyama.mylibrary.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.lib.dyokoyama.mylibrary.util.IMEUtils;

/**
 * フォーカスが外れた時にキーボードを隠すEditText.<br>
 * 文字数を表示するTextViewを設定できる.
 *
 * @see IMEUtils
 */
public class HideKeyboardEditText extends AppCompatEditText {

    public HideKeyboardEditText(Context context)
    {
        this(context, null);
    }

    public HideKeyboardEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Losing focus schedules the hide for this view's window token with a 100 ms delay;
        // regaining focus calls cancel instead.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean isFocus) {

                if (!isFocus)
                    IMEUtils.hidePostDelayed(v.getWindowToken(), 100);
                else
                    IMEUtils.cancel();
            }
        });

        // mWatcher is declared below, but field initializers run as soon as super returns, so it
        // is already set here.
        addTextChangedListener(mWatcher);
    }

    private String mFormat = "";
    private int mMaxLength = 0;

    private TextView mLength = null;

    private int mCurrentColor = 0;
    private int mOverColor = Color.RED;

    private TextWatcher mWatcher = new TextWatcher()
    {
        @Override
        public void afterTextChanged(Editable s)
        {
            update(s);
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    };

    private void update(Editable s)
    {
        // The format is filled with the current length, then the maximum: a format "%d/%d" with 5
        // characters and a max of 20 shows "5/20".
        if (mLength != null)
            mLength.setText(String.format(mFormat, s.length(), mMaxLength));
    }

    public void changeMaxLength(int maxLength)
    {
        mMaxLength = maxLength;

        update();
    }

    /**
     * 文字数が{@link #mMaxLength}を超えた場合の文字色を設定する.
     */
    public void changeOverColor(int overColor)
    {
        mOverColor = overColor;

        update();
    }

    public void update()
    {
        update(getText());
    }

    public void setLengthView(TextView length, int maxLength)
    {
        mLength = length;
        mFormat = mLength.getText().toString();

        mMaxLength = maxLength;
        update();
    }
}
