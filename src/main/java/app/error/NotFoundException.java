/*
 * ApiException subtype that can be built with or without a message.
 */
package app.error;

import androidx.annotation.NonNull;

public class NotFoundException extends ApiException {

    public NotFoundException() {
        super();
    }

    public NotFoundException(@NonNull String message) {
        super(message);
    }

}
