/*
 * Base binding for an ad card layout. It holds final references to the media view, avatar, title,
 * body, icon, call-to-action and subtitle views, a layout barrier and an inner ConstraintLayout,
 * plus a bindable NativeAdItem whose abstract setter a subclass implements to push the item into
 * those views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class NativeAdBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.talrania.ui.widget.RoundedImageView avatar;
    @NonNull
    public final com.google.android.gms.ads.formats.MediaView mediaView;
    @NonNull
    public final android.widget.TextView callToAction;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final androidx.emoji.widget.EmojiAppCompatTextView body;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;
    @NonNull
    public final android.widget.TextView subtitle;
    @Bindable
    protected app.ads2.NativeAdItem viewModel;

    /**
     * The constructor takes the views in a different order than the fields are declared. Callers
     * must match this parameter order: several arguments share the TextView type, so a swap would
     * still compile.
     */
    protected NativeAdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.gms.ads.formats.MediaView mediaView
        , com.talrania.ui.widget.RoundedImageView avatar
        , android.widget.TextView title
        , androidx.emoji.widget.EmojiAppCompatTextView body
        , android.widget.ImageView icon
        , androidx.constraintlayout.widget.Barrier barrier
        , androidx.constraintlayout.widget.ConstraintLayout root
        , android.widget.TextView subtitle
        , android.widget.TextView callToAction
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.mediaView = mediaView;
        this.callToAction = callToAction;
        this.icon = icon;
        this.body = body;
        this.title = title;
        this.root = root;
        this.barrier = barrier;
        this.subtitle = subtitle;
    }
    public abstract void setViewModel(@Nullable app.ads2.NativeAdItem viewModel);

}
