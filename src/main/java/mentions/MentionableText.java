package mentions;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parcelable SpannableStringBuilder which prevents character styles, including other
 * {@link MentionSpan}s, from being set over existing {@link MentionSpan}s.
 */
public class MentionableText extends SpannableStringBuilder implements Parcelable {

    public static final Parcelable.Creator<MentionableText> CREATOR
        = new Parcelable.Creator<MentionableText>() {
        public MentionableText createFromParcel(Parcel in) {
            return new MentionableText(in);
        }

        public MentionableText[] newArray(int size) {
            return new MentionableText[size];
        }
    };

    public MentionableText(@NonNull CharSequence text) {
        super(text);
    }

    /**
     * Reads the format of writeToParcel: the text, a count, then for each mention its start, end
     * and span fields.
     */
    public MentionableText(@NonNull Parcel in) {
        super(in.readString());
        final int mentionCount = in.readInt();
        if (mentionCount > 0) {
            for (int i = 0; i < mentionCount; i++) {
                final int start = in.readInt();
                final int end = in.readInt();
                MentionSpan span = new MentionSpan(in);
                // Restored spans always get SPAN_EXCLUSIVE_EXCLUSIVE, whatever flags they had
                // before.
                setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    @Nullable
    public MentionSpan getMentionAt(int position) {
        // Where mentions overlap, only the first one getSpans returns is used.
        MentionSpan[] spans = getSpans(position, position, MentionSpan.class);
        if (spans == null || spans.length <= 0) return null;
        return spans[0];
    }

    /**
     * Returns the MentionSpan that ends at a given position, or null if no such span ends there.
     *
     * @param end - returned MentionSpans end at this position.
     * @return the MentionSpan that ends at the given position, or null if none exists.
     */
    @Nullable
    public MentionSpan getMentionEndingAt(int end) {
        // Scans every mention in the text. With several ending at the same place, the first found
        // wins.
        MentionSpan[] spans = getSpans(0, length(), MentionSpan.class);
        if (spans == null) return null;

        for (MentionSpan span : spans) {
            if (getSpanEnd(span) == end) return span;
        }
        return null;
    }

    @NonNull
    public List<MentionSpan> getMentions() {
        MentionSpan[] spans = getSpans(0, length(), MentionSpan.class);
        // The array-backed list has a fixed size, so callers cannot add or remove from it.
        return (spans != null ? Arrays.asList(spans) : new ArrayList<MentionSpan>());
    }

    /*=========================================================================
        Parcelable Methods
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /*=========================================================================
        Overrides
     */

    @Override
    @NonNull
    public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart,
                                          int tbend) {
        /*
         * When the inserted text repeats the text right before the insertion point, only the
         * character before the insertion point is deleted instead
         */
        if ((start == end)
            && (start - tbend - 1 >= 0)
            && tb.length() > 1
            && tb.subSequence(tbstart, tbend).toString().equals(
            subSequence(start - tbend - 1, start - 1).toString())) {
            // Example: in "abx", inserting "ab" at 3 compares "ab" with the text [0,2). They
            // match, so only "x" is deleted, leaving "ab". Single-character inserts never take
            // this path.
            return super.replace(start - 1, start, "", 0, 0);
        }
        return super.replace(start, end, tb, tbstart, tbend);
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        // don't set character styles where a mention already is
        if ((what instanceof CharacterStyle)) {
            // MentionSpan is itself a CharacterStyle, so a new mention over an existing one is
            // dropped without any error.
            MentionSpan[] spans = getSpans(start, end, MentionSpan.class);
            if (spans != null && spans.length > 0) return;
        }

        // Prevent Selections from not collapsing
        if ((what == Selection.SELECTION_START) || (what == Selection.SELECTION_END)) {
            // On empty text the selection is forced to 0..0, whatever positions were asked for.
            if (length() == 0) {
                start = 0;
                end = 0;
            }
        }

        super.setSpan(what, start, end, flags);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the plain string is written. Spans other than mentions are lost across parcelling.
        dest.writeString(toString());
        final List<MentionSpan> mentions = getMentions();
        final int mentionsCount = mentions.size();
        dest.writeInt(mentionsCount);
        if (mentionsCount > 0) {
            for (int i = 0; i < mentionsCount; i++) {
                MentionSpan span = mentions.get(i);
                final int start = getSpanStart(span);
                final int end = getSpanEnd(span);
                dest.writeInt(start);
                dest.writeInt(end);
                // Written after start and end, matching the order the Parcel constructor reads.
                span.writeToParcel(dest, flags);
            }
        }
    }

}
