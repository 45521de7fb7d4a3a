/*
 * An OkHttp interceptor that checks for a cellular, Wi-Fi or Ethernet connection before every
 * request. Without one it throws NoNetworkException and never sends the request. Because that
 * exception extends IOException, callers see it as an ordinary I/O failure from the call.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class NetworkInterceptor(val context: Context) : Interceptor {
    /**
     * This abstract base lets callers catch any network-state failure with one type.
     */
    abstract class NetworkException : IOException()

    /**
     * It overrides message so the text is always the same user-facing string.
     */
    class NoNetworkException : NetworkException() {
        override val message: String
            get() = "No network available, please check your WiFi or Data connection"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var isNetworkAvailable = false
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // Only these three transports count; a null capabilities object means no network.
            isNetworkAvailable = (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
        } else {
            // On older releases a thrown exception is logged and treated as no network.
            try {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    isNetworkAvailable = true

                    Logger.instance.debug("update_statut", "Network is available : true")
                }
            } catch (e: Exception) {
                Logger.instance.debug("update_statut", ""+e.message)
            }
        }
        // Throwing here aborts the chain before chain.proceed, so the request never reaches the
        // server.
        if (!isNetworkAvailable) throw NoNetworkException()

        return chain.proceed(chain.request())
    }
}
