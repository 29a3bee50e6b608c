// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.MediaView (play-services-ads is served
// only from Google's repository): the view a native ad's video or main image plays in. NativeAdBinding holds
// one; as the real one, it is a FrameLayout.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
