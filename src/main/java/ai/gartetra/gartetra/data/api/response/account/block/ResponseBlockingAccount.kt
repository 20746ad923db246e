/*
 * Pairs the account block with its relationship flags and the block time, and builds one domain
 * BlockedAccount by calling both nested converters.
 */
package ai.gartetra.gartetra.data.api.response.account.block

import ai.gartetra.gartetra.domain.model.account.BlockedAccount
import java.util.Date
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * created_at is read as a java.util.Date, so the Moshi instance needs a Date adapter registered
 * for parsing to succeed.
 */
@JsonClass(generateAdapter = true)
data class ResponseBlockingAccount(
    @Json(name = "account") val account: Account,
    @Json(name = "profile_view_status") val profileViewStatus: ProfileViewStatus,
    @Json(name = "created_at") val createdAt: Date,
) {
}

fun ResponseBlockingAccount.transform(): BlockedAccount {
    return BlockedAccount(
        account = account.transform(),
        relationship = profileViewStatus.transform(),
        createdAt = createdAt
    )
}
