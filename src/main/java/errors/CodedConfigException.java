package errors;

import androidx.annotation.NonNull;

/**
 * Remote config exception that carries an error code.
 */
public class CodedConfigException extends RemoteConfigException
{
	/**
	 * The error code
	 */
	private final int code;

	/**
	 * Constructor sets up the exception with the message.
	 *
	 * @param code    - The code that identifies the error.
	 * @param message - The detail message for the exception.
	 */
	public CodedConfigException (final int code, final @NonNull String message)
	{
		super (message);
		// Only the message goes to the base class; the code stays here and is fixed once built.
		this.code = code;
	}
}
