package mentions;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.talrania.ui.widget.backport.mentions.MentionsEditText;

/**
 * This span marks a span of text as a "mention".
 */
public class MentionSpan extends ClickableSpan implements Parcelable {

    /**
     * Rebuilds spans through the Parcel constructor, so the read order there must match
     * writeToParcel.
     */
    public static final Parcelable.Creator<MentionSpan> CREATOR
        = new Parcelable.Creator<MentionSpan>() {
        public MentionSpan createFromParcel(Parcel in) {
            return new MentionSpan(in);
        }

        public MentionSpan[] newArray(int size) {
            return new MentionSpan[size];
        }
    };

    private boolean expanded = false;
    private final MentionDisplay mention;
    private MentionDisplay.DisplayMode displayMode = MentionDisplay.DisplayMode.FULL;
    private MentionColors colors;

    /**
     * Creates a span for the given {@link MentionDisplay}, using the default colors.
     *
     * @param mention - the {@link MentionDisplay} mention object.
     */
    public MentionSpan(@NonNull MentionDisplay mention) {
        this.mention = mention;
        // Uses the Builder defaults for all four colors.
        colors = new MentionColors.Builder().build();
    }

    /**
     * Creates a span for the given {@link MentionDisplay}, drawn with the given
     * {@link MentionColors}.
     *
     * @param mention - the {@link MentionDisplay} mention object.
     */
    public MentionSpan(@NonNull MentionDisplay mention, @NonNull MentionColors colors) {
        this.mention = mention;
        this.colors = colors;
    }

    /**
     * Reads must follow writeToParcel exactly: four colors, mode ordinal, expanded flag, then the
     * mention. Any reordering on either side misreads every later field.
     */
    public MentionSpan(Parcel parcel) {
        int textColor = parcel.readInt();
        int backgroundColor = parcel.readInt();
        int expandTextColor = parcel.readInt();
        int expandedBackgroundColor = parcel.readInt();
        colors = new MentionColors(textColor, backgroundColor, expandTextColor,
                                   expandedBackgroundColor);
        // The mode is stored by ordinal, so reordering DisplayMode constants silently changes the
        // mode of parcelled spans.
        displayMode = MentionDisplay.DisplayMode.values()[parcel.readInt()];
        // 1 means expanded; any other value reads as collapsed.
        setExpanded(parcel.readInt() == 1);
        mention = parcel.readParcelable(MentionDisplay.class.getClassLoader());
    }

    /**
     * Get the {@link MentionDisplay.DisplayMode} for this {@link MentionSpan}.
     *
     * @return - the {@link MentionDisplay.DisplayMode} for this {@link MentionSpan}.
     */
    public MentionDisplay.DisplayMode getDisplayMode() {
        return displayMode;
    }

    /**
     * Returns the appropriate text for the display mode.
     */
    public String getDisplayText() {
        return mention.getTextForDisplayMode(displayMode);
    }

    public MentionDisplay getMention() {
        return mention;
    }

    /**
     * Check whether this mention is "expanded", i.e. drawn with the expanded colors.
     *
     * @return - whether this mention is "expanded".
     */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Set the {@link MentionDisplay.DisplayMode} of this {@link MentionSpan}.
     *
     * @param displayMode - the {@link MentionDisplay.DisplayMode} of this {@link MentionSpan}.
     */
    public void setDisplayMode(MentionDisplay.DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Set whether this mention is "expanded", i.e. drawn with the expanded colors.
     *
     * @param expanded - whether this mention is "expanded".
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }


    /*=========================================================================
        Parcelable Methods
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /*=========================================================================
        Click handling
     */

    /**
     * Moves the cursor behind the mention, toggles whether it is expanded and hands the
     * span back to the editor.
     */
    @Override
    public void onClick(@NonNull View widget) {
        // Clicks from any other view, or with no text, are ignored and leave the expanded state
        // unchanged.
        if (!(widget instanceof MentionsEditText)) return;
        MentionsEditText editText = (MentionsEditText) widget;
        Spanned s = editText.getText();
        if (s == null) return;
        // The cursor moves to the end of this span before the state toggles.
        editText.setSelection(s.getSpanEnd(this));
        // Called only on the collapsed-to-expanded transition, before the flag flips.
        if (!isExpanded()) editText.deselectAllSpans();
        setExpanded(!isExpanded());
        // Runs after the flag flips, so it sees the new state.
        editText.updateSpan(this);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        int textColor;
        int bgColor;

        // The expanded flag alone picks the color pair. A change to it shows only after the text
        // is redrawn.
        if (isExpanded()) {
            textColor = colors.expandedTextColor;
            bgColor = colors.expandedBackgroundColor;
        } else {
            textColor = colors.textColor;
            bgColor = colors.backgroundColor;
        }
        ds.setColor(textColor);
        ds.bgColor = bgColor;
        // Turns off the underline that ClickableSpan draws by default.
        ds.setUnderlineText(false);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(colors.textColor);
        dest.writeInt(colors.backgroundColor);
        dest.writeInt(colors.expandedTextColor);
        dest.writeInt(colors.expandedBackgroundColor);
        // Writes the ordinal; the Parcel constructor indexes DisplayMode.values() with it.
        dest.writeInt(getDisplayMode().ordinal());
        dest.writeInt(isExpanded() ? 1 : 0);
        dest.writeParcelable(getMention(), flags);
    }
}
