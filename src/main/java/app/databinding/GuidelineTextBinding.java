/*
 * Holds the value text, label text and guideline of a layout as fixed fields, with a bindable
 * SearchSectionItem slot; a concrete subclass binds the item's data to the two texts.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.results.SearchSectionItem;

public abstract class GuidelineTextBinding extends ViewDataBinding {
    // UI COMPONENTS
    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final Guideline divider;
    /**
     * This class only declares the slot and never reads it; a subclass sets and reads it.
     */
    @Bindable
    protected SearchSectionItem statsModel;

    protected GuidelineTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView valueText, TextView labelText, Guideline divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.valueText = valueText;
        this.labelText = labelText;
        this.divider = divider;
    }
}
