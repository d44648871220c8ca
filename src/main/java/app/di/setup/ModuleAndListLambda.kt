/*
 * Runs one of several behaviours, picked by the integer mode, on the list fixed at construction.
 * Modes 0 and 1 set up a Koin application with an Android context and the list as its modules.
 * Mode 2 looks up work specs by the listed ids and passes the result to the work-info mapper.
 * Modes 3 to 5 return the key of the item at the given index, mode 6 tests membership, and every
 * other mode emits one lazy list row per entry. Each branch casts the argument to the type it
 * expects, so a wrong argument type throws ClassCastException.
 */
package app.di.setup

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinContext
import de.obvovan.stern.ui.common.components.image.screen.gallery.LightBoxImage
import de.obvovan.stern.ui.developerOptions.remoteConfig.RemoteConfigItem
import de.obvovan.stern.ui.entities.ContentDataUiModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.module.Module

/**
 * Function that works on the given list; [mode] selects what it does with its argument.
 */
class ModuleAndListLambda(
    private val list: List<*>?,
    private val mode: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        val items = list
        return when (mode) {
            // Sets the Android context and the modules for PlayerBasicUIKoinContext.
            0 -> {
                val koinApplication = value as KoinApplication
                koinApplication.androidContext(PlayerBasicUIKoinContext.appContext)
                koinApplication.modules(items as List<Module>)
                // The when is the return value, so ending the branch with Unit makes the result
                // Unit rather than the KoinApplication.
                Unit
            }
            // Sets the Android context and the modules for PlayerCoreInternalKoinContext.
            1 -> {
                val koinApplication = value as KoinApplication
                koinApplication.androidContext(PlayerCoreInternalKoinContext.appContext)
                koinApplication.modules(items as List<Module>)
                Unit
            }
            // Maps the work specs with the listed ids to their work infos.
            2 -> {
                val db = value as WorkDatabase
                // The list must hold work spec id strings; the DAO result goes straight to the
                // mapper.
                val pojoLiveData = db.workSpecDao().getWorkStatusPojoForIds(items as List<String>)
                WorkSpec.WORK_INFO_MAPPER.apply(pojoLiveData)
            }
            3 -> {
                // A null list fails with NullPointerException and an index outside the list with
                // IndexOutOfBoundsException; for example, index 2 on a three-item list returns the
                // third item's key.
                val intIndex = value as Int
                (items!![intIndex] as LightBoxImage).key
            }
            4 -> {
                val intIndex = value as Int
                (items!![intIndex] as ContentDataUiModel.Image).key
            }
            5 -> {
                val intIndex = value as Int
                (items!![intIndex] as ContentDataUiModel.Image).key
            }
            // Membership uses equals, so an equal but distinct object also counts; a null list
            // throws.
            6 -> items!!.contains(value)
            // Builds the remote config list.
            else -> {
                val listScope = value as LazyListScope
                // A null list becomes empty, so no rows are emitted.
                val entries = items ?: emptyList<Any?>()
                listScope.items(entries) { entry ->
                    RemoteConfigItem(entry)
                }
                Unit
            }
        }
    }
}
