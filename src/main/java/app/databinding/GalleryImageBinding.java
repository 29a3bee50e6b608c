/*
 * Abstract binding for the gallery image layout, which holds a zoomable PhotoView inside a frame
 * and nests a PostItemBinding2. The static helpers build it from R.layout.fragment_gallery_image,
 * with inflate delegating to the component-aware variant using the default component. A
 * GalleryViewModel for actions and an ImageViewModel for the shown item are the bindable inputs;
 * they have getters here and abstract setters for subclasses.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.talrania.R;

import app.imagedetail.GalleryViewModel;
import app.imagedetail.ImageViewModel;

public abstract class GalleryImageBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frame;
    /**
     * Binding of the included item layout, exposed so callers can reach its views.
     */
    @NonNull
    public final PostItemBinding2 imageLayout;
    @Bindable
    protected GalleryViewModel galleryActions;
    @Bindable
    protected ImageViewModel galleryItem;
    @NonNull
    public final PhotoView photoView;

    @NonNull
    @Deprecated
    public static GalleryImageBinding inflateWithComponent(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // inflateInternal returns a generic binding; the cast holds only when the layout's binding
        // class extends this one.
        return (GalleryImageBinding) ViewDataBinding.inflateInternal(_inflater, R.layout.fragment_gallery_image, _root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static GalleryImageBinding inflate(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil, so adapters supplied through
        // it apply.
        return inflateWithComponent(_inflater, _root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public GalleryViewModel getGalleryActions() {
        return galleryActions;
    }
    public abstract void setGalleryActions(@Nullable GalleryViewModel galleryViewModel);

    @Nullable
    public ImageViewModel getGalleryItem() {
        return galleryItem;
    }
    public abstract void setGalleryItem(@Nullable ImageViewModel imageViewModel);

    protected GalleryImageBinding(Object _bindingComponent, View _root, int _localFieldCount, PhotoView photoView, FrameLayout frame, PostItemBinding2 imageLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoView = photoView;
        this.frame = frame;
        this.imageLayout = imageLayout;
    }
}
