package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import ai.gartetra.gartetra.domain.model.chat.ChatType
import androidx.navigation.NavController

/** チャットのタイトル: グループならグループのプロフィール (名前、メンバー、返信の時間、削除)、ほかは最初の AI のプロフィールを開く。 */
class OpenProfileAction(
    private val viewModel: ChatViewModel,
    private val profile: ChatProfile,
    private val navController: NavController,
) : () -> Unit {
    /**
     * Group chats open the group profile; any other type opens the profile of its first AI member.
     */
    override fun invoke() {
        if (profile.type == ChatType.group) {
            viewModel.prepareNavigation()
            navController.navigate("group_profile/${profile.id.value}")
            return
        }
        // With no AI member nothing happens, and prepareNavigation is not called.
        val ai = profile.aiMembers().firstOrNull() ?: return
        viewModel.prepareNavigation()
        // The route carries both the AI's account id and the chat id.
        navController.navigate("ai_profile/${ai.account.id.value}/${profile.id.value}")
    }
}
