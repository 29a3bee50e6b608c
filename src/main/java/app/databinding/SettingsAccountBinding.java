/*
 * Gives typed access to the fragment_settings_account layout: three HintLayout fields, two label
 * texts and a bindable ProfileViewModel set through setAccountModel. The static inflate methods
 * build the concrete binding for that layout through ViewDataBinding.inflateInternal, so callers
 * get views and binding together.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrania.R;
import com.talrania.ui.widget.field.HintLayout;

import profile.ProfileViewModel;

public abstract class SettingsAccountBinding extends ViewDataBinding {
    @NonNull
    public final HintLayout firstHintLayout;

    @NonNull
    public final HintLayout secondHintLayout;

    @NonNull
    public final HintLayout thirdHintLayout;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;
    @Bindable
    protected ProfileViewModel account;

    protected SettingsAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, HintLayout firstHintLayout, HintLayout secondHintLayout, HintLayout thirdHintLayout, TextView firstLabel, TextView secondLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstHintLayout = firstHintLayout;
        this.secondHintLayout = secondHintLayout;
        this.thirdHintLayout = thirdHintLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    public abstract void setAccountModel(@Nullable ProfileViewModel account);

    /**
     * Uses DataBindingUtil's default component. When attachToRoot is true the inflated layout is
     * added to root, as with LayoutInflater.
     */
    @NonNull
    public static SettingsAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument form, but takes an explicit binding component; a null component
     * is passed on unchanged to inflateInternal.
     */
    @Deprecated
    @NonNull
    public static SettingsAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SettingsAccountBinding>inflateInternal(inflater, R.layout.fragment_settings_account, root, attachToRoot, component);
    }
}
