package listeners;

/**
 * Photo tap listener of a bound PhotoView (app:onPhotoClicked).
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class ItemClickListeners implements app.imagedetail.ClickListenerHolder {
    final ItemClickHandler mListener;
    final int mSourceId;

    public ItemClickListeners(ItemClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(boolean onPhoto) {
        mListener.onLikeToggled(mSourceId, onPhoto);
    }

    public interface ItemClickHandler {
        void onLikeToggled(int sourceId, boolean onPhoto);
    }
}
