package errors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Remote config error with a message and an optional cause.
 */
public class RemoteConfigError extends RemoteConfigException
{
	/* ------------------------------------------------------------------------------------------ */
	// Public - Constructor

	/**
	 * Constructor sets up the exception with the message.
	 *
	 * @param message - The detail message for the exception.
	 */
	public RemoteConfigError (final @NonNull String message)
	{
		// This type adds no state, so both constructors only forward to RemoteConfigException, and
		// any handler catching that base also catches this.
		super (message);
	}

	/**
	 * Constructor sets up the exception with the message and the cause.
	 *
	 * @param message - The detail message for the exception.
	 * @param cause   - The cause of the exception which can be retrieved later.
	 */
	public RemoteConfigError (final @NonNull String message, final @Nullable Throwable cause)
	{
		// A null cause is accepted and passed on as is.
		super (message, cause);
	}
}
