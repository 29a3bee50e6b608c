/*
 * Builds a space-separated string of name/version pairs. The set passed to the constructor is
 * formatted once and stored. describe() then appends the current contents of the registry given at
 * construction, which is VersionRegistry.getInstance() when the instance is built through
 * component().
 */
package app.version;

import h6.r_2;

import java.util.Iterator;
import java.util.Set;

/**
 * Collects info about library versions.
 */
public class LibraryVersionInfo implements VersionProvider {
    private final String versions;
    private final VersionRegistry registry;

    LibraryVersionInfo(Set<LibraryVersion> versions, VersionRegistry registry) {
        this.versions = formatVersions(versions);
        this.registry = registry;
    }

    public static h6.d_2<VersionProvider> component() {
        return h6.d_2.c(VersionProvider.class)
                  .b(r_2.l(LibraryVersion.class))
                  .f(LibraryVersionInfo::create)
                  .d();
    }

    private static VersionProvider create(h6.e_2 container) {
        return new LibraryVersionInfo(container.d(LibraryVersion.class), VersionRegistry.getInstance());
    }

    /**
     * For example, a set that iterates a/1.0 then b/2 gives "a/1.0 b/2", and an empty set gives
     * "". The order follows the set's iterator.
     */
    private static String formatVersions(Set<LibraryVersion> versions) {
        StringBuilder builder = new StringBuilder();
        Iterator<LibraryVersion> iterator = versions.iterator();
        while (iterator.hasNext()) {
            LibraryVersion libraryVersion = iterator.next();
            builder.append(libraryVersion.getName()).append('/').append(libraryVersion.getVersion());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }

        return builder.toString();
    }

    @Override
    public String describe() {
        // The registry is read on every call. For example, stored "a/1" and registry {c/3} give
        // "a/1 c/3"; if the constructor's set was empty, the result starts with a space.
        return registry.getVersions().isEmpty() ? versions : versions + " " + formatVersions(registry.getVersions());
    }
}
