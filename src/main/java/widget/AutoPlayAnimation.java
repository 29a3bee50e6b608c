package widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.gardenor.webediads.player.views.AutoPlayButton;

/**
 * Fills the autoplay ring over the animation's duration (the postroll countdown).
 */
public class AutoPlayAnimation extends Animation {
    private final AutoPlayButton button;

    public AutoPlayAnimation(AutoPlayButton button) {
        this.button = button;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        button.setProgress(interpolatedTime);
    }
}
