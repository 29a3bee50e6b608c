/*
 * Forwards a throwable to the handler returned by Thread's getUncaughtExceptionPreHandler, and
 * does so only on API levels 26 and 27. That static method is looked up by reflection once, and
 * the outcome, found or not, is cached in a volatile field. m() checks the API range, gets the
 * cached method, invokes it and passes the throwable, along with the current thread, to whatever
 * handler it returns.
 */
package app.exception;

import android.os.Build;

import ej.a_2;
import ej.g_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import uj.d0_2;

public final class PreHandlerExceptionHandler extends a_2 implements d0_2 {
    // holds this until the reflective lookup has run, then the found method or null
    private volatile Object _preHandler = this;

    public PreHandlerExceptionHandler() {
        super(d0_2.l);
    }

    private final Method getUncaughtPreHandler() {
        Object methodObject = _preHandler;
        if (methodObject != this)
            return (Method) methodObject;

        // A failed lookup, an error thrown during it, or a method that is not both public and
        // static all cache null, so the lookup is never retried; two threads racing past the check
        // simply repeat the same lookup.
        methodObject = null;
        try {
            boolean result = false;
            Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers()))
                result = true;
            if (result)
                methodObject = method;
        } catch (Throwable t) { }
        _preHandler = methodObject;
        return (Method) methodObject;
    }

    @Override
    public void m(g_2 ctx, Throwable t) throws IllegalAccessException, InvocationTargetException {
        // Build.VERSION_CODES.O is 26, so the range covers levels 26 and 27 only.
        boolean result = ((Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) && (Build.VERSION.SDK_INT < 28));
        if (result) {
            Method m = getUncaughtPreHandler();
            Object obj = null;
            if (m != null)
                obj = m.invoke(null);
            // A null or non-handler result leaves nothing to forward to; failures from invoke
            // propagate through the declared exceptions.
            Thread.UncaughtExceptionHandler preHandler = ((obj instanceof Thread.UncaughtExceptionHandler)) ? (Thread.UncaughtExceptionHandler) obj : null;
            if (preHandler != null)
                preHandler.uncaughtException(Thread.currentThread(), t);
        }
    }
}
