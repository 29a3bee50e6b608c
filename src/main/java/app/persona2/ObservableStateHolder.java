/*
 * Exposes a follow state as an ObservableBoolean that data-binding layouts can observe.
 */
package app.persona2;

import androidx.databinding.ObservableBoolean;

public interface ObservableStateHolder {
    ObservableBoolean getFollowState();
}
