/*
 * A TextView that, when inflated from XML, reads a font name from the RobotoText styleable into
 * mFontName. When it is built in code, no attributes exist and nothing is read.
 */
package com.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.R;

public class RobotoTextView extends AppCompatTextView {
    TypedArray mTypedArray;
    String mFontName;
    Typeface mFont;

    public RobotoTextView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RobotoTextView(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {
        // Only the XML constructors supply attributes; the one-argument constructor passes null.
        if (attrs!=null) {
            mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RobotoText);
            // Index 0 is the first attribute in RobotoText; getString gives null if it is absent.
            mFontName = mTypedArray.getString(0);
            // The array must not be read after recycle, so mFontName is taken first.
            mTypedArray.recycle();
        }
    }
}
