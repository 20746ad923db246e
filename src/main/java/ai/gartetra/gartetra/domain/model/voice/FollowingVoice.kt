package ai.gartetra.gartetra.domain.model.voice

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType

/** フォロー中のアカウントのボイス */
data class FollowingVoice(
    val speakerId: Int,
    val fileUrl: String,
    val name: String?,
    val iconUrl: String?,
    /** 声の持ち主 (フォロー中のアカウント) */
    val followingAccountId: AccountId? = null,
    val followingAccountType: AccountType? = null,
)
