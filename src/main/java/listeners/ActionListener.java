package listeners;

/**
 * Mention changed in a bound MentionsEditText (app:onMentionChange).
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class ActionListener implements app.binding.PostMentionCallback {
    final ActionHandler mListener;
    final int mSourceId;

    public ActionListener(ActionHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onMentionChanged(String text, mentions.MentionDisplay mention, kotlin.ranges.IntRange range) {
        mListener.onMentionChanged(mSourceId, text, mention, range);
    }

    public interface ActionHandler {
        void onMentionChanged(int sourceId, String text, mentions.MentionDisplay mention, kotlin.ranges.IntRange range);
    }
}
