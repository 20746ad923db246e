package ai.gartetra.gartetra.feature.presentation.feature.settings

import androidx.activity.result.ActivityResult
import logging.AppLog

/**
 * Logs that an activity launcher returned a result.
 */
internal val onListItemClick: (ActivityResult) -> Unit = {
    AppLog.log("launcher result. ")
}
