package listeners;

/**
 * Link callback of a bound text (a tapped Uri).
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class ToggleHandler implements app.post.ui.UriCallback {
    final ToggleCallback mListener;
    final int mSourceId;

    public ToggleHandler(ToggleCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onUriReceived(android.net.Uri uri) {
        mListener.onUriSelected(mSourceId, uri);
    }

    public interface ToggleCallback {
        void onUriSelected(int sourceId, android.net.Uri uri);
    }
}
