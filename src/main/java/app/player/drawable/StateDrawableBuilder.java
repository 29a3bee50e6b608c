package app.player.drawable;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * A StateListDrawable whose states each get a copy of a drawable with its own colour filter.
 */
public class StateDrawableBuilder extends StateListDrawable {

    public void addState(int[] stateSet, Drawable drawable, ColorFilter colorFilter) {
        Drawable copy = drawable == null ? null : drawable.getConstantState() != null
                ? drawable.getConstantState().newDrawable().mutate() : drawable;
        if (copy != null) {
            copy.setColorFilter(colorFilter);
        }
        addState(stateSet, copy);
    }
}
