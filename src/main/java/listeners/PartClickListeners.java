package listeners;

/**
 * Index listener of a bound view (the part of a page scrolled to or selected).
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class PartClickListeners implements app.profile.IndexListener {
    final PartClickCallback mListener;
    final int mSourceId;

    public PartClickListeners(PartClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onIndexSelected(int index) {
        mListener.onIndexSelected(mSourceId, index);
    }

    public interface PartClickCallback {
        void onIndexSelected(int sourceId, int index);
    }
}
