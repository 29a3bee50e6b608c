package listeners;

/**
 * Query text change of a bound SearchView (android:onQueryTextChange).
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class SearchTextListenerImpl implements app.binding.QueryChangeListener {
    final Callback mListener;
    final int mSourceId;

    public SearchTextListenerImpl(Callback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onQueryTextChange(String query) {
        mListener.onQueryTextChange(mSourceId, query);
    }

    public interface Callback {
        void onQueryTextChange(int sourceId, String query);
    }
}
