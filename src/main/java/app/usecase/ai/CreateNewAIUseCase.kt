package app.usecase.ai

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.VoiceConfigOnCreation
import ai.gartetra.gartetra.domain.model.account.AICategory
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import android.net.Uri
import app.repository.AccountRepository
import app.repository.UserRepository
import app.repository2.UseCase
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class CreateNewAIUseCase @Inject constructor(
    val userRepository: UserRepository,
    val aiRepository: AccountRepository
) : UseCase() {
    suspend operator fun invoke(
        name: String?,
        accountName: String?,
        bio: String?,
        webSite: String?,
        iconData: Uri?,
        categories: List<AICategory>? = null,
        personality: String?,
        language: String?,
        speechVoiceName: String?,
        isPublic: Boolean?,
        voiceConfig: VoiceConfigOnCreation?
    ): Flow<Resource<ArtificialIntelligence>> {
        return flow {
            createNewAi(
                useCase = this@CreateNewAIUseCase,
                name = name,
                accountName = accountName,
                bio = bio,
                webSite = webSite,
                iconUri = iconData,
                categories = categories,
                personality = personality,
                language = language,
                speechVoiceName = speechVoiceName,
                isPublic = isPublic,
                voiceConfig = voiceConfig
            )
        }.catch {
            createNewAiErrorHandler(
                useCase = this@CreateNewAIUseCase,
                it = it
            )
        }
    }
}
