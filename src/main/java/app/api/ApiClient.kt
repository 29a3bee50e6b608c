package app.api

import android.content.Context
import app.network2.AuthHeaderInterceptor
import app.network2.RefreshTokenInterceptor
import java.util.concurrent.TimeUnit

/**
 * The client is built only from the application context, so a passed Activity is never retained.
 */
class ApiClient private constructor(context: Context) {

    companion object {

        /**
         * Volatile, so a thread reading outside the lock sees a fully built instance.
         */
        @Volatile
        private var instance: ApiClient? = null

        val LOG_LEVEL = mk.a_2.a_3.NONE

        /**
         * Returns the shared instance, creating it on first use.
         */
        fun getInstance(context: Context): ApiClient = instance
                ?: synchronized(ApiClient::class.java) {
                    // Checked again under the lock, so two racing first calls build only one
                    // client.
                    instance ?: ApiClient(context).also { instance = it }
                }
    }

    val apiService: ApiService

    init {
        val client = zj.a0_2.a_2()
                .a(AuthHeaderInterceptor(context.getApplicationContext()))
                .a(RefreshTokenInterceptor(context.getApplicationContext()))
                .b(mk.a_2().d(LOG_LEVEL))
                .d(60, TimeUnit.SECONDS)
                .c()
        val retrofit = gl.v_2.b_2()
                .c(zj.w_2.a_2().x("https").n("apiv2.example").c())
                .f(client)
                .a(hl.h_2.d(ui.a_2.c()))
                .b(il.a_2.f(sc.a_2.b()))
                .g(false)
                .d()
        this.apiService = retrofit.b(ApiService::class.java)
    }

}
