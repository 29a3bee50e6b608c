/*
 * Holds two bindable values, a DnaItemViewModel and an enabled flag, each set through its own
 * abstract setter that a concrete subclass implements and binds.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cydalix.DnaItemViewModel;

public abstract class ToggleItemBinding extends ViewDataBinding {
    @Bindable
    protected DnaItemViewModel settingsItem;
    @Bindable
    protected boolean enabled;

    protected ToggleItemBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

    public abstract void setSettingsItem(@Nullable DnaItemViewModel settingsItem);

    public abstract void setEnabled(boolean enabled);
}
