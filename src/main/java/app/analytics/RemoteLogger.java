/*
 * Sends JSON log payloads by HTTP POST through one lazily built OkHttpClient with 15-second
 * connect and read timeouts. getLoggingHost returns null here, so postLog logs a warning and
 * returns before building any request. The reportErrors flag makes only the first failed or
 * unsuccessful call produce a warning.
 */
package app.analytics;

import android.util.Log;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RemoteLogger {

  protected static OkHttpClient httpClient;
  public static boolean reportErrors = true;

  @Nullable
  public static String getLoggingHost() {
    return null;
  }

  /**
   * Synchronized so that concurrent first calls create exactly one shared client.
   */
  protected synchronized static OkHttpClient getHttpClient() {
    if (httpClient == null) {
      OkHttpClient.Builder client = new OkHttpClient.Builder();
      client.connectTimeout(15, TimeUnit.SECONDS);
      client.readTimeout(15, TimeUnit.SECONDS);
      httpClient = client.build();
    }
    return httpClient;
  }

  public static void postLog(String jsonString) {

    // With no host configured, nothing is sent and the JSON is dropped.
    if (RemoteLogger.getLoggingHost() == null) {
      Log.w("Logging", "=====> Error with the logging host is null ");
      return;
    }

    Request request = null;
    try {
      RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonString);
      request = new Request.Builder().url(RemoteLogger.getLoggingHost()).post(requestBody).build();
    } catch (IllegalArgumentException e) {
      Log.w("Logging", "Error with the logging url " + RemoteLogger.getLoggingHost(), e);
    }

    // enqueue runs the call asynchronously, and both callbacks fire on OkHttp's threads, not the
    // caller's.
    RemoteLogger.getHttpClient().newCall(request).enqueue(new Callback() {
      @Override
      public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
          // isSuccessful covers codes 200 to 299. Once any failure clears the static flag, later
          // failures stay silent for the whole process.
          if (reportErrors) {
            reportErrors = false;
            Log.w("Logging", "Error while logging tag : " + response.message());
          }
        }
      }

      @Override
      public void onFailure(Call call, IOException e) {
        if (reportErrors) {
          reportErrors = false;
          Log.w("Logging", "Error while logging tag", e);
        }
      }
    });
  }
}
