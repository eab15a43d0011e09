// Stand-in for the PhotoView library (uk.co.senab.photoview, not served here): a small replacement.
// The app only shows a picture in it (setImageBitmap, Picasso into), so it is a plain ImageView.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Unlike PhotoView, this view has no pinch-zoom or pan gestures.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
