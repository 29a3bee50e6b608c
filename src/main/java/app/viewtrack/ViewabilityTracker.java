/*
 * Provides one shared viewability tracker that maps a view to a TrackingSession receiving playback
 * events such as start, pause, skip and volume changes. getInstance first tries to create
 * MapViewTracker reflectively. If that throws, it installs a fallback whose getSession always
 * returns null, so callers always get a tracker but must handle a null session.
 */
package app.viewtrack;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ViewabilityTracker {
  @Nullable private static ViewabilityTracker instance;

  @NonNull
  public static synchronized ViewabilityTracker getInstance() {
    if (instance == null) {
      try {
        // Touches the implementation class before instantiating it
        int version = MapViewTracker.DEFAULT_MODE;
        // newInstance relies on MapViewTracker's implicit public no-argument constructor.
        instance = MapViewTracker.class.newInstance();

      } catch (Exception e) {
        instance = new ViewabilityTracker() {
          @Nullable
          @Override
          public TrackingSession getSession(@NonNull View view) {
            return null;
          }
        };
      }
    }

    return instance;
  }

  @Nullable
  public abstract TrackingSession getSession(@NonNull View view);

  public interface TrackingSession {

    void onStart();

    void onStop();

    void onPositionChanged(float positionSeconds, float totalSeconds);

    void onPause();

    void onResume();

    void onComplete();

    void onSkip();

    void onMute();

    void onVolumeChanged(float pct);

    void onUnmute();

    void onFullscreen();

    void onExitFullscreen();
  }

}
