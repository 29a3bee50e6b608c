/*
 * Holds an enabled flag and a label, each changed only through its own setter.
 */
package app.config2;

public class ConfigHolder {
    private boolean enabled = false;
    private String label = null;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
