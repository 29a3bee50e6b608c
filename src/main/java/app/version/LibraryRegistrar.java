/*
 * Produces h6.d_2 values that carry a LibraryVersion. forVersion builds one from two fixed
 * strings. forContext passes f a lambda that applies a VersionExtractor to the Context read from
 * the h6.e_2 container.
 */
package app.version;

import android.content.Context;

import h6.r_2;

public class LibraryRegistrar {
    public static h6.d_2<?> forVersion(String libraryName, String libraryVersion) {
        return h6.d_2.j(LibraryVersion.create(libraryName, libraryVersion), LibraryVersion.class);
    }

    public static h6.d_2<?> forContext(final String libraryName, final VersionExtractor<Context> versionExtractor) {
        return h6.d_2.k(LibraryVersion.class)
                      .b(r_2.j(Context.class))
                      .f(container -> createComponent(libraryName, versionExtractor, container))
                      .d();
    }

    /**
     * The raw VersionExtractor type lets the cast Context be passed in without a generic check.
     * The cast itself throws ClassCastException if container.a returns an object of another type.
     */
    private static LibraryVersion createComponent(String name, VersionExtractor extractor, h6.e_2 container) {
        return LibraryVersion.create(name, extractor.extract((Context) container.a(Context.class)));
    }

    public interface VersionExtractor<T> {
        String extract(T in);
    }
}
