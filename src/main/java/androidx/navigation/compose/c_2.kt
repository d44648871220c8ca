package androidx.navigation.compose

import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry

// kind 0 creates a new controller, any other kind filters the back stack to composable entries.
public class c_2(
    val source: Any,
    val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> return createNavController(source as Context)
            else -> {
                val backStack = source as State<List<NavBackStackEntry>>
                // Only entries whose destination belongs to ComposeNavigator are kept. An empty
                // back stack gives an empty list.
                return backStack.value.filter {
                    it.destination.navigatorName == ComposeNavigator.NAME
                }
            }
        }
    }
}
