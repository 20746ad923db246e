package profile

/**
 * プロフィール画面の表示モード: 通常表示 (MAIN) と編集 (EDIT)。
 */
enum class ScreenMode {
    /**
     * Only these two modes exist, so a when over them needs no else.
     */
    MAIN, EDIT
}
