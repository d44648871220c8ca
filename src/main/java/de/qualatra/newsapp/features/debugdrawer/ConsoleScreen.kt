package de.qualatra.newsapp.features.debugdrawer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import de.qualatra.newsapp.ui.theme.GJNewsAppTheme
import org.koin.androidx.scope.ScopeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

internal object ConsoleScreen {
    fun open(context: Context) {
        // The context must be an Activity, because the intent carries no new-task flag.
        context.startActivity(Intent(context, ConsoleActivity::class.java))
    }

    internal class ConsoleActivity : ScopeActivity() {
        private val viewModel by viewModel<ConsoleViewModel>()
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The view model survives configuration changes, so it is only started when no
            // retained instance was handed over from a previous activity.
            if (lastNonConfigurationInstance == null) {
                viewModel.onCreate()
            }
            setContent {
                GJNewsAppTheme {
                    ConsoleScreen(viewModel)
                }
            }
        }
    }
}
