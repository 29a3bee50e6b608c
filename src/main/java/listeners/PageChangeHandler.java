package listeners;

/**
 * Tab reselection of a bound TabLayout (app:onTabReselected).
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class PageChangeHandler implements app.binding.PageChangeAttrListener {
    final PageChangeCallback mListener;
    final int mSourceId;

    public PageChangeHandler(PageChangeCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onTabReselected(int position) {
        mListener.onTabReselected(mSourceId, position);
    }

    public interface PageChangeCallback {
        void onTabReselected(int sourceId, int position);
    }
}
