package de.obvovan.stern.functionality.shared.utils.network.interceptor

import android.os.Build
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.entities.BuildInfo
import java.util.UUID
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.OkHttp
import okhttp3.Request
import okhttp3.Response

class RequestHeaderInterceptor
@Inject
constructor(
    getBuildInfoUseCase: GetBuildInfoUseCase,
) : Interceptor {

    // Build info and the user agent are read once at construction. Later changes to them are not
    // picked up.
    private val buildInfo: BuildInfo = getBuildInfoUseCase()

    // Gives "Stern/<versionName> (<appIdentifier>; build:<versionCode>; Android <release>)
    // okhttp/<OkHttp version>".
    private val userAgent: String =
        with(buildInfo) {
            "Stern/$appVersionName ($appIdentifier; build:$appVersionCode; Android ${Build.VERSION.RELEASE}) okhttp/${OkHttp.VERSION}"
        }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        // addHeader appends. A header of the same name already on the request stays, and this one
        // is added next to it.
        return chain.proceed(
            request
                .newBuilder()
                .addHeader(ID_HEADER, UUID.randomUUID().toString())
                .addHeader(USER_AGENT, userAgent)
                .addHeader(APP_PLATFORM, APP_PLATFORM_TYPE)
                .addHeader(APP_VERSION, buildInfo.appVersionName)
                .build(),
        )
    }

    internal companion object {
        /**
         * This is the request header key value to send unique id in each request
         */
        const val ID_HEADER = "X-REQUEST-ID"

        /**
         * This is the request header key value to send the app version
         */
        const val APP_VERSION = "app.version"

        /**
         * This is the request header key value to send Platform Info as Android
         */
        const val APP_PLATFORM = "app.platform"

        /**
         * Standard HTTP header name, which this interceptor sets to the app's own agent string.
         */
        const val USER_AGENT = "User-Agent"

        /**
         * Value to send in Platform Info header
         */
        const val APP_PLATFORM_TYPE = "Android"
    }
}
