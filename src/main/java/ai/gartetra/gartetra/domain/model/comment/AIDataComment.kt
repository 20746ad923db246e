package ai.gartetra.gartetra.domain.model.comment

import ai.gartetra.gartetra.domain.model.ai.AIDataId
import ai.gartetra.gartetra.domain.model.user.User
import java.util.Date

/** AI データへのコメント */
data class AIDataComment(
    val id: AIDataCommentId,
    val dataId: AIDataId? = null,
    val author: User,
    val createdAt: Date,
    val message: String,
    val updatedAt: Date,
)
