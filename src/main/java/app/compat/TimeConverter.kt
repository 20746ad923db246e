/*
 * Formats and parses UTC timestamps with millisecond precision through one shared
 * SimpleDateFormat. The remaining methods are aliases of format2 and parse.
 */
package app.compat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** API の日時文字列 (UTC, ミリ秒付き ISO 8601) と Date を相互に変換する。 */
class TimeConverter() {
    /**
     * The pattern has no zone field, so init pins UTC.
     */
    @JvmField
    val formatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
    init {
        formatter.timeZone = TimeZone.getTimeZone("UTC")
    }
    fun format2(date: Date): String = formatter.format(date)
    /**
     * Unparseable text throws ParseException.
     */
    fun parse(date: String): Date = formatter.parse(date) ?: Date()

    fun format(date: Date): String = format2(date)
    fun convert(date: Date): String = format2(date)
    fun convert(date: String): Date = parse(date)
    fun toDate(date: String): Date = parse(date)
    fun parseDate(date: String): Date = parse(date)
}
