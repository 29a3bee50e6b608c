/*
 * Wraps an Android Bundle of player arguments under fixed string keys, so the settings can be
 * passed wherever a Bundle goes. Setters store values under those keys and getters read them back.
 * The media list and the current position together decide which ContentMedia plays now and which
 * comes next. Merging copies every key from another instance over this one.
 */
package app.player.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import sdk.PlayerSdk;

public class PlayerParams {

  private static PlayerSdk sdk;
  private Bundle bundle;

  public PlayerParams() {
    bundle = new Bundle();
  }

  /**
   * Keeps the given Bundle itself, so later writes through this object also change the caller's
   * Bundle.
   */
  public PlayerParams(Bundle bundle) {
    this.bundle = bundle;
  }

  public static PlayerSdk getSdk() {
    return sdk;
  }

  public static boolean isSdkInitialized() {
    return sdk != null;
  }

  /**
   * Bundle.putAll overwrites keys present in both, so values from the argument win.
   */
  public void merge(PlayerParams params) {
    this.bundle.putAll(params.getBundle());
  }

  public void setContentMediaList(ArrayList<ContentMedia> mediaList) {
    this.bundle.putParcelableArrayList("arg_content_media", mediaList);
  }

  public void setVideoRotationRequired(boolean rotationRequired) {
    bundle.putBoolean("arg_video_rotation_require_new_additional", rotationRequired);
  }

  /**
   * Stored as a nested Bundle; getVideoConfiguration builds a new UiConfiguration from it on each
   * call.
   */
  public void setVideoConfiguration(UiConfiguration configuration) {
    bundle.putBundle("arg_video_configuration", configuration.toBundle());
  }

  public void setPosition(int position) {
    bundle.putInt("arg_position_media", position);
  }

  public Bundle getBundle() {
    return bundle;
  }

  @Nullable
  public String getCacheDir() {
    return bundle.getString("arg_cache_dir");
  }

  public String getVideoImageHdUrl() {
    return bundle.getString("arg_video_image_hd_url");
  }

  public String getVideoImageLdUrl() {
    return bundle.getString("arg_video_image_ld_url");
  }

  public ContentMedia getCurrentMedia() {
    return getMedia(getPosition());
  }

  public ContentMedia getMedia(int position) {
    return getContentMediaList().get(position);
  }

  public ArrayList<ContentMedia> getContentMediaList() {
    return bundle.getParcelableArrayList("arg_content_media");
  }

  @Nullable
  public String getDefaultVideoQuality() {
    return bundle.getString("arg_default_video_quality");
  }

  public String getVideoFloatingText() {
    return bundle.getString("arg_video_floating_text");
  }

  /**
   * Returns the item after the current one, or null at the end: with three items and position 1 it
   * returns index 2, and at position 2 it returns null.
   */
  public ContentMedia getNextMedia() {
    if (!isLastMedia()) {
      return getMedia(getPosition() + 1);
    }

    return null;
  }

  public UiConfiguration getVideoConfiguration() {
    return new UiConfiguration(bundle.getBundle("arg_video_configuration"));
  }

  /**
   * Defaults to 0 when no position was set, so the first item counts as current.
   */
  public int getPosition() {
    return bundle.getInt("arg_position_media", 0);
  }

  public String getVideoPostrollMessage() {
    return bundle.getString("arg_video_postroll_message");
  }

  public boolean hasVideoImageHdUrl() {
    return hasNonEmptyString("arg_video_image_hd_url");
  }

  public boolean hasVideoImageLdUrl() {
    return hasNonEmptyString("arg_video_image_ld_url");
  }

  public boolean hasContentMedia() {
    return hasKey("arg_content_media");
  }

  public boolean hasPostrollVastUrl() {
    return !TextUtils.isEmpty(getCurrentMedia().getPostrollVastUrl());
  }

  public boolean hasPrerollVastUrl() {
    return !TextUtils.isEmpty(getCurrentMedia().getPrerollVastUrl());
  }

  @Override
  public String toString() {
    return "PlayerParams : " +
                            "\ncontentMedia : " + getCurrentMedia().toString() +
                            "\nvideoImageHdUrl : " + getVideoImageHdUrl() +
                            "\nvideoFloatingText : " + bundle.getString("arg_video_floating_text") +
                            "\nvideoPostRollMessage : " + bundle.getString("arg_video_postroll_message") +
                            "\n";
  }

  /**
   * True when the position is the last index, for example position 2 of three items; false
   * whenever the media list key is absent.
   */
  public boolean isLastMedia() {
    return getContentMediaList() != null && getPosition() == getContentMediaList().size() - 1;
  }

  public boolean isLocalPlayingEnabled() {
    return bundle.getBoolean("arg_enable_local_playing");
  }

  /**
   * Requires both presence and a non-null value, since a key can be stored with null.
   */
  public boolean hasKey(String key) {
    return bundle.containsKey(key) && bundle.get(key) != null;
  }

  public boolean isVideoRotationRequired() {
    return bundle.getBoolean("arg_video_rotation_require_new_additional", false);
  }

  /**
   * False for a missing key, a null value or "".
   */
  public boolean hasNonEmptyString(String key) {
    return bundle.containsKey(key) && bundle.getString(key) != null && !bundle.getString(key).isEmpty();
  }

  /**
   * Checks that the list exists before touching the current item, relying on short-circuit
   * evaluation.
   */
  public boolean hasPlayableMedia() {
    return hasContentMedia() && getCurrentMedia().isValid();
  }
}
