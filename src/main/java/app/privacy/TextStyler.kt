package app.privacy

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * 文中の語句に装飾を付けた文字列を作る (ViewModelFactory の ResourceProvider)。
 */
class TextStyler @Inject constructor(@ApplicationContext val context: Context) {

    enum class Style {
        EMPHASIS
    }

    /** [text] の中の [toBeStyled] の各語句に [style] を付ける。 */
    fun formatText(text: String, toBeStyled: Array<String>, style: Style, isDarkTheme: Boolean): AnnotatedString =
        buildAnnotatedString {
            append(text)
            // Each word is searched separately, so overlapping words each add their own style.
            toBeStyled.forEach { word ->
                var start = text.indexOf(word)
                // An empty word would match at every index and never advance, so it is skipped.
                while (word.isNotEmpty() && start >= 0) {
                    when (style) {
                        Style.EMPHASIS -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, start + word.length)
                    }
                    // The search resumes after the match, so overlapping hits are not styled: "aa"
                    // in "aaa" is bold only at 0..2.
                    start = text.indexOf(word, start + word.length)
                }
            }
        }
}
