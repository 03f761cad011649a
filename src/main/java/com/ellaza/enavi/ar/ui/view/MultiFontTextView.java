/*
 * A TextView that applies the typeface from FontUtil.getDcbTypeface when it returns non-null, and
 * otherwise keeps the default typeface.
 */
package com.ellaza.enavi.ar.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ellaza.enavi.ar.util.FontUtil;

@SuppressLint("AppCompatCustomView")
public class MultiFontTextView extends TextView {

    public MultiFontTextView(Context context) {
        super(context);
        init(context);
    }

    public MultiFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // The typeface is fetched twice, once for the null check and once to apply it.
        if (FontUtil.getDcbTypeface(context) != null){
            setTypeface(FontUtil.getDcbTypeface(context));
        }

    }
}
