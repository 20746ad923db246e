// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which the registry here does not
// serve: FirebaseRemoteConfig.getInstance() holding in-app defaults. There is no server (a test may set "remote"
// values with setRemoteValuesForTesting, which fetchAndActivate then activates; otherwise): fetch() and
// fetchAndActivate() succeed without changing anything (fetchAndActivate and activate complete with false, "no
// fetched values were activated"), so getValue / getString / getLong / getBoolean / getDouble always answer the
// defaults set through setDefaultsAsync(map) or setDefaultsAsync(R.xml...) (the <defaultsMap><entry><key/><value/>
// layout), or the static value ("", 0, false) with source VALUE_SOURCE_STATIC. The app reads the version gate
// keys banned_app_versions_android, minimum_app_versions_android and minimum_os_versions_android this way.
package com.google.firebase.remoteconfig

import android.content.Context
import android.content.res.XmlResourceParser
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {

    private val defaults = ConcurrentHashMap<String, String>()

    /** Values "on the server", set only by a test; fetchAndActivate makes them active. */
    private val fetched = ConcurrentHashMap<String, String>()
    private val active = ConcurrentHashMap<String, String>()

    /** Test hook: the values the next fetchAndActivate brings (an empty map clears them and the active ones). */
    fun setRemoteValuesForTesting(values: Map<String, String>) {
        fetched.clear(); fetched.putAll(values)
        if (values.isEmpty()) active.clear()
    }

    @Volatile
    private var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Adds the defaults of a map; values are kept as their string form. */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        // Firebase replaces the whole default set on each call; here keys from earlier calls are
        // kept and only the given keys change.
        for ((key, value) in defaults) {
            this.defaults[key] = if (value is ByteArray) String(value, Charsets.UTF_8) else value.toString()
        }
        return Tasks.forResult(null)
    }

    /** Adds the defaults of an XML resource in the <defaultsMap> layout, read with the application's resources. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val context = applicationContext()
        if (context == null) {
            Log.e(TAG, "No application context: the defaults XML was not read.")
            return Tasks.forResult(null)
        }
        return try {
            val xml = context.resources.getXml(resourceId)
            try {
                // As with the map form, this adds to the earlier defaults, whereas Firebase
                // replaces them with the XML's entries.
                defaults.putAll(readDefaults(xml))
            } finally {
                xml.close()
            }
            Tasks.forResult(null)
        } catch (e: Exception) {
            Log.e(TAG, "Could not read the defaults XML.", e)
            Tasks.forException(e)
        }
    }

    /** There is no server: nothing is fetched. */
    fun fetch(): Task<Void> = Tasks.forResult(null)

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = Tasks.forResult(null)

    /** Completes with false unless a test set remote values: then they become active (true). */
    fun activate(): Task<Boolean> {
        if (fetched.isEmpty() || fetched == active) return Tasks.forResult(false)
        active.clear(); active.putAll(fetched)
        return Tasks.forResult(true)
    }

    /** Completes with false unless a test set remote values: then they become active (true). */
    fun fetchAndActivate(): Task<Boolean> = activate()

    fun getValue(key: String): FirebaseRemoteConfigValue {
        active[key]?.let { return Value(it, VALUE_SOURCE_REMOTE) }
        val value = defaults[key]
        return if (value != null) Value(value, VALUE_SOURCE_DEFAULT) else Value("", VALUE_SOURCE_STATIC)
    }

    fun getString(key: String): String = getValue(key).asString()
    fun getLong(key: String): Long = getValue(key).asLong()
    fun getDouble(key: String): Double = getValue(key).asDouble()
    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()

    val all: Map<String, FirebaseRemoteConfigValue>
        get() = defaults.mapValues { Value(it.value, VALUE_SOURCE_DEFAULT) }

    private class Value(private val raw: String, private val source: Int) : FirebaseRemoteConfigValue {
        override fun asString(): String = raw

        override fun asLong(): Long = if (source == VALUE_SOURCE_STATIC) DEFAULT_VALUE_FOR_LONG else
            raw.trim().toLongOrNull() ?: throw IllegalArgumentException("[Value: $raw] cannot be converted to a long.")

        override fun asDouble(): Double = if (source == VALUE_SOURCE_STATIC) DEFAULT_VALUE_FOR_DOUBLE else
            raw.trim().toDoubleOrNull() ?: throw IllegalArgumentException("[Value: $raw] cannot be converted to a double.")

        override fun asBoolean(): Boolean {
            if (source == VALUE_SOURCE_STATIC) return DEFAULT_VALUE_FOR_BOOLEAN
            return when (raw.trim().lowercase()) {
                "1", "true", "t", "yes", "y", "on" -> true
                "0", "false", "f", "no", "n", "off", "" -> false
                else -> throw IllegalArgumentException("[Value: $raw] cannot be interpreted as a boolean.")
            }
        }

        override fun asByteArray(): ByteArray = raw.toByteArray(Charsets.UTF_8)

        override fun getSource(): Int = source

        override fun toString(): String = raw
    }

    companion object {
        const val VALUE_SOURCE_STATIC: Int = 0
        const val VALUE_SOURCE_DEFAULT: Int = 1
        const val VALUE_SOURCE_REMOTE: Int = 2
        const val DEFAULT_VALUE_FOR_STRING: String = ""
        const val DEFAULT_VALUE_FOR_LONG: Long = 0L
        const val DEFAULT_VALUE_FOR_DOUBLE: Double = 0.0
        const val DEFAULT_VALUE_FOR_BOOLEAN: Boolean = false

        private const val TAG = "FirebaseRemoteConfig"
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance

        /** Reads <entry><key>K</key><value>V</value></entry> pairs. */
        private fun readDefaults(xml: XmlResourceParser): Map<String, String> {
            val result = HashMap<String, String>()
            var tag: String? = null
            var key: String? = null
            var value: String? = null
            var event = xml.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> tag = xml.name
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = xml.text
                        "value" -> value = xml.text
                    }
                    XmlPullParser.END_TAG -> {
                        if (xml.name == "entry") {
                            if (key != null) result[key] = value ?: ""
                            key = null
                            value = null
                        }
                        tag = null
                    }
                }
                event = xml.next()
            }
            return result
        }

        /**
         * Firebase finds the application context through its own start-up provider, which is not part of the app
         * here; the stand-in asks the framework for the running Application instead.
         */
        private fun applicationContext(): Context? = try {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
        } catch (e: Exception) {
            null
        }
    }
}

/** One configuration value, convertible to the types the callers read. */
interface FirebaseRemoteConfigValue {
    fun asString(): String
    fun asLong(): Long
    fun asDouble(): Double
    fun asBoolean(): Boolean
    fun asByteArray(): ByteArray
    fun getSource(): Int
}

/** Fetch settings; the stand-in keeps them but never fetches. */
class FirebaseRemoteConfigSettings private constructor(builder: Builder) {
    val fetchTimeoutInSeconds: Long = builder.fetchTimeoutInSeconds
    val minimumFetchIntervalInSeconds: Long = builder.minimumFetchIntervalInSeconds

    class Builder {
        internal var fetchTimeoutInSeconds: Long = 60L
        internal var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L

        fun setFetchTimeoutInSeconds(duration: Long): Builder = apply { fetchTimeoutInSeconds = duration }
        fun setMinimumFetchIntervalInSeconds(duration: Long): Builder = apply { minimumFetchIntervalInSeconds = duration }
        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(this)
    }
}
