package listeners;

/**
 * Checked-change listener of a bound compound button.
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class CheckChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final CheckChangeCallback mListener;
    final int mSourceId;

    public CheckChangeListener(CheckChangeCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
        mListener.onCheckedChanged(mSourceId, button, checked);
    }

    public interface CheckChangeCallback {
        void onCheckedChanged(int sourceId, android.widget.CompoundButton button, boolean checked);
    }
}
