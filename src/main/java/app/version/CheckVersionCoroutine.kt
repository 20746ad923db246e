/*
 * Decides whether the running app may continue and sends a CheckResult to the given collector. It
 * loads key/value defaults from a bundled XML into Remote Config, reads three thresholds, fetches
 * and activates remote values, then compares the device SDK level and the dotted app version
 * against them. A device below the minimum SDK yields UPDATE, and an app version below the banned
 * threshold yields BANNED. A version below the minimum hands off to manager.useCase, whose Boolean
 * output VersionStateCollector maps to UPDATE or SUCCESS. A missing or unparsable version yields
 * SUCCESS.
 */
package app.version

import ai.gartetra.gartetra.R
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.Log
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException
import logging.AppLog
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import kotlinx.coroutines.tasks.await

internal class CheckVersionCoroutine(
  val manager: ConfigManager
) {


  /**
   * Each step logs under the "VersionCheck" tag, set again before every log call.
   */
  suspend operator fun invoke(collector: FlowCollector<ConfigManager.CheckResult?>) {
    AppLog.logger.setTag("VersionCheck")
    AppLog.logger.debug("checkVersion start.")
    val remoteConfig = manager.remoteConfig

    remoteConfig.setConfigSettingsAsync(manager.remoteConfigSettings)

    // Read the key/value entries of the bundled defaults XML.
    val context: Context = manager.context
    val defaultMap = HashMap<String, String>()
    try {
      val resources: Resources? = context.resources
      if (resources == null) {
        Log.e(
          "FirebaseRemoteConfig",
          "Could not find the resources of the current context while trying to set defaults from an XML."
        )
      } else {
        val xml = resources.getXml(R.xml.remote_config_defaults)
        var eventType = xml.eventType
        var tagName: String? = null
        var value: String? = null
        var key: String? = null
        // tagName is set on each start tag and cleared on any end tag, so whitespace text between
        // elements is ignored and only text inside key or value is kept. When an entry ends, its
        // pair is stored only if both parts were seen; key and value are then reset so nothing
        // carries into the next entry.
        while (eventType != XmlPullParser.END_DOCUMENT) {
          if (eventType == XmlPullParser.START_TAG) {
            tagName = xml.name
          } else if (eventType == XmlPullParser.END_TAG) {
            if (xml.name == "entry") {
              if (key != null && value != null) {
                defaultMap[key] = value
              } else {
                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.")
              }
              value = null
              key = null
            }
            tagName = null
          } else if (eventType == XmlPullParser.TEXT && tagName != null) {
            when (tagName) {
              "key" -> key = xml.text
              "value" -> value = xml.text
              else -> Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.")
            }
          }
          eventType = xml.next()
        }
      }
    } catch (e: XmlPullParserException) {
      Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
    } catch (e: IOException) {
      Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
    }

    try {
      remoteConfig.setDefaultsAsync(defaultMap)
    } catch (e: JSONException) {
      Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
      Tasks.forResult<Void?>(null)
    }

    // These values are read before the fetch and are kept if fetchAndActivate returns false or
    // throws.
    var bannedAppVersion: String =
      remoteConfig.getValue("banned_app_versions_android").asString()
    var minAppVersion: String =
      remoteConfig.getValue("minimum_app_versions_android").asString()
    var minOsVersion = remoteConfig.getValue("minimum_os_versions_android")
      .asLong()
    AppLog.logger.setTag("VersionCheck")
    AppLog.logger
      .debug("bannedAppVersion = " + bannedAppVersion + ". minAppVersion = " + minAppVersion + " minOsVersion = " + minOsVersion)
    try {
      val task = remoteConfig.fetchAndActivate()
      val result = task.await()
      AppLog.logger.setTag("VersionCheck")
      AppLog.logger.debug("result = " + result)

      // fetchAndActivate yields true only when fetched values were activated by this call;
      // otherwise the earlier values stand.
      if (result) {
        try {
          bannedAppVersion =
            remoteConfig.getValue("banned_app_versions_android").asString()
          minAppVersion =
            remoteConfig.getValue("minimum_app_versions_android").asString()
          minOsVersion = remoteConfig.getValue("minimum_os_versions_android")
            .asLong()
        } catch (e: Exception) {
          AppLog.logger.setTag("VersionCheck")
          AppLog.logger.error("VersionCheck error. e = " + e)
        }

      }
    } catch (e: Exception) {
      AppLog.logger.setTag("VersionCheck")
      AppLog.logger.error("VersionCheck error. e = " + e)
    }

    AppLog.logger.setTag("VersionCheck")
    AppLog.logger
      .debug("bannedAppVersionAfterFetch. = " + bannedAppVersion + ". minAppVersion = " + minAppVersion + " minOsVersion = " + minOsVersion)
    // The minimum OS value is compared as an SDK level; a device below it gets UPDATE and the
    // version checks are skipped.
    if (Build.VERSION.SDK_INT >= minOsVersion) {
      // Without a known current version the check cannot run, so SUCCESS is emitted and the
      // function returns.
      val currentAppVersion: String = manager.currentVersion ?: kotlin.run {
        collector.emit(ConfigManager.CheckResult.SUCCESS)
        return
      }

      try {
        val current = currentAppVersion.split(".")
        val min = minAppVersion.split(".")
        val banned = bannedAppVersion.split(".")

        AppLog.logger.setTag("VersionCheck")
        AppLog.logger
          .debug("current. c0 = " + current[0].toInt() + " c1 = " + current[1].toInt() + " c2 = " + current[2].toInt())
        AppLog.logger.setTag("VersionCheck")
        AppLog.logger
          .debug("#banned. b0 = " + banned[0].toInt() + " b1 = " + banned[1].toInt() + " b2 = " + banned[2].toInt())
        AppLog.logger.setTag("VersionCheck")
        AppLog.logger
          .debug("#minned. m0 = " + min[0].toInt() + " b1 = " + min[1].toInt() + " b2 = " + min[2].toInt())

        // Compare major.minor.patch against the banned version, then against the minimum version.
        if (current[0].toInt() >= banned[0].toInt() && (current[0].toInt() != banned[0].toInt() || current[1].toInt() >= banned[1].toInt()) && (current[0].toInt() != banned[0].toInt() || current[1].toInt() != banned[1].toInt() || current[2].toInt() >= banned[2].toInt())) {
          // The same test against the minimum version; if current is lower, the use case decides.
          if (current[0].toInt() >= min[0].toInt() && (current[0].toInt() != min[0].toInt() || current[1].toInt() >= min[1].toInt()) && (current[0].toInt() != min[0].toInt() || current[1].toInt() != min[1].toInt() || current[2].toInt() >= min[2].toInt()))
            collector.emit(ConfigManager.CheckResult.SUCCESS)
          else {
            val useCase = manager.useCase
            useCase().collect(VersionStateCollector(collector))
          }
        } else {
          collector.emit(ConfigManager.CheckResult.BANNED)
        }
      } catch (e: Exception) {
        AppLog.logger.setTag("VersionCheck")
        AppLog.logger.debug("error . e = " + e)
        collector.emit(ConfigManager.CheckResult.SUCCESS)
      }

    } else {
      collector.emit(ConfigManager.CheckResult.UPDATE)
      return
    }
  }
  /**
   * Adapts the use case's Boolean flow: true means an update is required (UPDATE), and false means
   * SUCCESS.
   */
  private class VersionStateCollector(
    val collector: FlowCollector<ConfigManager.CheckResult?>
  ) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
      if (value) {
        collector.emit(ConfigManager.CheckResult.UPDATE);
      } else {
        collector.emit(ConfigManager.CheckResult.SUCCESS);
      }
    }
  }
}
