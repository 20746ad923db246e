package request

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import logging.AppLog

/** 広告 SDK の初期化が終わったことを記録する。 */
class RequestHandler : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        // Only logs. The status of each adapter is not inspected.
        AppLog.debug("ads initialization complete.")
    }
}
