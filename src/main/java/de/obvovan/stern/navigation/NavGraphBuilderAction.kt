/*
 * Fills a navigation graph whose first destination depends on mode: 0 is home, 1 discover, 2 stern
 * plus, and any other value contents. Each branch then registers the same shared screens and
 * dialogs with the same navigator, controller and view cache factory. The message mediator goes
 * only to the dialogs.
 */
package de.obvovan.stern.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.discover.discoverScreen
import de.obvovan.stern.ui.home.contentsScreen
import de.obvovan.stern.ui.home.homeScreen
import de.obvovan.stern.ui.home.sternPlusScreen

class NavGraphBuilderAction(
  val navigator: CoreNavigator,
  val navController: NavController,
  val viewCacheFactory: ViewCacheFactory,
  val appMessageMediator: AppMessageMediator,
  val mode: Int,
) : Function1<NavGraphBuilder, Unit> {
  override fun invoke(builder: NavGraphBuilder) {
    // In every branch the start screen is registered before addScreens and addDialogs, and only
    // that first call differs.
    when (mode) {
      0 -> {
builder.homeScreen(navigator, navController, viewCacheFactory)
          addScreens(builder, navigator, navController, viewCacheFactory)
          addDialogs(builder, navigator, navController, appMessageMediator, viewCacheFactory)
      }
      
      1 -> {
// The discover screen is the only start screen that gets no view cache factory.
builder.discoverScreen(navigator, navController)
          addScreens(builder, navigator, navController, viewCacheFactory)
          addDialogs(builder, navigator, navController, appMessageMediator, viewCacheFactory)
      }
      
      2 -> {
builder.sternPlusScreen(navigator, navController, viewCacheFactory)
          addScreens(builder, navigator, navController, viewCacheFactory)
          addDialogs(builder, navigator, navController, appMessageMediator, viewCacheFactory)
      }
      
      else -> {
// Any mode outside 0 to 2, negatives included, ends up here.
builder.contentsScreen(navigator, navController, viewCacheFactory)
          addScreens(builder, navigator, navController, viewCacheFactory)
          addDialogs(builder, navigator, navController, appMessageMediator, viewCacheFactory)
      }
      
    }
  }
}
