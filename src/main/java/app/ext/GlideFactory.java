/*
 * Returns Glide request managers cast to GlideRequestManager for a View or a FragmentActivity;
 * each cast throws ClassCastException if Glide.with yields a manager of another class.
 */
package app.ext;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideFactory {
	@NonNull
	public static GlideRequestManager withView(@NonNull View view) {
		return (GlideRequestManager) Glide.with(view);
	}

	@NonNull
	public static GlideRequestManager withActivity(@NonNull FragmentActivity activity) {
		return (GlideRequestManager) Glide.with(activity);
	}
}
