package listeners;

/**
 * Focus-change listener of a bound view.
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class FocusChangeListener implements android.view.View.OnFocusChangeListener {
    final FocusChangeCallback mListener;
    final int mSourceId;

    public FocusChangeListener(FocusChangeCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onFocusChange(android.view.View view, boolean hasFocus) {
        mListener.onFocusChange(mSourceId, view, hasFocus);
    }

    public interface FocusChangeCallback {
        void onFocusChange(int sourceId, android.view.View view, boolean hasFocus);
    }
}
