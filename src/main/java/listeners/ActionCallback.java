package listeners;

/**
 * Persona callback of a bound view (a tapped or selected persona).
 * Written by the data binding compiler in a build that runs it: forwards the event to the binding with the
 * id the binding gave this listener.
 */
public final class ActionCallback implements app.post.ui.PersonaCallback {
    final LongClickCallback mListener;
    final int mSourceId;

    public ActionCallback(LongClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onPersona(com.talrania.persona.model.Persona persona) {
        mListener.onPersonaSelected(mSourceId, persona);
    }

    public interface LongClickCallback {
        void onPersonaSelected(int sourceId, com.talrania.persona.model.Persona persona);
    }
}
