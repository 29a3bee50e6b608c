/*
 * Null-safe factory: null input gives null, any other string gives a new CommentUserInfo.
 */
package app.factory;

public final class ScreenFactoryKt {
  public static final CommentUserInfo fromString(String value) {
    return value != null ? new CommentUserInfo(value) : null;
  }
}
