/*
 * Keeps one PlayerParams: the first merge adopts the given object, and later merges copy its keys
 * over the existing ones.
 */
package app.player.ui;

public class ParamsHolder {
  private PlayerParams params;

  public PlayerParams getParams() {
    return params;
  }

  public UiConfiguration getVideoConfiguration() {
    return params.getVideoConfiguration();
  }

  public void mergeParams(PlayerParams newParams) {
    if (params == null) {
      params = newParams;
    } else {
      params.merge(newParams);
    }
  }
}
