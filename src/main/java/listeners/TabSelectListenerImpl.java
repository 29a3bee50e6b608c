package listeners;

/**
 * Item reselected in a bound bottom navigation (app:onItemReselected).
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class TabSelectListenerImpl implements app.binding.BottomReselectedListener {
    final Callback mListener;
    final int mSourceId;

    public TabSelectListenerImpl(Callback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onReselect(int itemId) {
        mListener.onBottomItemReselected(mSourceId, itemId);
    }

    public interface Callback {
        void onBottomItemReselected(int sourceId, int itemId);
    }
}
