/*
 * Tracker that keeps one stored object per view in a map; getSession casts the entry for a view to
 * TrackingSession and returns null for views without one.
 */
package app.viewtrack;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public class MapViewTracker extends ViewabilityTracker {

  public static final int DEFAULT_MODE;

  private boolean active = false;

  @NonNull
  HashMap<View, Object> sessions = new HashMap<>();

  static {
    DEFAULT_MODE = 0;
  }

  @Nullable
  @Override
  public TrackingSession getSession(@NonNull final View view) {
    return (TrackingSession) sessions.get(view);
  }
}
