package ai.gartetra.gartetra.domain.model.voice

/** フォロー中のアカウントのボイス */
data class FollowingVoice(
    val speakerId: Int,
    val fileUrl: String,
    val name: String?,
    val iconUrl: String?,
)
