/*
 * ViewModel with a one-way initialized flag. Overrides of markInitialized must call super so the
 * flag still gets set.
 */
package app.livedata;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel2 extends ViewModel {

    private boolean initialized;

    @CallSuper
    public void markInitialized() {
        initialized = true;
    }

    public final boolean isInitialized() {
        return initialized;
    }
}
