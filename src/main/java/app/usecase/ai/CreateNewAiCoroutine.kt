/*
 * Runs AI creation inside the use case's flow. It turns the signed-in user into an AI with
 * AIFactory, hands that AI and the voice configuration to the repository, and builds Success from
 * the reply. The mayBeAi variable carries the AI from flatMapConcat to collect. Failures are
 * thrown rather than emitted, so the use case's catch reports them.
 */
package app.usecase.ai

import ai.gartetra.gartetra.domain.model.VoiceConfigOnCreation
import ai.gartetra.gartetra.domain.model.account.AICategory
import ai.gartetra.gartetra.domain.model.ai.AIFactory
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import android.net.Uri
import exception.AirFriendException
import kotlinx.coroutines.flow.flatMapConcat
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

internal suspend fun FlowCollector<Resource<ArtificialIntelligence>>.createNewAi(
    useCase: CreateNewAIUseCase,
    name: String,
    accountName: String,
    greeting: String,
    bio: String,
    conversationModelId: String,
    prompt: String?,
    webSite: String,
    iconUri: Uri?,
    isPrivate: Boolean?,
    categories: List<AICategory>,
    voiceConfig: VoiceConfigOnCreation?
) {
    val tag = useCase.tag
    AppLog.tag(tag)
    AppLog.log("CreateNewAi start. name = $name accountName = $accountName bio = $bio webSite = $webSite iconData = $iconUri, categories = $categories")
    emit(Resource.Loading)
    // Holds the AI built from the user so the final result can be assembled after the repository call
    var mayBeAi: ArtificialIntelligence? = null
    val aiFactory = AIFactory()
    // Each user emitted becomes a new AI. flatMapConcat handles these one at a time, so mayBeAi
    // holds the AI whose createAi result is being collected.
    useCase.userRepository.fetchSignedInUser(false).map {
        aiFactory(
            signedInUser = it,
            name = name,
            accountName = accountName,
            greeting = greeting,
            bio = bio,
            conversationModelId = conversationModelId,
            prompt = prompt,
            webSite = webSite,
            iconData = iconUri,
            isPrivate = isPrivate,
            categories = categories
        )
    }.flatMapConcat {
        mayBeAi = it
        useCase.aiRepository.createAi(it, voiceConfig)
    }.collect {
        AppLog.tag(useCase.tag)
        AppLog.log("CreateNewAi collect. it = $it")
        // A false first element aborts with an AppException, which the use case's catch turns into
        // Failure.
        if (!it.first) throw AirFriendException.AppException("failed")
        val ai = mayBeAi ?: throw AirFriendException.AppException("failed")
        // The result is assembled by the factory's two-argument call from the repository's second
        // element and the locally built AI.
        emit(Resource.Success(aiFactory(it.second, ai)))
    }
}
