/*
 * Binds one string to a single-argument function. The variant decides how arg is cast and what the
 * string does: a WorkManager status lookup, a semantics description or test tag, an analytics
 * parameter, a Braze user or subscription step, a license URL match, or a factory call. Variants
 * 19 to 28 and every unlisted variant set the string as a test tag, so an out-of-range variant
 * still needs a SemanticsPropertyReceiver.
 */
package androidx.work.impl.utils

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.testTag
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec

import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import com.braze.ui.actions.brazeactions.steps.AddToSubscriptionGroupStep
import com.braze.ui.actions.brazeactions.steps.RemoveFromSubscriptionGroupStep
import com.google.firebase.analytics.ParametersBuilder

import de.cyletra.player.core.model.offline.RenewableLicense
import de.obvovan.stern.ui.common.navigation.WebViewDestination
import de.obvovan.stern.ui.webview.state.WebViewViewModel
import de.selleza.analytics.internal.CommandFactory

class StringArgumentAction(
    val value: String,
    val variant: Int
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        val s = value
        return when (variant) {
            // Passes the DAO's status rows for the string through WORK_INFO_MAPPER. Variant 1 does
            // the same with the tag lookup.
            0 -> WorkSpec.WORK_INFO_MAPPER.apply((arg as WorkDatabase).workSpecDao().getWorkStatusPojoForName(s))

            1 -> WorkSpec.WORK_INFO_MAPPER.apply((arg as WorkDatabase).workSpecDao().getWorkStatusPojoForTag(s))

            // The node is announced as an image whose description is the string.
            2 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s
                receiver.role = Role.Image
                Unit
            }
            // Variants 3 to 12 each forward the string and the user to a different library call.
            3 -> UserJavascriptInterfaceBase.D(s, arg as BrazeUser)

            4 -> UserJavascriptInterfaceBase.u(s, arg as BrazeUser)

            5 -> UserJavascriptInterfaceBase.x(s, arg as BrazeUser)

            6 -> UserJavascriptInterfaceBase.k(s, arg as BrazeUser)

            7 -> UserJavascriptInterfaceBase.r(s, arg as BrazeUser)

            8 -> UserJavascriptInterfaceBase.z(s, arg as BrazeUser)

            9 -> UserJavascriptInterfaceBase.G(s, arg as BrazeUser)

            10 -> UserJavascriptInterfaceBase.c(s, arg as BrazeUser)

            11 -> UserJavascriptInterfaceBase.B(s, arg as BrazeUser)

            12 -> UserJavascriptInterfaceBase.n(s, arg as BrazeUser)

            // Variants 13 to 15 all add the string as a parameter name with the fixed value "1".
            13 -> { (arg as ParametersBuilder).param(s, "1"); Unit }
            14 -> { (arg as ParametersBuilder).param(s, "1"); Unit }
            15 -> { (arg as ParametersBuilder).param(s, "1"); Unit }

            // Returns a Boolean that is true only when the license URL equals the string exactly,
            // case included.
            16 -> {
                (arg as RenewableLicense).url == s
            }
            17 -> {
                val factory = arg as WebViewViewModel.Factory

                // The string becomes a Detail destination whose other fields are fixed to false
                // and null, and the factory's result is returned.
                factory.create(WebViewDestination.Detail(s, false, null, null))
            }
            18 -> {
                (arg as CommandFactory).createDeeplinkOpenCommand(s)
            }
            19, 20, 21, 22 -> { (arg as SemanticsPropertyReceiver).testTag = s; Unit }

            // Variants 23 and 24 pass the string and user to the add and remove subscription-group
            // steps.
            23 -> AddToSubscriptionGroupStep.a(s, arg as BrazeUser)

            24 -> RemoveFromSubscriptionGroupStep.a(s, arg as BrazeUser)

            25, 26, 27, 28 -> { (arg as SemanticsPropertyReceiver).testTag = s; Unit }

            else -> { (arg as SemanticsPropertyReceiver).testTag = s; Unit }
        }
    }
}
