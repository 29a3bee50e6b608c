/*
 * ApiException subtype that is built only from a message.
 */
package app.error;

import androidx.annotation.NonNull;

public class ValidationException extends ApiException {

    public ValidationException(@NonNull String message) {
        super(message);
    }

}
