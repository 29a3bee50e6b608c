/*
 * Callback contract with two argument-less notifications, a and b, and a third, e, that receives a
 * non-null d_2 event.
 */
package app.ad;

import androidx.annotation.NonNull;

import ed.d_2;

public interface AdListener {
  void a();
  void b();
  void e(@NonNull d_2 adEvent);
}
