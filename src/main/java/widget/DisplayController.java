/*
 * Stores a UiConfiguration: apply just forwards to setConfiguration, which replaces any earlier
 * one, so passing null clears it. The constructor's Context is kept in a final field.
 */
package widget;

import android.content.Context;

import app.player.ui.UiConfiguration;

/**
 * Holds the UI configuration a layer was built with.
 */
public class DisplayController {
    private final Context context;
    private UiConfiguration configuration;

    public DisplayController(Context context) {
        this.context = context;
    }

    public void apply(UiConfiguration configuration) {
        setConfiguration(configuration);
    }

    public void setConfiguration(UiConfiguration configuration) {
        this.configuration = configuration;
    }
}
