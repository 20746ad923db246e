/*
 * A Moshi adapter that turns Date values into JSON strings and back through one TimeConverter held
 * by each adapter instance.
 */
package ai.gartetra.gartetra.common.utils

import app.compat.TimeConverter
import java.util.Date
import com.squareup.moshi.ToJson
import com.squareup.moshi.FromJson

class DateAdapter {
    val dateFormatter: TimeConverter = TimeConverter()

    @FromJson
    fun fromJson(date: String): Date = dateFormatter.parse(date)

    @ToJson
    fun toJson(date: Date): String = dateFormatter.format(date)
}
