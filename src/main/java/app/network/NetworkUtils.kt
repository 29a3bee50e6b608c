/*
 * Sorts the current connection into a ConnectionType and reports whether any network, or Wi‑Fi, is
 * active. getConnectionType takes its context from AdvertisingUtils and checks isWifiConnected
 * first, so Wi‑Fi wins over cellular; otherwise it maps the telephony network type. The two
 * boolean checks query ConnectivityManager: from Android M on they use the active network's
 * NetworkCapabilities, and before M the deprecated activeNetworkInfo. Nothing is kept between
 * calls.
 */
package app.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import app.webview.AdvertisingUtils

object NetworkUtils {
    /**
     * Each constant has a fixed code, from 0 for unknown to 6 for Wi‑Fi, in declaration order.
     */
    enum class ConnectionType(val code: Int) {
        NETWORK_CONNECTION_TYPE_UNKNOWN(0),
        NETWORK_CONNECTION_TYPE_2G(1),
        NETWORK_CONNECTION_TYPE_3G(2),
        NETWORK_CONNECTION_TYPE_3G_PLUS(3),
        NETWORK_CONNECTION_TYPE_H_PLUS(4),
        NETWORK_CONNECTION_TYPE_4G(5),
        NETWORK_CONNECTION_TYPE_WIFI(6)
    }

    /**
     * Returns UNKNOWN when AdvertisingUtils has no context. Otherwise it returns Wi‑Fi or a
     * cellular class.
     */
    @JvmStatic
    @SuppressLint("MissingPermission", "ObsoleteSdkInt")
    fun getConnectionType() =
        AdvertisingUtils.context?.let { context ->
            when {
                isWifiConnected(context) -> ConnectionType.NETWORK_CONNECTION_TYPE_WIFI
                else -> {
                    // Reads dataNetworkType from Android N on and networkType before that. Any
                    // Throwable falls back to NETWORK_TYPE_UNKNOWN.
                    val type: Int = try {
                        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).let { manager ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                manager.dataNetworkType
                            } else {
                                @Suppress("Deprecation")
                                manager.networkType
                            }
                        }
                    } catch (ignore: Throwable) {
                        TelephonyManager.NETWORK_TYPE_UNKNOWN
                    }
                    var connectType = ConnectionType.NETWORK_CONNECTION_TYPE_UNKNOWN
                    // Assigns only while connectType is still UNKNOWN, so the first block with a
                    // known type wins and later lambdas are never run.
                    fun setIfConnected(value: () -> ConnectionType) {
                        if (connectType == ConnectionType.NETWORK_CONNECTION_TYPE_UNKNOWN) {
                            connectType = value()
                        }
                    }
                    setIfConnected {
                        when (type) {
                            TelephonyManager.NETWORK_TYPE_HSPAP ->
                                ConnectionType.NETWORK_CONNECTION_TYPE_H_PLUS
                            else -> ConnectionType.NETWORK_CONNECTION_TYPE_UNKNOWN
                        }
                    }
                    setIfConnected {
                        when (type) {
                            TelephonyManager.NETWORK_TYPE_LTE ->
                                ConnectionType.NETWORK_CONNECTION_TYPE_4G
                            else -> ConnectionType.NETWORK_CONNECTION_TYPE_UNKNOWN
                        }
                    }
                    // Type 0 and every unlisted type map to 2G here, so a non‑Wi‑Fi result with a
                    // context is never UNKNOWN. For example, HSPAP stops at H_PLUS, LTE passes the
                    // first block and becomes 4G, and HSPA reaches this block as 3G_PLUS.
                    setIfConnected {
                        when (type) {
                            0 -> ConnectionType.NETWORK_CONNECTION_TYPE_2G
                            TelephonyManager.NETWORK_TYPE_UMTS ->
                                ConnectionType.NETWORK_CONNECTION_TYPE_3G
                            TelephonyManager.NETWORK_TYPE_HSDPA,
                            TelephonyManager.NETWORK_TYPE_HSUPA,
                            TelephonyManager.NETWORK_TYPE_HSPA ->
                                ConnectionType.NETWORK_CONNECTION_TYPE_3G_PLUS
                            else -> ConnectionType.NETWORK_CONNECTION_TYPE_2G
                        }
                    }
                    connectType
                }
            }
        } ?: ConnectionType.NETWORK_CONNECTION_TYPE_UNKNOWN

    /**
     * A network counts as connected if it has a Wi‑Fi, cellular or Ethernet transport, or before M
     * if it is connected or connecting. A missing network or missing capabilities gives null,
     * which the trailing elvis turns into false.
     */
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connectivityManager.activeNetwork?.let { activeNetwork ->
                    connectivityManager.getNetworkCapabilities(activeNetwork)?.let { capabilities ->
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    }
                }
            } else {
                @Suppress("Deprecation")
                connectivityManager.activeNetworkInfo?.isConnectedOrConnecting
            }
        } catch (ignore: Throwable) {
            // Reported as connected when the state can't be queried
            true
        } ?: false
    }

    /**
     * Unlike isNetworkConnected, this method catches no exceptions. A missing network or
     * capabilities gives false, and before M a null activeNetworkInfo is not equal to TYPE_WIFI.
     */
    @JvmStatic
    fun isWifiConnected(context: Context): Boolean {
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> connectivityManager.activeNetwork
                ?.let { activeNetwork ->
                    connectivityManager.getNetworkCapabilities(activeNetwork)?.let { capabilities ->
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    }
                } ?: false
            else -> {
                @Suppress("Deprecation")
                connectivityManager.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
            }
        }
    }
}
