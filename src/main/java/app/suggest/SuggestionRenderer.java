package app.suggest;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Builds the row that shows one {@link SuggestibleItem} in a suggestion list.
 */
public interface SuggestionRenderer {

    /**
     * Returns the row for {@code item}, reusing {@code convertView} when one is given.
     */
    View getView(@NonNull SuggestibleItem item, @Nullable View convertView, ViewGroup container,
            @NonNull Context context, @NonNull LayoutInflater inflater, @NonNull Resources resources);
}
