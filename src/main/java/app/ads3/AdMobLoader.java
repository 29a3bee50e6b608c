/*
 * Loads one ad result for a DetailedPayload and reports it through a RequestCallback. The
 * application context and the label go into the builder, and the payload's detail goes to g().
 * Listeners for failure and success are attached, a() builds the object, and its a() is then
 * called with the payload's own payload value. A null callback turns both outcomes into no-ops.
 */
package app.ads3;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.adapter.RequestCallback;
import app.ads.adapter.TypedRequest;
import app.ads.error.AdErrorWrapper;

import model.DetailedPayload;

import v3.c_2;
import v3.e_2;
import v3.m_2;

import y3.g_2;

public class AdMobLoader extends TypedRequest<g_2, DetailedPayload> {

    private Context context;

    public AdMobLoader(@NonNull Context context) {
        super(DetailedPayload.class);
        // Only the application context is kept, so the loader does not hold on to a shorter-lived
        // context passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public void load(@NonNull DetailedPayload payload, final RequestCallback<g_2> callback) {
        e_2 builder = new e_2.a_2(context, payload.getLabel())
                .e(new c_2() {
                    @Override
                    public void g(m_2 error) {
                        if (callback != null) {
                            // Every failure ends in onCancel; any code other than 3 is first
                            // reported through onError, tagged "AdMob" and wrapped in an
                            // AdErrorWrapper.
                            int errorCode = error.a();
                            // error code 3 is only reported as a cancel, not as an error
                            if (errorCode != 3)
                                callback.onError("AdMob", new AdErrorWrapper(errorCode));
                            callback.onCancel();
                        }
                    }
                })
                .g(payload.getDetail())
                .d(new g_2.a_2() {
                    @Override
                    public void b(g_2 adResult) {
                        if (callback != null) {
                            callback.onSuccess(adResult);
                        }
                    }
                })
                .a();
        builder.a(payload.getPayload());
    }

}
