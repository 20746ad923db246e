/*
 * Holds one query-and-response item with its like, comment and view counts, and exposes it to
 * ListModel through the dataId string and createdAt. The like and comment methods change counts on
 * this instance in place, then return a copy.
 */
package ai.gartetra.gartetra.domain.model.ai

import ai.gartetra.gartetra.domain.model.CreationMethod
import ai.gartetra.gartetra.domain.model.ListModel
import ai.gartetra.gartetra.domain.model.aidata.AIDataAI
import java.util.Date

data class AIData(
    val dataId: AIDataId,
    val queryText: String? = null,
    val queryImageCaption: String? = null,
    val querySpeakerId: String?,
    val responseText: String? = null,
    val responseImageUrl: String? = null,
    val responseVoiceUrl: String? = null,
    val responseSpeakerId: String,
    var isLiked: Boolean,
    var likesCount: Int,
    var commentsCount: Int,
    val viewCount: Int,
    val creationMethod: CreationMethod,
    val createdAt: Date,
    val ai: AIDataAI,
    val teacher: Teacher,
    var isVoiceLoading: Boolean = false
) : ListModel {
    override val id: String
        get() = dataId.value

    override val criteriaDate: Date
        get() = createdAt

    /**
     * The count rises on this instance first, so this instance and the returned copy both hold the
     * new value, e.g. 3 becomes 4 in each.
     */
    fun incrementCommentCount(): AIData {
        commentsCount += 1
        return copy()
    }

    fun decrementCommentCount(): AIData {
        commentsCount -= 1
        return copy()
    }

    /**
     * likesCount also rises on this instance, but isLiked changes only on the returned copy.
     */
    fun like(): AIData {
        likesCount += 1
        return copy(isLiked = true)
    }

    fun removeLike(): AIData {
        likesCount -= 1
        return copy(isLiked = false)
    }

    /**
     * True only when the AI has a voice speaker and the response has no image, e.g. a text reply
     * from a voiced AI.
     */
    val isPlayable: Boolean
        get() = ai.voiceSpeakerId != null && responseImageUrl == null

    /** [isPlayable] を関数の形で読む。 */
    @JvmName("canPlayVoice")
    fun isPlayable(): Boolean = isPlayable

    fun isOwn(myUserId: String): Boolean {
        return querySpeakerId == myUserId
    }
}
