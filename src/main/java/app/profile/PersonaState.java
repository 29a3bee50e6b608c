/*
 * Persona state with observable enabled, visible and count values, plain active, position and size
 * getters, and a refresh trigger.
 */
package app.profile;

import androidx.lifecycle.LiveData;

public interface PersonaState {

    LiveData<Boolean> getEnabled();
    boolean isActive();
    LiveData<Boolean> getVisible();
    LiveData<Integer> getCount();
    void refresh();
    int getPosition();
    int getSize();

}
