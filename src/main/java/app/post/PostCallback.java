/*
 * Two argument-less callbacks, one for refreshing and one for dismissing.
 */
package app.post;

public interface PostCallback {
  void onRefresh();
  void onDismiss();
}
