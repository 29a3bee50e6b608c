package app.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class PlayerFrame extends FrameLayout {

    /**
     * Subclasses pass the Context the frame is built with on to the superclass.
     */
    protected PlayerFrame(Context context) {
        super(context);
    }

}
