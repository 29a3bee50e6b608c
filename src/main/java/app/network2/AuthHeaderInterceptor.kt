package app.network2

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import preferences.preferenceFor

// interceptor that adds Authorization Header to outgoing requests
internal class AuthHeaderInterceptor(context: Context) : Interceptor {

    companion object {
        const val NEEDS_SESSION_HEADER = "X-Example-Needs-Session"
    }

    private val token by context.preferenceFor("token", category = "user")

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestWasMade = chain.request()
        // Absent header or "true" (any case) attaches the token; any other value opts the request
        // out.
        val needsSession = requestWasMade.header(NEEDS_SESSION_HEADER)

        val requestBuilder by lazy { requestWasMade.newBuilder() }
        // the marker header is only meant for this interceptor, it is not sent
        if (needsSession != null) requestBuilder.removeHeader(NEEDS_SESSION_HEADER)
        // the token is sent unless the request explicitly opts out
        if (needsSession == null || needsSession.toBoolean()) requestBuilder.withBearerToken(token = token)

        // The marker header is stripped even when the request opted out of the token.
        return chain.proceed(requestBuilder.build())
    }
}
