/*
 * Base binding for a header layout that exposes an artwork image, a title text and two nested
 * bindings, controls and a profile-stats header. It also keeps bindable playback-state style and
 * GameProfileViewModel values that a subclass binds into them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

public abstract class PlayerHeaderBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final app.databinding.CompletableShapeBinding controls;
    @NonNull
    public final android.widget.ImageView artwork;
    @NonNull
    public final app.databinding.ProfileStatsBinding header;
    @NonNull
    public final androidx.emoji.widget.EmojiAppCompatTextView titleText;
    @Bindable
    protected app.persona2.GameFollowButtonStyle playbackState;
    @Bindable
    protected app.persona2.GameProfileViewModel viewModel;

    /**
     * Nested bindings arrive already built and are kept as final fields; parameter order differs
     * from field order, so callers must match the constructor.
     */
    protected PlayerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , app.databinding.ProfileStatsBinding header
        , androidx.emoji.widget.EmojiAppCompatTextView titleText
        , android.widget.ImageView artwork
        , app.databinding.CompletableShapeBinding controls
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.controls = controls;
        this.artwork = artwork;
        this.header = header;
        this.titleText = titleText;
    }

}
