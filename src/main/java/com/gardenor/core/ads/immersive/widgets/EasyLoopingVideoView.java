package com.gardenor.core.ads.immersive.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/**
 * A muted video that plays in a loop (background video of an immersive panel).
 */
public class EasyLoopingVideoView extends EasyTextureVideoView {

    public EasyLoopingVideoView(Context context) {
        this(context, null);
    }

    public EasyLoopingVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mp.setVolume(0f, 0f);
            }
        });
    }

    /**
     * Releases the media player; with clearTargetState the view also forgets that it was asked to
     * play.
     */
    public void releasePlayer(boolean clearTargetState) {
        stopPlayback();
        if (clearTargetState) {
            setVideoURI(null);
        }
    }
}
