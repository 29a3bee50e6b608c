/*
 * Binder interface for the descriptor "com.google.android.gms.dynamic.IObjectWrapper"; its
 * abstract stub carries that descriptor and turns an IBinder into an ObjectWrapper.
 */
package app.wrapper;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;

import binder.BaseBinder;

public interface ObjectWrapper extends IInterface {
    abstract class ObjectWrapperStub extends BaseBinder implements ObjectWrapper {
        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        @NonNull
        public static ObjectWrapper asInterface(@NonNull IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A same-process implementation for the descriptor is returned as is; any other binder
            // is wrapped in an ObjectWrapperProxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) queryLocalInterface;
            }
            return new ObjectWrapperProxy(iBinder);
        }
    }
}
