package mentions;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.suggest.SuggestibleItem;

/**
 * This interface allows you to associate your original mention object (extends {@link MentionDisplay})
 * with a {@link MentionSpan} that displays it.
 */
public interface MentionDisplay extends SuggestibleItem, Parcelable {


    /**
     * The different "display" modes: FULL, PARTIAL and NONE.
     */
    enum DisplayMode {
        /**
         * MentionSpan writes these ordinals to parcels, so adding or reordering constants changes
         * how saved spans read back.
         */
        FULL, PARTIAL, NONE
    }

    /**
     * Enum to describe the different ways of deleting a mention:
     * FULL_DELETE and PARTIAL_NAME_DELETE.
     */
    enum DeleteStyle {
        /**
         * Each mention reports its own style through getDeleteStyle.
         */
        FULL_DELETE, PARTIAL_NAME_DELETE
    }

    /**
     * Returns the appropriate text for the {@link DisplayMode}.
     *
     * @param displayMode  - whether we're in full or partial display.
     * @return - the text to display.
     */
    @NonNull
    String getTextForDisplayMode(MentionDisplay.DisplayMode displayMode);

    /**
     * Returns the appropriate {@link DeleteStyle} to use for this mention
     *
     * @return - the appropriate {@link DeleteStyle} to use for this mention
     */
    DeleteStyle getDeleteStyle();
}
