package app.compat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TimeConverter() {
    @JvmField
    val formatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
    init {
        formatter.timeZone = TimeZone.getTimeZone("UTC")
    }
    fun format2(date: Date): String = formatter.format(date)
    fun parse(date: String): Date = formatter.parse(date) ?: Date()
}
