/*
 * Maps named view states to Android state attributes for building state sets. Most constants hold
 * one attribute; DISABLED holds the negated enabled attribute, which matches when the view is not
 * enabled.
 */
package app.player2;

public enum DrawableState {

    NORMAL(new int[]{0}),
    ENABLED(new int[]{android.R.attr.state_enabled}),
    DISABLED(new int[]{-android.R.attr.state_enabled}),
    CHECKED(new int[]{android.R.attr.state_checked}),
    PRESSED(new int[]{android.R.attr.state_pressed}),
    SELECTED(new int[]{android.R.attr.state_selected}),
    CHECKABLE(new int[]{android.R.attr.state_checkable});

    private int[] stateSet;

    DrawableState(int[] stateSet) {
        this.stateSet = stateSet;
    }

    /**
     * Utility method to convert vararg of DrawableState to stateSet array
     */
    public static int[] toStateArray(DrawableState... drawableStates) {
        int[] states = new int[drawableStates.length];
        for (int i = 0; i < drawableStates.length; i++) {
            // Only each constant's first entry is used; toStateArray(PRESSED, DISABLED) gives
            // {state_pressed, -state_enabled}.
            states[i] = drawableStates[i].getStateSet()[0];
        }
        return states;
    }

    public int[] getStateSet() {
        return stateSet;
    }
}
