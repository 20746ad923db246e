/*
 * Exposes AI creation as a cold flow of Resource values. Collecting it runs createNewAi, which
 * emits Loading and then Success. Any exception createNewAi throws is turned into a Failure
 * emission by createNewAiErrorHandler. Nothing runs until the flow is collected.
 */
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

/**
 * Both repositories are public so that the top-level createNewAi function can reach them through
 * this instance.
 */
class CreateNewAIUseCase @Inject constructor(
    val userRepository: UserRepository,
    val aiRepository: AccountRepository
) : UseCase() {
    suspend operator fun invoke(
        name: String,
        accountName: String,
        greeting: String,
        bio: String,
        conversationModelId: String,
        prompt: String?,
        webSite: String,
        iconData: Uri?,
        isPrivate: Boolean?,
        categories: List<AICategory>,
        voiceConfig: VoiceConfigOnCreation?
    ): Flow<Resource<ArtificialIntelligence>> {
        return flow {
            createNewAi(
                useCase = this@CreateNewAIUseCase,
                name = name,
                accountName = accountName,
                greeting = greeting,
                bio = bio,
                conversationModelId = conversationModelId,
                prompt = prompt,
                webSite = webSite,
                iconUri = iconData,
                isPrivate = isPrivate,
                categories = categories,
                voiceConfig = voiceConfig
            )
        }.catch {
            // catch only sees exceptions from createNewAi upstream, so an error thrown by the
            // downstream collector is not turned into a Failure.
            createNewAiErrorHandler(
                useCase = this@CreateNewAIUseCase,
                it = it
            )
        }
    }
}
