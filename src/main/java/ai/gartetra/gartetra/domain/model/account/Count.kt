package ai.gartetra.gartetra.domain.model.account

/**
 * アカウントにまつわるカウント数
 */
data class Count(
    val followers: Int,
    val messages: Int,
    val data: Int,
)
