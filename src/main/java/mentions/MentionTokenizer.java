package mentions;

import androidx.annotation.NonNull;

/**
 * Finds the mention being typed before the cursor: the text from an '@' that starts the text or
 * follows a white space, up to the cursor, with no white space in it and at most
 * {@link MentionTokenizerConfig#maxLength} characters after the '@'.
 */
public class MentionTokenizer {

    private final MentionTokenizerConfig config;

    public MentionTokenizer(@NonNull MentionTokenizerConfig config) {
        this.config = config;
    }

    /** Start of the token ('@' included) that ends at {@code cursor}, or -1 if none. */
    public int findTokenStart(@NonNull CharSequence text, int cursor) {
        int start = cursor;
        while (start > 0 && cursor - start <= config.maxLength) {
            char c = text.charAt(start - 1);
            if (c == MentionTokenizerConfig.EXPLICIT_CHAR) {
                boolean atWordStart = start - 1 == 0 || Character.isWhitespace(text.charAt(start - 2));
                return atWordStart ? start - 1 : -1;
            }
            if (Character.isWhitespace(c)) {
                return -1;
            }
            start--;
        }
        return -1;
    }

    /** True when a mention is being typed at {@code cursor}. */
    public boolean isTokenAt(@NonNull CharSequence text, int cursor) {
        return findTokenStart(text, cursor) >= 0;
    }
}
