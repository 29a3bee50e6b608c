/*
 * Holds toolbar views: an avatar, a title, an icon, a subtitle, a stub and the toolbar itself,
 * alongside a bindable PersonaEditViewModel that a concrete subclass reads. The constructor
 * forwards the binding arguments to ViewDataBinding and stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import app.persona.ui.PersonaEditViewModel;

import com.talrania.ui.widget.RoundedImageView;

public abstract class ToolbarBinding3 extends ViewDataBinding {

    @NonNull
    public final RoundedImageView avatarImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView subtitleText;
    /**
     * The stub is held through a ViewStubProxy because its layout is inflated only on demand, so
     * its view and binding are unavailable until the stub has been inflated.
     */
    @NonNull
    public final ViewStubProxy emptyStub;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    protected PersonaEditViewModel viewModel;

    protected ToolbarBinding3(Object _bindingComponent, View _root, int _localFieldCount,
                              RoundedImageView avatarImage, TextView titleText, ImageView iconImage,
                              TextView subtitleText, ViewStubProxy emptyStub, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.emptyStub = emptyStub;
        this.toolbar = toolbar;
    }
}
