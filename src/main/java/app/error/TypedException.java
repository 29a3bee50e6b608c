/*
 * ApiException that carries an ErrorType and optional ErrorDetails. Constructors that take no type
 * use ERROR. Details can be given at construction or attached later with setDetails.
 */
package app.error;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.error.details.ErrorDetails;

public class TypedException extends ApiException {

    /**
     * Set once at construction and never null; it is ERROR unless a constructor is given a type.
     */
    @NonNull private final ErrorType type;
    /**
     * Null until a constructor or setDetails supplies a value.
     */
    @Nullable private ErrorDetails details;

    public enum ErrorType {
        ERROR, TIMEOUT
    }

    public TypedException() {
        super();
        this.type = ErrorType.ERROR;
    }

    public TypedException(@NonNull String message) {
        super(message);
        this.type = ErrorType.ERROR;
    }

    public TypedException(@NonNull String message, @Nullable Throwable cause) {
        super(message, cause);
        this.type = ErrorType.ERROR;
    }

    public TypedException(@NonNull String message, @Nullable Throwable cause, @NonNull ErrorType type) {
        super(message, cause);
        this.type = type;
    }

    public TypedException(@NonNull String message, @Nullable Throwable cause, @NonNull ErrorType type, @Nullable ErrorDetails details) {
        super(message, cause);
        this.type = type;
        this.details = details;
    }

    @NonNull
    public ErrorType getType() {
        return type;
    }

    @Nullable
    public ErrorDetails getDetails() {
        return details;
    }

    public void setDetails(@NonNull ErrorDetails details) {
        this.details = details;
    }
}
