/*
 * Renders a suggestion row as a single TextView showing the item's primary text in black on white.
 * Views handed back for reuse are recycled.
 */
package app.suggest.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.suggest.SuggestibleItem;
import app.suggest.SuggestionRenderer;

/**
 * A {@link SuggestionRenderer} renderer that display the primary text of a {@link
 * SuggestibleItem} in a {@link TextView}
 */
public class SuggestionItemRenderer implements SuggestionRenderer {

    @Override
    public View getView(@NonNull SuggestibleItem item, @Nullable View convertView, ViewGroup container,
            @NonNull Context context, @NonNull LayoutInflater inflater, @NonNull Resources resources) {
        // A new row is inflated only when none is offered for reuse. Passing false for
        // attachToRoot lets the container supply layout params without adding the view to it.
        if (null == convertView) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, container, false);
        }
        // The framework's simple_list_item_1 root is a TextView. A recycled view of any other type
        // is returned unchanged.
        if (convertView instanceof TextView) {
            ((TextView) convertView).setText(item.getSuggestiblePrimaryText());
            ((TextView) convertView).setTextColor(Color.BLACK);
            ((TextView) convertView).setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }
}
