package app.imagedetail;

/**
 * Listener of app:onPhotoClicked on a PhotoView: told whether a tap landed on the photo (true) or
 * outside it (false).
 */
public interface ClickListenerHolder {
    void onClick(boolean onPhoto);
}
