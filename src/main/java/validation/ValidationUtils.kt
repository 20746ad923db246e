package validation

import java.util.regex.Pattern

/**
 * プロフィール入力 (アカウント名・名前・自己紹介・URL・プロンプト) のチェック。
 * 文字数の上限は画面のカウンター表示 (/22, /50, /1000, /300, /500) と同じ。
 */
object ValidationUtils {
    /**
     * matches() already requires the whole string to match, so the anchors change nothing there.
     */
    private val accountNamePattern = Pattern.compile("^[a-zA-Z0-9_]+$")
    private val urlPattern = Pattern.compile("http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=~]*)?")

    /** アカウント名: 英数字と _ だけで 4〜22 文字。 */
    fun validateAccountName(accountName: String): ValidationResult = when {
        // Length is checked before characters, so "a!" is TOO_SHORT rather than
        // INCLUDE_INVALID_CHARACTERS.
        accountName.length < 4 -> ValidationResult.TOO_SHORT
        accountName.length > 22 -> ValidationResult.TOO_LONG
        !accountNamePattern.matcher(accountName).matches() -> ValidationResult.INCLUDE_INVALID_CHARACTERS
        else -> ValidationResult.SUCCESS
    }

    /** 名前: 1〜50 文字。 */
    fun validateName(name: String): ValidationResult = when {
        // length counts UTF-16 units, so a character outside the BMP, such as many emoji, counts
        // as 2 toward the 50.
        name.isEmpty() -> ValidationResult.TOO_SHORT
        name.length > 50 -> ValidationResult.TOO_LONG
        else -> ValidationResult.SUCCESS
    }

    /** 自己紹介: 1000 文字まで。 */
    fun validateBio(bio: String): ValidationResult =
        if (bio.length > 1000) ValidationResult.TOO_LONG else ValidationResult.SUCCESS

    /** Web サイト: 空か、300 文字までの http(s) の URL。 */
    fun validateUrl(url: String): ValidationResult = when {
        // An empty URL is accepted before the length and pattern checks, so the field can be left
        // blank.
        url.isEmpty() -> ValidationResult.SUCCESS
        url.length > 300 -> ValidationResult.TOO_LONG
        !urlPattern.matcher(url).matches() -> ValidationResult.INVALID_URL
        else -> ValidationResult.SUCCESS
    }

    /** アカウント名の文字数が 4〜22 か (カウンターの色分け用)。 */
    fun isValidAccountName(accountName: String): Boolean = accountName.length in 4..22

    /** プロンプトが 500 文字までか。 */
    fun isValidPrompt(prompt: String): Boolean = prompt.length <= 500

    /** 自己紹介が 1000 文字までか。 */
    fun isValidBio(bio: String): Boolean = bio.length <= 1000
}
