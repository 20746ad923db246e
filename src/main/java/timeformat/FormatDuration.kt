package timeformat

import ai.gartetra.gartetra.R
import android.content.Context

/**
 * 秒数を「1h 30m 5s」の形の文字列にする (0 の単位は出さない。0 秒なら「0s」)。
 * 返信時間の設定画面で使う。
 */
fun formatDuration(context: Context, seconds: Int): String {
    // Example: 5405 seconds gives hours 1, minutes 30 and seconds 5. 3600 seconds keeps only the
    // hour part.
    val parts = listOf(
        seconds / 3600 to R.string.lld_h,
        seconds % 3600 / 60 to R.string.lld_m,
        seconds % 3600 % 60 to R.string.lld_s,
    ).filter { it.first != 0 }
    if (parts.isEmpty()) return "0" + context.getString(R.string.lld_s)
    return parts.joinToString(" ") { (value, unit) -> "$value" + context.getString(unit) }
}
