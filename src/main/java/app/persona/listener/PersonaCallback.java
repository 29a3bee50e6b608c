/*
 * Single-method callback that receives the updated Persona.
 */
package app.persona.listener;

import com.talrania.persona.model.Persona;

public interface PersonaCallback {
    void onPersonaUpdated(Persona persona);
}
