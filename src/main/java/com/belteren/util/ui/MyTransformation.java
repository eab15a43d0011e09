/*
 * Animates ViewPager page changes by shrinking pages and turning them on the Y axis as they move
 * away from the centre.
 */
package com.belteren.util.ui;

import android.graphics.Camera;
import android.support.v4.view.ViewPager;
import android.view.View;

/**

 * ViewPager切换动画

 */



public class MyTransformation implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;
    private static final float MAX_ROTATE = 30.0f;
    private Camera camera = new Camera();

    @Override
    public void transformPage(View page, float position) {
        // Scale falls with distance but never below 0.85, and rotation is 20 degrees per page of
        // offset. For example, position -0.1 gives scale 0.9 and 2 degrees, and position 0.5 gives
        // scale 0.85 and -10 degrees.
        float scaleFactor = Math.max(MIN_SCALE, 1.0f - Math.abs(position));
        float rotationY = 20.0f * Math.abs(position);
        // Pages more than one page to the left are left unchanged. Pages on the left turn by a
        // positive angle, and pages at or to the right turn by a negative one.
        if (position < -1) {
        } else if (position < 0) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setRotationY(rotationY);

        } else if (position < 1 && position >= 0) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            page.setRotationY(-rotationY);


        } else if (position >= 1) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setRotationY(-rotationY);

        }

    }

}
