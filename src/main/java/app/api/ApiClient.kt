package app.api

import android.content.Context
import app.network2.AuthHeaderInterceptor
import app.network2.RefreshTokenInterceptor
import java.util.concurrent.TimeUnit
import json.MoshiProvider
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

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

        val LOG_LEVEL = HttpLoggingInterceptor.Level.NONE

        /**
         * System property that, when set, gives the one base URL of both API hosts (the API and
         * the token host), e.g. a stand-in server in tests.
         */
        const val API_URL_PROPERTY = "talrania.api.url"

        /**
         * The base URL for a client of [defaultHost]: the [API_URL_PROPERTY] setting, else
         * https://[defaultHost]/.
         */
        fun baseUrl(defaultHost: String): HttpUrl =
            System.getProperty(API_URL_PROPERTY)?.toHttpUrl()
                ?: HttpUrl.Builder().scheme("https").host(defaultHost).build()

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
        val client = OkHttpClient.Builder()
                .addInterceptor(AuthHeaderInterceptor(context.getApplicationContext()))
                .addInterceptor(RefreshTokenInterceptor(context.getApplicationContext()))
                .addNetworkInterceptor(HttpLoggingInterceptor().setLevel(LOG_LEVEL))
                .callTimeout(60, TimeUnit.SECONDS)
                .build()
        val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl("apiv2.example"))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(MoshiConverterFactory.create(MoshiProvider.get()))
                .validateEagerly(false)
                .build()
        this.apiService = retrofit.create(ApiService::class.java)
    }

}
