package app.analytics;

import android.util.Log;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import zj.a0_2;
import zj.c0_2;
import zj.d0_2;
import zj.e0_2;
import zj.e_2;
import zj.f_2;
import zj.y_2;

public class RemoteLogger {

  protected static a0_2 httpClient;
  /**
   * Cleared on the first failure, so a single failure is logged per process and later ones stay
   * silent.
   */
  public static boolean reportErrors = true;

  @Nullable
  public static String getLoggingHost() {
    return null;
  }

  /**
   * Synchronized so concurrent first calls share one client, which is built with two 15-second
   * timeouts.
   */
  protected synchronized static a0_2 getHttpClient() {
    if (httpClient == null) {
      a0_2.a_2 client = new a0_2.a_2();
      client.e(15, TimeUnit.SECONDS);
      client.K(15, TimeUnit.SECONDS);
      httpClient = client.c();
    }
    return httpClient;
  }

  public static void postLog(String jsonString) {

    if (RemoteLogger.getLoggingHost() == null) {
      Log.w("Logging", "=====> Error with the logging host is null ");
      return;
    }

    c0_2 request = null;
    try {
      d0_2 requestBody = d0_2.c(y_2.g("application/json; charset=utf-8"), jsonString);
      request = new c0_2.a_2().p(RemoteLogger.getLoggingHost()).h(requestBody).b();
    } catch (IllegalArgumentException e) {
      Log.w("Logging", "Error with the logging url " + RemoteLogger.getLoggingHost(), e);
    }

    RemoteLogger.getHttpClient().a(request).L(new f_2() {
      @Override
      public void c(e_2 call, e0_2 response) throws IOException {
        // A non-successful response and an IO failure share the same one-shot reportErrors flag.
        if (!response.w()) {
          if (reportErrors) {
            reportErrors = false;
            Log.w("Logging", "Error while logging tag : " + response.z());
          }
        }
      }

      @Override
      public void d(e_2 call, IOException e) {
        if (reportErrors) {
          reportErrors = false;
          Log.w("Logging", "Error while logging tag", e);
        }
      }
    });
  }
}
