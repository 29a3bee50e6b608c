package errors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.BaseException;

/**
 * Base class for the remote config exceptions, built on {@link BaseException}.
 */
public class RemoteConfigException extends BaseException
{
	/* ------------------------------------------------------------------------------------------ */
	// Public - Constructor

	/**
	 * Constructor sets up the exception with the message.
	 *
	 * @param message - The detail message for the exception.
	 */
	public RemoteConfigException (final @NonNull String message)
	{
		// BaseException keeps the message and cause; this class only fixes the type that remote
		// config handlers catch.
		super (message);
	}

	/**
	 * Constructor sets up the exception with the message and the cause.
	 *
	 * @param message - The detail message for the exception.
	 * @param cause   - The cause of the exception which can be retrieved later.
	 */
	public RemoteConfigException (final @NonNull String message, final @Nullable Throwable cause)
	{
		// The cause may be null.
		super (message, cause);
	}
}
