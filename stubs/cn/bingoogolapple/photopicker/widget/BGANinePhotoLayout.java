// Stand-in for the BGA photopicker library (cn.bingoogolapple.photopicker, not served here): a small
// replacement. The app only declares a field of this type and never uses it.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

public class BGANinePhotoLayout extends GridLayout {

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
