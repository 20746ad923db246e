/*
 * For a clicked character offset, it looks up the annotation w_2.T returns over
 * annotatedText.a(offset, offset). Only when that annotation's a field equals linkTag exactly does
 * it start an ACTION_VIEW intent through context, and any other offset does nothing.
 */
package subscriptionui

import android.content.Context
import android.content.Intent
import android.net.Uri
import lk.w_2

// Opens the store's subscription page when the tagged part of the text is clicked
internal class ManageSubscriptionLink(
    @JvmField val annotatedText: q6.b_2,
    @JvmField val linkTag: String,
    @JvmField val context: Context
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        val stringAnnotation = w_2
            .T(annotatedText.a(offset, offset))
        if (stringAnnotation != null && stringAnnotation.a == linkTag) {
            val intent = Intent(
                "android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/account/subscriptions")
            )
            context.startActivity(intent)
        }
    }
}
