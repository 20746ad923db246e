/*
 * Configures Remote Config so that fetched values are reused for at least an hour before another
 * fetch.
 */
package app.version

import logging.AppLog
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings as RemoteConfigSettings

object RemoteConfigSettingsInit : Function1<RemoteConfigSettings.Builder, Unit> {
  override fun invoke(remoteConfigSettings: RemoteConfigSettings.Builder) {
    AppLog.logger.debug("VersionCheckManager remoteConfigSettings.")
    // 3600 seconds equals one hour.
    val cacheExpiration = 3600L
    remoteConfigSettings.setMinimumFetchIntervalInSeconds(cacheExpiration)
  }
}
