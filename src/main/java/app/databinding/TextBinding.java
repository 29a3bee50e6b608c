/*
 * Abstract binding holding one TextView and a protected bindable GamerTagItem for subclasses to
 * bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.event.GamerTagItem;

public abstract class TextBinding extends ViewDataBinding {

    @NonNull
    public final TextView textView;
    @Bindable
    protected GamerTagItem textModel;

    /**
     * ListModel is the TextView itself, stored in textView.
     */
    protected TextBinding(Object obj, View view, int n, TextView ListModel) {
        super(obj, view, n);
        this.textView = ListModel;
    }
}
