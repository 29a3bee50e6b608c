package activity;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompatActivity behind a context.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Unwraps the context down to its AppCompatActivity, or null when there is none. */
    public static AppCompatActivity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof AppCompatActivity) {
                return (AppCompatActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
