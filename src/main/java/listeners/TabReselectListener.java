package listeners;

/**
 * Tab selection of a bound TabLayout (app:onTabSelected).
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class TabReselectListener implements app.binding.TabReselectHandler {
    final TabReselectCallback mListener;
    final int mSourceId;

    public TabReselectListener(TabReselectCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onTabSelected(int position) {
        mListener.onTabSelected(mSourceId, position);
    }

    public interface TabReselectCallback {
        void onTabSelected(int sourceId, int position);
    }
}
