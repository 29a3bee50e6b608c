package listeners;

/**
 * After-text-changed listener of a bound text field.
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class ViewListeners implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged {
    final AfterTextChangedListener mListener;
    final int mSourceId;

    public ViewListeners(AfterTextChangedListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void afterTextChanged(android.text.Editable text) {
        mListener.onAfterTextChanged(mSourceId, text);
    }

    public interface AfterTextChangedListener {
        void onAfterTextChanged(int sourceId, android.text.Editable text);
    }
}
