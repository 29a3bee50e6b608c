package listeners;

/**
 * Item selected in a bound bottom navigation (app:onItemSelected).
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class MenuItemListenerImpl implements app.binding.BottomSelectedListener {
    final Callback mListener;
    final int mSourceId;

    public MenuItemListenerImpl(Callback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onSelect(int itemId) {
        mListener.onBottomItemSelected(mSourceId, itemId);
    }

    public interface Callback {
        void onBottomItemSelected(int sourceId, int itemId);
    }
}
