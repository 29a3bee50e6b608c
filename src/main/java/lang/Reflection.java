package lang;

import java.lang.reflect.Field;

/**
 * Field lookup used by app.image.ResourceUtil to read a resource id by its name.
 */
public final class Reflection {

    private Reflection() {
    }

    /** The public field of that name (declared or inherited), or null when there is none. */
    public static Field findField(Class<?> klass, String name) {
        try {
            return klass.getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
