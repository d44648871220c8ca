/*
 * Implements four single-method callback interfaces over one string. As an endpoint provider it
 * passes each URI through Braze.q with the string. As an interpolator it builds a ConstraintLayout
 * easing curve from the string. As an object constructor it always throws, and as a value callback
 * it tags a user with the string.
 */
package app.actions

import android.net.Uri

import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Interpolator

import com.braze.Braze
import com.braze.BrazeUser
import com.braze.IBrazeEndpointProvider
import com.braze.events.IValueCallback
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor

/**
 * Several single-method callbacks sharing one string [value]; [kind] selects the variant.
 */
class SupportIdCallback (val value: String, val kind: Int) :
    IBrazeEndpointProvider, Interpolator, ObjectConstructor<Any?>, IValueCallback<Any?>
{

    override fun getApiEndpoint(uri: Uri): Uri
    {
        return Braze.q(uri, value)
    }

    override fun getInterpolation(input: Float): Float
    {
        // The easing curve is rebuilt from value on every call, evaluated at input as a double,
        // then narrowed back to float.
        return Easing.getInterpolator(value).get(input.toDouble()).toFloat()
    }

    override fun construct(): Any
    {
        // Every kind, listed or not, throws JsonIOException with value as its message, so
        // construct never returns.
        when( kind )
        {
            2 -> throw JsonIOException(value)

            3 -> throw JsonIOException(value)

            4 -> throw JsonIOException(value)

            5 -> throw JsonIOException(value)

            6 -> throw JsonIOException(value)

            else -> throw JsonIOException(value)
        }
    }

    /**
     * The value becomes an alias under the label support_id. The user is cast without a check, so
     * any other type throws ClassCastException.
     */
    override fun onSuccess(user: Any?)
    {
        (user as BrazeUser).addAlias(value, "support_id")
    }
}
