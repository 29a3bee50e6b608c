// Stands in for the video player vendor SDK's toolbar button (com.gardenor.webediads.player.views),
// not served on Maven Central: an image button that says whether the toolbar tint applies to it.
package com.gardenor.webediads.player.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class ToolbarImageButton extends AppCompatImageButton {
    private boolean canColor = true;

    public ToolbarImageButton(Context context) {
        super(context);
    }

    public ToolbarImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanColor(boolean canColor) {
        this.canColor = canColor;
    }

    public boolean isTintable() {
        return canColor;
    }
}
