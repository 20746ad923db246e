package components

/** 検索欄に入力された文字列を検索語にする (前後の空白を除く)。 */
object SearchTextFormatter {
    /**
     * Only outer whitespace is removed. "  cat dog " becomes "cat dog", and all-space input
     * becomes "".
     */
    fun format(text: String): String = text.trim()
}
