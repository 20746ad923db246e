// Stands in for the app's backend (the GarteTra API server, which cannot be had): JSON in and out with Moshi's
// standard adapters over maps and lists, under the field names of the app's request and response classes.
package backend

import com.squareup.moshi.Moshi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()

    fun write(value: Any?): String = adapter.toJson(value)

    @Suppress("UNCHECKED_CAST")
    fun parseObject(text: String): Map<String, Any?>? =
        if (text.isBlank()) null else adapter.fromJson(text) as? Map<String, Any?>

    /** The app's time format (app.compat.TimeConverter, common.utils.DateAdapter). */
    private val time = ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US) }
    private val offsetTime = ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US) }

    fun time(date: Date): String = time.get().format(date)

    /** Reads the times the app sends (the TimeConverter form, or the offset form of the points screen). */
    fun parseTime(text: String?): Date? {
        if (text.isNullOrBlank()) return null
        for (f in listOf(time.get(), offsetTime.get())) {
            try { return f.parse(text) } catch (e: Exception) { }
        }
        return null
    }
}

/** A JSON object under construction: `obj("status" to "OK")`. */
fun obj(vararg pairs: Pair<String, Any?>): Map<String, Any?> = linkedMapOf(*pairs)
