/*
 * Checked exception that carries an Android string resource id, exposed through getStringResId,
 * and sets no message text of its own.
 */
package app.errors;

import androidx.annotation.StringRes;

public final class ResourceException extends Exception {

    private final int stringResId;

    public ResourceException(@StringRes int stringResId) {
        this.stringResId = stringResId;
    }

    public final int getStringResId() {
        return stringResId;
    }
}
