/*
 * Creates and updates a platform MediaSession for an item described by MediaDetails. ensureSession
 * creates the session lazily, setPlaybackState publishes a play/pause state, and loadArtwork
 * fetches the thumbnail with Glide before publishing metadata. Callers pass the session returned
 * by ensureSession to the other two methods. Metadata is published only from Glide callbacks, so
 * it arrives asynchronously: with artwork when the load succeeds, and without it when the load
 * fails or is cleared.
 */
package mediasession;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.player.ui.MediaDetails;

@TargetApi (Build.VERSION_CODES.LOLLIPOP)
public class MediaSessionUtils {

	// Builds a fresh builder on each call, so the clear and failure callbacks start from fields
	// that hold no artwork.
	@NonNull
	private static MediaMetadata.Builder buildMetadata(final MediaDetails details) {
		final MediaMetadata.Builder bld = new MediaMetadata.Builder();
		// Appending the width to an empty string converts the int into the String that the media
		// ID key expects; the title fills both title keys.
		bld.putString( MediaMetadata.METADATA_KEY_MEDIA_ID, "" + details.getWidth() )
		   .putString( MediaMetadata.METADATA_KEY_DISPLAY_TITLE, details.getTitle())
		   .putString( MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI, details.getDescription() )
		   .putLong( MediaMetadata.METADATA_KEY_DURATION, details.getHeight() )
		   .putString( MediaMetadata.METADATA_KEY_TITLE, details.getTitle() );
		return bld;
	}

	// A non-null session is returned unchanged, so the caller must keep the returned instance and
	// pass it back in.
	public static MediaSession ensureSession( final Context context, MediaSession session ) {
		if ( session == null ) {
			session = new MediaSession(context, context.getApplicationInfo().packageName);
			// The anonymous callback overrides nothing, so media-button and transport events reach
			// the session but cause no action.
			session.setCallback(new MediaSession.Callback() { });
			session.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS |
			                 MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
		}
		return session;
	}

	public static long getPlaybackActions() {
		// Only play and pause are advertised, so controllers are offered no skip or seek actions.
		long playbackActions = PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE;
		return playbackActions;
	}

	public static void setPlaybackState(MediaSession session, int state, long position) {
		final PlaybackState.Builder bld = new PlaybackState.Builder().setActions( getPlaybackActions() );
		// A speed of 1 means normal playback, which lets the framework extrapolate the position
		// from the time of this update.
		bld.setState(state, position, 1);
		session.setPlaybackState(bld.build());
	}

	public static void loadArtwork( final Context ctx, final MediaSession session, final MediaDetails details ) {
		final MediaMetadata.Builder bld = buildMetadata(details);
		Glide.with(ctx)
				.asBitmap()
				.load( details.getThumbnailUrl() )
				.into( new CustomTarget<Bitmap>() {
					@Override
					public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
						// Adds the artwork to the builder created before the load started, so the
						// other fields stay the same as in the fallback metadata.
						bld.putBitmap(MediaMetadata.METADATA_KEY_ART, resource);
						MediaMetadata md = bld.build();
						session.setMetadata(md);
					}

					@Override
					public void onLoadCleared(@Nullable Drawable placeholder) {
						// Publishes freshly built metadata without artwork.
						MediaMetadata md = buildMetadata(details).build();
						session.setMetadata(md);
					}

					@Override
					public void onLoadFailed(@Nullable Drawable placeholder) {
						// A failed load publishes metadata without artwork, just as a cleared load
						// does.
						MediaMetadata md = buildMetadata(details).build();
						session.setMetadata(md);
					}
				});
	}

}
