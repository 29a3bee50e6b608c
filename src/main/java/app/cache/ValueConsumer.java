/*
 * Callback that receives one value of type T.
 */
package app.cache;

public interface ValueConsumer<T> {
  void accept(T value);
}
