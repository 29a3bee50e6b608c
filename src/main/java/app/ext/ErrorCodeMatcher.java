package app.ext;

import gl.j_2;

public final class ErrorCodeMatcher {
	/**
	 * Any other Throwable type, and null, gives false. The cast runs only after instanceof
	 * succeeds.
	 */
	public static final boolean hasErrorCode(Throwable e, int errorCode) {
		return (e instanceof j_2 && ((j_2)e).a() == errorCode);
	}
}
