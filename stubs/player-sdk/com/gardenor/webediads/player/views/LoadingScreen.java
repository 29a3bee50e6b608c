// Stands in for the video player vendor SDK's loading view (com.gardenor.webediads.player.views),
// not served on Maven Central; its members keep the SDK's shrunk names the app calls:
// d(config) styles it, a() shows it, c() hides it, and a tap on it calls the c_2 listener's a().
package com.gardenor.webediads.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.player.ui.UiConfiguration;

public class LoadingScreen extends FrameLayout {

    /** Cancel listener. */
    public interface c_2 {
        void a();
    }

    private c_2 onCancel;

    public LoadingScreen(Context context) {
        super(context);
        init();
    }

    public LoadingScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancel != null) {
                    onCancel.a();
                }
            }
        });
    }

    /** Applies the loading screen colours of the configuration. */
    public void d(UiConfiguration configuration) {
        if (configuration != null && configuration.hasLoadingScreenBgColor()) {
            setBackgroundColor(configuration.getLoadingScreenBgColor());
        }
    }

    public void setOnCancel(c_2 listener) {
        onCancel = listener;
    }

    /** Shows the loading screen. */
    public void a() {
        setVisibility(VISIBLE);
    }

    /** Hides the loading screen. */
    public void c() {
        setVisibility(GONE);
    }
}
