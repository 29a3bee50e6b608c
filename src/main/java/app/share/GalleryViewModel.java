/*
 * ViewModel holding two separate SingleLiveEvent streams of Image, primary and secondary, so that
 * whatever posts images and whatever observes them share the same instances for the ViewModel's
 * lifetime.
 */
package app.share;

import androidx.lifecycle.ViewModel;

import com.talrania.util.image.model.Image;

import app.livedata.SingleLiveEvent;

public final class GalleryViewModel extends ViewModel {

    private final SingleLiveEvent<Image> primaryImages = new SingleLiveEvent<>();
    private final SingleLiveEvent<Image> secondaryImages = new SingleLiveEvent<>();

    public final SingleLiveEvent<Image> getSecondaryImages() {
        return secondaryImages;
    }

    public final SingleLiveEvent<Image> getPrimaryImages() {
        return primaryImages;
    }
}
