/*
 * Single-method callback that is handed a Persona when one is delivered.
 */
package app.post.ui;

import com.talrania.persona.model.Persona;

public interface PersonaCallback {
    void onPersona(Persona persona);
}
