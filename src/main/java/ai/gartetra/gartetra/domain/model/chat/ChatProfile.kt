package ai.gartetra.gartetra.domain.model.chat

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import java.util.Date

data class ChatProfile(
    val id: ChatId,
    val type: ChatType,
    val name: String,
    val creatorId: AccountId,
    val iconUrl: String,
    val wallpaperUrl: String,
    val memberIds: List<AccountId>,
    val member: List<ChatMember>,
    val isHidden: Boolean,
    var isMute: Boolean,
    val minResponseTime: Int,
    val maxResponseTime: Int,
    val unReadChatCount: Int?,
    val unReadCountOfAllChats: Int?,
    val updateAt: Date,
    val createdAt: Date,
    val isRewardCandidateUser: Boolean?,
    val rewardPoint: Int?,
    val rewardIntervalInDays: Int?
) {

    /**
     * @return all ai members of the chat profile
     * */
    fun aiMembers(): List<ChatMember>{
        return member.filter { memberObju ->
            memberObju.account.type == AccountType.ai
        }
    }

    /**
     * Whether call features are available or not
     * @return true if call features are available. false otherwise.
     * */
    fun isCallFeatureAvailable(): Boolean{
        return when(type){
            ChatType.ai -> {
                // Only the first AI member is checked, and an AI chat without one gives false.
                val aiMember = aiMembers().firstOrNull()
                // Needs both a voice speaker id and a chat id on that member's account.
                aiMember?.hasOldVoice == true && aiMember.account.chatId != null
            }
            else -> false
        }
    }

    /**
     * @return true if the chat is with a public AI, false otherwise.
     * */
    fun isChatWithPublicAI(): Boolean {
        return when(type) {
            // A null isPrivate or a missing AI member both count as not public.
            ChatType.ai -> aiMembers().firstOrNull()?.account?.isPrivate == false
            else -> false
        }
    }

    /**
     * Checks if listen features are available or not.
     * @return true if listen features are available, false otherwise.
     * */
    fun isListenAvailable(): Boolean{
        // Unlike calls, this ignores the chat type, so any chat containing an AI member qualifies.
        return aiMembers().isNotEmpty()
    }

    /**
     * @return true if the chat is official,i.e with a user who has `gartetra` in his account name.
     *          False otherwise.
     * */
    fun isOfficialChat(): Boolean{
        // Only user chats can be official; other chat types give false even with an official
        // member.
        return when(type){
            ChatType.user ->{
                val members = member
                members.firstOrNull{it.isOfficialAccount} != null
            }
            else -> false
        }
    }
}
