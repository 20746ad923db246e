package helpers

import android.content.Context
import java.util.Locale

/** 言語コード ("en", "ja" ...) を端末の言語での名前にする。 */
fun localizedLanguageName(context: Context, languageKey: String): String =
    Locale(languageKey).getDisplayLanguage(context.resources.configuration.locales[0])
