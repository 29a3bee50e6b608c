/*
 * Holds five values for the g_2 interface. The constructor stores them and there are no setters.
 * Each overridden accessor returns one stored value unchanged.
 */
package app.ad;

import androidx.annotation.NonNull;

import dd.g_2;

public class AdMetadata implements g_2 {
  @NonNull
  private String adId;
  @NonNull private String adFormat;
  private boolean enabled;
  private long durationMs;
  private double ratio;

  public AdMetadata(@NonNull String adId, @NonNull String adFormat, boolean enabled, long durationMs, double ratio) {
    this.adId = adId;
    this.adFormat = adFormat;
    this.enabled = enabled;
    this.durationMs = durationMs;
    this.ratio = ratio;
  }

  /**
   * The interface accessors map by letter as follows: b returns ratio, c returns adId, d returns
   * adFormat, e returns enabled, and f returns durationMs.
   */
  @Override
  public double b() {
    return ratio;
  }

  @Override
  @NonNull
  public String c() {
    return adId;
  }

  @Override
  @NonNull
  public String d() {
    return adFormat;
  }

  @Override
  public boolean e() {
    return enabled;
  }

  @Override
  public long f() {
    return durationMs;
  }
}
