/*
 * Generic over a Persona subtype. buildRequest returns an RxJava Completable, and the other
 * methods report selection, page position and progress.
 */
package app.persona;

import com.talrania.persona.model.Persona;

import io.reactivex.Completable;

public interface PersonaListener<T extends Persona> {
  Completable buildRequest(T persona, boolean isForced);
  void onPersonaSelected(T persona);
  void onPageChanged(int position);
  void onProgress(int progress);
}
