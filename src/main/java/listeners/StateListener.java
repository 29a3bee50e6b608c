package listeners;

/**
 * Mention inserted in a bound MentionsEditText (app:onMentionAdd).
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class StateListener implements app.binding.PostClickCallback {
    final StateHandler mListener;
    final int mSourceId;

    public StateListener(StateHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onMentionInserted(String text, mentions.MentionDisplay mention, kotlin.ranges.IntRange range) {
        mListener.onMentionInserted(mSourceId, text, mention, range);
    }

    public interface StateHandler {
        void onMentionInserted(int sourceId, String text, mentions.MentionDisplay mention, kotlin.ranges.IntRange range);
    }
}
