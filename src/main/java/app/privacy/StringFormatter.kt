package app.privacy

/** ログ用に、見出しの後ろへ値をつなげた文字列を作る。 */
object StringFormatter {
    /**
     * A null value becomes the text "null": format("id=", null) gives "id=null".
     */
    fun format(prefix: String, value: Any?): String = prefix + value
}
