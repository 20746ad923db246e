// Stand-in for the Kotlin helpers of Firebase Remote Config (com.google.firebase:firebase-config), which the
// registry here does not serve: `remoteConfig[key]` (the value of a key) and `remoteConfigSettings { ... }`
// (settings built by a block, as app/version/RemoteConfigSettingsInit supplies one).
package com.google.firebase.remoteconfig

operator fun FirebaseRemoteConfig.get(key: String): FirebaseRemoteConfigValue = getValue(key)

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings {
    val builder = FirebaseRemoteConfigSettings.Builder()
    builder.init()
    return builder.build()
}
