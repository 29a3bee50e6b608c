/*
 * Null-safe factory: null input gives null, any other string gives a new CommentSummary.
 */
package app.factory;

public final class EventFactoryKt {
  public static final CommentSummary fromString(String value) {
    return value != null ? new CommentSummary(value) : null;
  }
}
