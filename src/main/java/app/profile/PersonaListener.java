package app.profile;

import com.talrania.persona.model.Persona;

public interface PersonaListener {

    default void onStart2() {}

    default void onStop() {}

    /**
     * @param persona
     *      the changed Persona
     */
    void onPersonaChanged(Persona persona);

    /**
     * Holds a static no-op that takes a listener and does nothing with it.
     */
    public final static class Defaults {

        /**
         * Do nothing
         *
         * @param listener
         *      the listener
         */
        public static void noOp(final PersonaListener listener) {}

    }

}
