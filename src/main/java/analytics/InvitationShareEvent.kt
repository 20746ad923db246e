package analytics

import android.os.Bundle

/** 招待コードやスクリーンショットを他のアプリで共有したときのイベント (share)。 */
class InvitationShareEvent(
    type: ShareEventType,
    itemId: String,
    packageName: String?,
) : AnalyticsEvent(
    "share",
    Bundle().apply {
        putString("content_type", type.name)
        putString("item_id", itemId)
        /**
         * packageName may be null, in which case method is stored as null.
         */
        putString("method", packageName)
    },
) {
    // Constant names are sent verbatim as content_type.
    enum class ShareEventType { invitationCode, screenshot }
}
