package app.register;

import com.talrania.persona.model.Persona;

/**
 * A callback to receive create or update events.
 *
 * @param <T> the type of model
 */
public interface PersonaCallback<T extends Persona> {
    /**
     * Called when a persona create or update operation has completed.
     *
     * @param persona   the persona
     * @param isSuccess true, if success; false, if fail
     */
    void onPersonaUpdated(T persona, boolean isSuccess);
}
