package app.version

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.remoteConfigSettings
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import version.GetVersionDisplayStateUseCase
import javax.inject.Inject

/**
 * 起動時のバージョン確認。Remote Config の禁止バージョン・最低バージョン・最低 OS と、このアプリのバージョンを比べる
 * (比較は [CheckVersionCoroutine])。
 */
class ConfigManager @Inject constructor(
    @ApplicationContext val context: Context,
    val useCase: GetVersionDisplayStateUseCase,
) {
    enum class CheckResult { SUCCESS, UPDATE, BANNED }

    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    val remoteConfigSettings: FirebaseRemoteConfigSettings = remoteConfigSettings(RemoteConfigSettingsInit)

    val currentVersion: String?
        get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName

    fun checkVersion(): Flow<CheckResult?> = flow { CheckVersionCoroutine(this@ConfigManager)(this) }
}
