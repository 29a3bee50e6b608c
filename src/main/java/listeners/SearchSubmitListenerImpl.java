package listeners;

/**
 * Query submit of a bound SearchView (android:onQueryTextSubmit).
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class SearchSubmitListenerImpl implements app.binding.QuerySubmitListener {
    final Callback mListener;
    final int mSourceId;

    public SearchSubmitListenerImpl(Callback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onQueryTextSubmit(String query) {
        mListener.onQuerySubmit(mSourceId, query);
    }

    public interface Callback {
        void onQuerySubmit(int sourceId, String query);
    }
}
