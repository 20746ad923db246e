/*
 * Runs collectEvents on the given activity's main view model events.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity

import util.collectEvents

suspend fun OnCreateCollector(activity: MainActivity) {
    activity.mainViewModel.events.collectEvents{
        when(this){
        }
    }
}
