package listeners;

/**
 * Keyboard done action of a bound text field (app:onActionDone).
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class ActionDoneListener implements app.binding.ActionDoneListener {
    final ActionDoneCallback mListener;
    final int mSourceId;

    public ActionDoneListener(ActionDoneCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onDone() {
        mListener.onActionDone(mSourceId);
    }

    public interface ActionDoneCallback {
        void onActionDone(int sourceId);
    }
}
