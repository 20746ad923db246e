package app.privacy

/** AI データの行のメニュー ([AiDataItem2]) で選べる操作。 */
enum class DataMenuOption {
    /**
     * Declaration order sets ordinal and the order that values() returns.
     */
    Delete,
    Report,
}
