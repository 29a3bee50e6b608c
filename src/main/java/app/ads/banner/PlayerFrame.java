package app.ads.banner;

import android.widget.FrameLayout;

public abstract class PlayerFrame extends FrameLayout {

    /**
     * Subclasses take no constructor arguments; the superclass is always given null.
     */
    protected PlayerFrame() {
        // Constructed without a Context.
        super(null);
    }

}
