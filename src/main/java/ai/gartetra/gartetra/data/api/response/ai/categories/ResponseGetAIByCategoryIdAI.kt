/*
 * Decodes one AI entry of the category response and converts it into a domain FeaturedAI, carrying
 * each field over unchanged except uuid, which becomes an AccountId.
 */
package ai.gartetra.gartetra.data.api.response.ai.categories

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.ai.FeaturedAI
import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter rejects a missing or null value for each non-nullable field, so only
 * voice_speaker_id may be absent or null; decoding image_url needs a Uri adapter on the Moshi
 * instance.
 */
@JsonClass(generateAdapter = true)
data class ResponseGetAIByCategoryIdAI(
    @Json(name = "uuid") val uuid: String,
    @Json(name = "name") val name: String,
    @Json(name = "account_name") val accountName: String,
    @Json(name = "bio") val bio: String,
    @Json(name = "image_url") val imageUrl: Uri,
    @Json(name = "model_display_name") val modelDisplayName: String,
    @Json(name = "messages_count") val messagesCount: Int,
    @Json(name = "data_count") val dataCount: Int,
    @Json(name = "voice_speaker_id") val voiceSpeakerId: Int?,
    @Json(name = "source_labels") val sourceLabels: List<String>
) {
    fun transform(): FeaturedAI {
        // Arguments are positional, so their order must match FeaturedAI's constructor.
        return FeaturedAI(
            AccountId(uuid),
            name,
            accountName,
            bio,
            imageUrl,
            modelDisplayName,
            messagesCount,
            dataCount,
            voiceSpeakerId,
            sourceLabels
        )
    }
}
