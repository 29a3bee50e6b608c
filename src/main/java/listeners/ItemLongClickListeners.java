package listeners;

/**
 * Long-click listener of a bound view.
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class ItemLongClickListeners implements android.view.View.OnLongClickListener {
    final ItemLongClickHandler mListener;
    final int mSourceId;

    public ItemLongClickListeners(ItemLongClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public boolean onLongClick(android.view.View view) {
        return mListener.onLongClick(mSourceId, view);
    }

    public interface ItemLongClickHandler {
        boolean onLongClick(int sourceId, android.view.View view);
    }
}
