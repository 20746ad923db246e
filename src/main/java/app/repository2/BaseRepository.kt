package app.repository2

/**
 * リポジトリ実装の基底クラス。ログのタグ [tag] (クラス名) を持つ。
 * [concurrency] は同時に走らせる処理の数 (0 は制限なし)。
 */
abstract class BaseRepository(val concurrency: Int = 1) {

    /** ログのタグ。クラス名。 */
    val tag: String = javaClass.simpleName
    /**
     * TAG and logTag return tag, which is the runtime subclass name, not BaseRepository.
     */
    val TAG: String get() = tag
    val logTag: String get() = tag
}
