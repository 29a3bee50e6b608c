package listeners;

/**
 * Mention deleted in a bound MentionsEditText (app:onMentionDelete).
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class CallbackListener implements app.binding.PostTagListener {
    final CallbackHandler mListener;
    final int mSourceId;

    public CallbackListener(CallbackHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onMentionDeleted(String text, mentions.MentionDisplay mention, kotlin.ranges.IntRange range) {
        mListener.onMentionDeleted(mSourceId, text, mention, range);
    }

    public interface CallbackHandler {
        void onMentionDeleted(int sourceId, String text, mentions.MentionDisplay mention, kotlin.ranges.IntRange range);
    }
}
