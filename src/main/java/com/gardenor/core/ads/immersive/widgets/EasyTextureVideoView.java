package com.gardenor.core.ads.immersive.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video player of an immersive video panel. The fragments use the VideoView API (URI,
 * start/pause/seek, position, duration, buffer, prepared listener), which this view provides.
 */
public class EasyTextureVideoView extends VideoView {

    public EasyTextureVideoView(Context context) {
        super(context);
    }

    public EasyTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
