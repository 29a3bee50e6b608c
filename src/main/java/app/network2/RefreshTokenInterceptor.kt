/*
 * Retries a bearer-authorized request once after a 401 by exchanging the stored refresh token for
 * a new access token. Requests without a Bearer Authorization header pass straight through. The
 * refresh call goes through its own lazily built Retrofit client. A successful reply overwrites
 * both the token and refreshToken preferences, and AuthHeaderInterceptor reads the same token key.
 * If refreshing yields nothing, the original 401 response is returned.
 */
package app.network2

import android.content.Context
import android.util.Log
import app.api.ApiClient
import app.api.TokenRefreshApi
import com.talrania.user.model.RefreshToken
import java.util.concurrent.TimeUnit
import json.MoshiProvider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import preferences.preferenceFor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class RefreshTokenInterceptor(context: Context) : Interceptor {

    /**
     * This separate client does not include this interceptor, so the refresh call cannot trigger
     * another refresh; it is built only on first use.
     */
    private val apiClientLazy = lazy {
        OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().setLevel(ApiClient.LOG_LEVEL))
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
            .run {
                val baseUrl = ApiClient.baseUrl("api.example")

                Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(this)
                    .addConverterFactory(MoshiConverterFactory.create(MoshiProvider.get()))
                    .validateEagerly(false)
                    .build()
                    .create(TokenRefreshApi::class.java)
            }
    }

    private var token by context.preferenceFor("token", category = "user")
    private var refreshToken by context.preferenceFor("refreshToken", category = "user")

    private val authService: TokenRefreshApi get() = apiClientLazy.value

    /**
     * Returns the new access token, or null when no refresh token is stored, the call fails or
     * throws, or the body lacks either token.
     */
    private fun refreshAccessToken(): String? {
        val localToken = refreshToken ?: return null

        return try {
            authService
                .refreshToken(RefreshToken(localToken))
                .execute().run {
                    if (isSuccessful) {
                        val body = body()
                        // Both values are required so the stored token pair is replaced together
                        // and never half-updated.
                        if (body != null && body.token != null && body.refreshToken != null) {
                            token = body.token
                            refreshToken = body.refreshToken
                            return body.token
                        }
                    }

                    return null
                }
        } catch (ex: Exception) {
            Log.w("RefreshTokenAuth", "Error while refreshing token", ex)
            null
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val bearer = originalRequest.header("Authorization")
        if (bearer == null || !bearer.startsWith("Bearer")) {
            // Ignore calls with no authorization
            return chain.proceed(originalRequest)
        }

        val originalResponse = chain.proceed(originalRequest)
        if (originalResponse.code == 401) {
            // Only one retry is made; whatever the retried request returns, even another 401, goes
            // back to the caller.
            refreshAccessToken()?.let { newToken ->
                // The unauthorized response is discarded, release it before retrying
                originalResponse.close()
                // Execute same request again, but with new access token
                return chain.proceed(
                    originalRequest
                        .newBuilder()
                        .withBearerToken(newToken)
                        .build()
                )
            }
        }

        return originalResponse
    }
}
