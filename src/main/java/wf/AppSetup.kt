package wf

import ai.gartetra.gartetra.R
import android.app.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import logging.AppLog

/** 起動時の初期化。バージョン確認が読む Remote Config に、アプリ同梱の既定値を入れておく。 */
object AppSetup {
    fun initialize(application: Application) {
        AppLog.debug("AppSetup.initialize. app = ${application.packageName}")
        // The returned Task is not awaited. Values read before it completes come back as Remote
        // Config's static defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
    }
}
