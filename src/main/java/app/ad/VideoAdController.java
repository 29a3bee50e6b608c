/*
 * Extends h_2, built from a config and an empty HashMap, and samples playback position from an
 * optional j_2 listener. q reports the milliseconds played since its previous call, and r adds the
 * current position in seconds to VIEWABLE and VIEWCOUNT events. One lock object guards both the
 * listener and the last sampled position, so setListener, q and r never interleave on that state.
 */
package app.ad;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smartadserver.android.library.ui.j_2;

import dd.g_2;
import dd.h_2;

import ed.d_2;

import app.webview.e_2;
import app.webview.q_2;

import java.util.HashMap;
import java.util.Map;

import xmlutil.n_2;

public class VideoAdController extends h_2 implements AdListener {

  @NonNull
  private Object lock = new Object();
  @Nullable
  private j_2 listener;
  /**
   * A value of -1 means there is no earlier sample. It is reset by b and by swapping in a
   * different listener.
   */
  private long lastPosition = -1;

  public VideoAdController(@NonNull dd.c_2 config, @Nullable j_2 listener) {
    super(config, new HashMap<>());
    setListener(listener);
  }

  @Override
  public void a() {
    super.a();
  }

  @Override
  public void b() {
    // Clearing the sample makes the next q return -1 instead of measuring across whatever happened
    // before b.
    lastPosition = -1;
    super.b();
  }

  @Override
  public void e(@NonNull d_2 adEvent) {
    super.e(adEvent);
  }

  @Override
  @NonNull
  public Map<String, String> p(@NonNull g_2 trigger) {
    Context context = q_2.d();
    // When q_2.d() gives no context, null is passed as the first argument instead of calling
    // gd.a_2.
    return n_2.h(context != null ? gd.a_2.d(context).c() : null, "Smartadserver", ge.d_2.c().d(), ge.a_2.p().h());
  }

  @Override
  protected long q() {
    synchronized (lock) {
      if (this.listener == null) {
        return super.q();
      }
      long currentPosition = listener.getCurrentPosition();

      // elapsed time since the previous call, -1 when unknown
      long milliseconds = -1;
      // Elapsed time counts only when the position moves forward. With a previous sample of 4000
      // and current 6500, the result is 2500. A seek back to 3000 gives -1 but still stores 3000
      // for the next call.
      if (lastPosition != -1 && currentPosition > lastPosition) {
        milliseconds = currentPosition - lastPosition;
      }
      lastPosition = currentPosition;
      return milliseconds;
    }
  }

  @Override
  @NonNull
  public Map<String, String> r(@NonNull g_2 event) {
    Map<String, String> attributes = super.r(event);
    synchronized (lock) {
      if (this.listener == null) {
        return attributes;
      }

      String eventName = event.c();
      if (gd.g_2.VIEWABLE.toString().equals(eventName) || e_2.VIEWCOUNT.toString().equals(eventName)) {
        // A negative position is clamped to 0, then converted to seconds. For example, 2500 ms
        // becomes "2.5". The key string is used exactly as written.
        attributes.put("num1={0}&", String.valueOf(Math.max(listener.getCurrentPosition(), 0L) / 1000.0));
      }
    }
    return attributes;
  }

  public void setListener(@Nullable j_2 listener) {
    synchronized (lock) {
      // Passing the same instance again keeps the current sample. A different listener, or null,
      // restarts timing from -1.
      if (this.listener != listener) {
        this.lastPosition = -1;
        this.listener = listener;
      }
    }
  }
}
