/*
 * ViewModel that owns one LiveEvent of Unit for observers and passes it to EventUtils.call when
 * clearEvents is invoked.
 */
package app.profile;

import androidx.lifecycle.ViewModel;

import app.livedata.EventUtils;
import app.livedata.LiveEvent;
import kotlin.Unit;

public final class PersonaViewModel extends ViewModel {

    private final LiveEvent<Unit> events = new LiveEvent<>();

    public void clearEvents() {
        EventUtils.call(events);
    }

    /**
     * Returns the same instance every time, so observers and clearEvents act on one event.
     */
    public LiveEvent<Unit> getEvents() {
        return events;
    }
}
