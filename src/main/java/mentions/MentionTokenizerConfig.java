package mentions;

/**
 * Settings of a {@link MentionTokenizer}: the longest run of characters after the explicit
 * character ('@') that still counts as a mention being typed.
 */
public class MentionTokenizerConfig {

    public static final char EXPLICIT_CHAR = '@';

    public final int maxLength;

    private MentionTokenizerConfig(int maxLength) {
        this.maxLength = maxLength;
    }

    public static class Builder {

        private int maxLength = 50;

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public MentionTokenizerConfig build() {
            return new MentionTokenizerConfig(maxLength);
        }
    }
}
