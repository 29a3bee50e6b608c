package app.suggest;

import android.os.Parcelable;

/**
 * An item that can be offered as a suggestion (a mention candidate); the text is what the suggestion list shows.
 */
public interface SuggestibleItem extends Parcelable {
    String getSuggestiblePrimaryText();
}
