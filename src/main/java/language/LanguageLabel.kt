package language

import ai.gartetra.gartetra.domain.model.AccountLanguage
import android.content.Context
import java.util.Locale

/** アカウントの言語の表示名 (端末の言語で)。 */
object LanguageLabel {
    fun displayName(context: Context, language: AccountLanguage): String {
        // The first locale in the device's list sets the display language, so the same account
        // language reads differently on each device.
        val deviceLocale = context.resources.configuration.locales[0]
        // The enum name is used as the language code. An unknown code comes back as the code
        // itself.
        return Locale(language.name).getDisplayLanguage(deviceLocale)
    }
}
