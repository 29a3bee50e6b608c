/*
 * ApiException subtype that is built only from a message.
 */
package app.error;

import androidx.annotation.NonNull;

public class ServerException extends ApiException {

    public ServerException(@NonNull String message) {
        super(message);
    }

}
