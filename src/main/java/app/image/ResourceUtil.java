/*
 * Reads a static int field, looked up by name on a given class through reflection, returning 0
 * when absent or unreadable.
 */
package app.image;

import android.util.Log;

import lang.Reflection;

import java.lang.reflect.Field;

public class ResourceUtil {
    public static int getResourceId(Class<?> klass, String name) {
        int result = 0;
        Field field = Reflection.findField(klass, name);
        if (field != null) {
            try {
                // A null receiver reads a static field; an instance field would throw
                // NullPointerException, which is not caught.
                result = field.getInt(null);
            } catch (IllegalAccessException e) {
                Log.w("ResourcesUtil", "Unable to find resource with name " + name, e);
            }
        }

        return result;
    }
}
