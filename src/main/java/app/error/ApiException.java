/*
 * Base checked exception for API failures. It can be built empty, with a message, or with a
 * message and a cause.
 */
package app.error;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ApiException extends Exception {

    public ApiException() {
        super();
    }

    public ApiException(@NonNull String message) {
        super(message);
    }

    public ApiException(@NonNull String message, @Nullable Throwable cause) {
        super(message, cause);
    }

}
