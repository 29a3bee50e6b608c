package app.tracking;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tracking pings of the video ads: each URL (impression, event, click or error URL of the VAST
 * answer) gets one GET whose answer is dropped.
 */
public final class Analytics {
    private static final String TAG = "Analytics";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private Analytics() {
    }

    /** Sends one GET to the URL; a null or empty URL is skipped. */
    public static void track(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Not a tracking URL: " + url);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "Tracking failed: " + url, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /** Pings each error URL of a VAST answer. */
    public static void trackErrors(List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                track(url);
            }
        }
    }

    /** Logs the ids of the ads of a VAST answer. */
    public static void logAdIds(List<?> ids) {
        Log.d(TAG, "ad ids " + ids);
    }
}
