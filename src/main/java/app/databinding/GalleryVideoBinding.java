/*
 * Abstract binding for the fragment_gallery_video layout. It exposes four image and frame views
 * plus the binding of an included toolbar layout, and holds two bindable view models. The static
 * inflate methods create an instance through ViewDataBinding's inflateInternal. The model setters
 * are abstract, while the getters return the stored fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrania.R;

import app.imagedetail.GalleryVideoViewModel;
import app.imagedetail.GalleryViewModel;

public abstract class GalleryVideoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView playButton;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final FrameLayout container;
    /**
     * Binding object for an included layout, typed PostItemBinding2, rather than a plain view; its
     * own views are reached through it.
     */
    @NonNull
    public final PostItemBinding2 toolbarInclude;
    @NonNull
    public final ImageView muteIcon;
    @Bindable
    protected GalleryViewModel videoModel;
    @Bindable
    protected GalleryVideoViewModel galleryModel;

    protected GalleryVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView playButton
            , ImageView thumbnail
            , FrameLayout container
            , PostItemBinding2 toolbarInclude
            , ImageView muteIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
        this.thumbnail = thumbnail;
        this.container = container;
        this.toolbarInclude = toolbarInclude;
        this.muteIcon = muteIcon;
    }

    /**
     * Uses the process-wide default binding component from DataBindingUtil.
     */
    @NonNull
    public static GalleryVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GalleryVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_gallery_video into root (attached or not, per
        // attachToRoot) and returns its binding. The cast assumes that layout's binding is this
        // class.
        return (GalleryVideoBinding) inflateInternal(inflater, R.layout.fragment_gallery_video, root, attachToRoot, component);
    }

    /**
     * Returns the last model stored in videoModel, or null if none has been set.
     */
    @Nullable
    public GalleryViewModel getVideoModel() {
        return videoModel;
    }
    public abstract void setVideoModel(@Nullable GalleryViewModel videoModel);

    @Nullable
    public GalleryVideoViewModel getGalleryModel() {
        return galleryModel;
    }
    public abstract void setGalleryModel(@Nullable GalleryVideoViewModel galleryModel);
}
