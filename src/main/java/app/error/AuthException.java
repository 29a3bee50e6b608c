/*
 * ApiException subtype that is built only from a message.
 */
package app.error;

import androidx.annotation.NonNull;

public class AuthException extends ApiException {

    public AuthException(@NonNull String message) {
        super(message);
    }

}
