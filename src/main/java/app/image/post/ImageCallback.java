/*
 * Single-method callback that hands a chosen Image to its listener.
 */
package app.image.post;

import com.talrania.util.image.model.Image;

public interface ImageCallback {
    void onImageChosen(Image image);
}
