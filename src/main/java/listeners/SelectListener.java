package listeners;

/**
 * Item picked in a bound AutoCompleteTextView (app:onItemClicked).
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class SelectListener implements app.binding.OnSelectListener<Object> {
    final Callback mListener;
    final int mSourceId;

    public SelectListener(Callback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onSelect(Object item) {
        mListener.onSelect(mSourceId, item);
    }

    public interface Callback {
        void onSelect(int sourceId, Object item);
    }
}
