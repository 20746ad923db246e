/*
 * Lets a view model report its screen's visibility from the host lifecycle once it is added as an
 * observer: resume reports the screen as visible and pause reports it as hidden. Each report calls
 * trackScreenVisibility with the screen's enum name in a coroutine on the owner's lifecycleScope.
 * collect() consumes the returned flow and discards its values.
 */
package app.privacy

import analytics.AnalyticsEvent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import repository.ScreenViewRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

interface ScreenViewLoggingViewModel : DefaultLifecycleObserver {
    fun getScreenViewRepository(): ScreenViewRepository
    val screen: AnalyticsEvent.AnalyticsEventName

    override fun onPause(owner: LifecycleOwner) {
        owner.apply {
            lifecycleScope.launch {
                getScreenViewRepository().trackScreenVisibility(screen.name, false).collect()
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        owner.apply {
            lifecycleScope.launch {
                getScreenViewRepository().trackScreenVisibility(screen.name, true).collect()
            }
        }
    }
}
