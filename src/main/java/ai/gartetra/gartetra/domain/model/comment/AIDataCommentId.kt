package ai.gartetra.gartetra.domain.model.comment

/** AI データへのコメントの ID */
data class AIDataCommentId(val value: String)
