package app.token;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tasks.AsyncResult;

public interface TokenProvider {

    interface Callback {
    }

    /**
     * Get the token, if it is available.
     */
    @Nullable
    String getToken();

    void setCallback(Callback callback);

    /**
     * Unlike getToken, this never returns null; the token arrives later through the result.
     */
    @NonNull
    AsyncResult<String> getTokenFuture();
}
