package de.obvovan.stern.ui

import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import de.obvovan.stern.navigation.BottomScreens
import de.obvovan.stern.ui.common.TabScrollToTopDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BottomBarClickHandlerTest {

    @Test
    fun tappingTheSelectedTabOnItsStartPageScrollsItsListToTheTop() {
        val dispatcher = TabScrollToTopDispatcher()
        var scrolled = 0
        dispatcher.addHandler(TabScrollToTopDispatcher.Handler { scrolled++; true })
        val navController = NavHostController(ApplicationProvider.getApplicationContext())

        BottomBarClickHandler(navController, CoroutineScope(Dispatchers.Unconfined), dispatcher)
            .invoke(BottomScreens.Home, true)

        assertEquals(1, scrolled)
    }
}
