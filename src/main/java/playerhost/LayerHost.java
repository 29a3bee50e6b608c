package playerhost;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.player.ui.PlayerAction;
import app.player.ui.VideoSegment;
import playererror.ErrorInfo;
import playerevent.EventInfo;
import playerevent.PlaybackInfo;
import playersession.SessionInfo;

/**
 * What the player (PlayerFragment and its layers) asks of the activity or parent fragment that
 * hosts it. PlayerFragment looks for it on its activity first, then on its parent fragment.
 */
public interface LayerHost {

    /** An analytics event of a layer: category, action and label, with the media and playback state. */
    void onEvent(EventInfo eventInfo, PlaybackInfo playbackInfo, String category, String action, String label);

    /** A playback action (play, pause, next, share...) in a segment, with its optional data. */
    void onPlaybackEvent(VideoSegment segment, PlayerAction action, @Nullable Bundle data);

    /** The summary of a session, sent when a layer stops. */
    void onSummary(SessionInfo sessionInfo, @Nullable Bundle data);

    /** The video summary sent when the controls layer stops. */
    void onErrorEvent(ErrorInfo errorInfo, Bundle data);

    /** The fragment shown beside the video for that segment, or null for none. */
    @Nullable
    Fragment createFragment(VideoSegment segment);

    /** The last media of the list has been played. */
    void onPlaylistEnd();

    /** The user cancelled from the loading screen. */
    void onCancel();

    /** The user closed the player. */
    void onExit();

    /** The postroll's VAST answer names extra data under this key. */
    void requestExtraData(String key);

    /** Debug key/value pairs of the player (DebugLog). */
    void logKeyValue(String key, String value);
}
