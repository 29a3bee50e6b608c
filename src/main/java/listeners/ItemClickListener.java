package listeners;

/**
 * Menu item click of a bound overflow menu (app:onMenuItemClicked).
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class ItemClickListener implements app.binding.MenuAdapter {
    final ItemClickCallback mListener;
    final int mSourceId;

    public ItemClickListener(ItemClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(int itemId) {
        mListener.onItemClick(mSourceId, itemId);
    }

    public interface ItemClickCallback {
        void onItemClick(int sourceId, int itemId);
    }
}
