/*
 * Pairs a name with ad request settings; the nested Builder holds a name and a request builder
 * that subclasses reach through the protected getters.
 */
package app.config;

import adrequest.AdLoadRequest;

public class NamedConfig {

    private String name;
    private AdLoadRequest settings;

    public NamedConfig(String name, AdLoadRequest settings) {
        this.name = name;
        this.settings = settings;
    }

    public final String getName() {
        return name;
    }

    public static class Builder {
        private String name;
        private AdLoadRequest.Builder options;

        public Builder(String name) {
            this.name = name;
            // Each Builder starts from its own fresh, unconfigured AdLoadRequest.Builder.
            this.options = new AdLoadRequest.Builder();
        }

        protected final AdLoadRequest.Builder getOptions() {
            return options;
        }

        protected final String getName() {
            return name;
        }
    }
}
