/*
 * A text view that paints a filled bar across its bottom edge in the default text color, and
 * widens its bottom padding by the bar height so that text does not overlap the bar.
 */
package com.belteren.tswp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class UnderlineTextView extends TextView {

    private final Paint mPaint = new Paint();

    private int mUnderlineHeight = 0;

    public UnderlineTextView(Context context) {
        this(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlineTextView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        getResources();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The bar height is added to whatever bottom padding callers request, so the padding in
        // effect is larger than the value passed.
        super.setPadding(left, top, right, bottom + mUnderlineHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the color list's default entry, so the bar does not follow state colors such as
        // pressed or disabled.
        mPaint.setColor(getTextColors().getDefaultColor());
        // The bar spans the full width from getHeight() - mUnderlineHeight to getHeight(); for
        // example, a 40-pixel-high view with a 3-pixel bar fills rows 37 to 40.
        canvas.drawRect(0, getHeight() - mUnderlineHeight, getWidth(),getHeight(), mPaint);
    }
}
