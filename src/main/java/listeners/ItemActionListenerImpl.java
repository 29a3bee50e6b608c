package listeners;

/**
 * Drawer menu item of a bound NavigationView (app:onItemAction).
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class ItemActionListenerImpl implements app.binding.ItemActionListener {
    final Callback mListener;
    final int mSourceId;

    public ItemActionListenerImpl(Callback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onAction(android.view.MenuItem item) {
        mListener.onNavigationItemSelected(mSourceId, item);
    }

    public interface Callback {
        void onNavigationItemSelected(int sourceId, android.view.MenuItem item);
    }
}
