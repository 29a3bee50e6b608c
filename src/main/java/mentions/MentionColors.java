/*
 * Holds the four color ints a mention span draws with: text and background for the normal state,
 * and text and background for the expanded state. The constructor is package-private, so code
 * outside this package gets instances from Builder. Builder starts from fixed defaults, and each
 * setter ignores Color.WHITE, keeping the current value instead.
 */
package mentions;

import android.graphics.Color;

import androidx.annotation.ColorInt;

/**
 * Contains the color configuration for mention spans.
 */
public class MentionColors {

    @ColorInt
    public final int textColor;

    @ColorInt
    public final int backgroundColor;

    @ColorInt
    public final int expandedBackgroundColor;

    @ColorInt
    public final int expandedTextColor;

    /**
     * Parameter order differs from field order: expandedTextColor comes before
     * expandedBackgroundColor, so callers must pass the arguments in that order.
     */
    MentionColors(@ColorInt int textColor,
                  @ColorInt int backgroundColor,
                  @ColorInt int expandedTextColor,
                  @ColorInt int expandedBackgroundColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.expandedTextColor = expandedTextColor;
        this.expandedBackgroundColor = expandedBackgroundColor;
    }


    public static class Builder {
        @ColorInt
        private int textColor = Color.parseColor("#00a0dc");
        @ColorInt
        private int backgroundColor = Color.TRANSPARENT;

        @ColorInt
        private int expandedTextColor = Color.WHITE;
        @ColorInt
        private int expandedBackgroundColor = Color.parseColor("#0077b5");

        /**
         * Each call makes a new instance from the current values, so one Builder can produce
         * several MentionColors.
         */
        public MentionColors build() {
            return new MentionColors(textColor, backgroundColor, expandedTextColor,
                                     expandedBackgroundColor);
        }

        /**
         * Passing Color.WHITE leaves the current value, for example the default transparent, in
         * place; every setter returns this for chaining.
         */
        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            //noinspection ResourceType
            this.backgroundColor = (backgroundColor == Color.WHITE ? this.backgroundColor
                                                                   : backgroundColor);
            return this;
        }

        public Builder setTextColor(@ColorInt int textColor) {
            //noinspection ResourceType
            this.textColor = (textColor == Color.WHITE ? this.textColor : textColor);
            return this;
        }

        public Builder setExpandedBackgroundColor(@ColorInt int expandedBackgroundColor) {
            //noinspection ResourceType
            this.expandedBackgroundColor = (expandedBackgroundColor == Color.WHITE
                                            ? this.expandedBackgroundColor
                                            : expandedBackgroundColor);
            return this;
        }

        /**
         * Because white is ignored here too, white stays the expanded text color only through the
         * default; setting another color and then Color.WHITE keeps the other color.
         */
        public Builder setExpandedTextColor(@ColorInt int expandedTextColor) {
            this.expandedTextColor = (expandedTextColor == Color.WHITE ? this.expandedTextColor
                                                                       : expandedTextColor);
            return this;
        }
    }
}
