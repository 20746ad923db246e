package strings

/**
 * 文字列をつないで画面のルートを作る (デコンパイルされた文字列連結の形)。
 */
object PathBuilder {
    /**
     * A null part appears as the text "null", and no separator is added.
     */
    fun build(vararg parts: String?): String = parts.joinToString("")
}
