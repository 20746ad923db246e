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
    name: String?,
    accountName: String?,
    bio: String?,
    webSite: String?,
    iconUri: Uri?,
    categories: List<AICategory>?,
    personality: String?,
    language: String?,
    speechVoiceName: String?,
    isPublic: Boolean?,
    voiceConfig: VoiceConfigOnCreation?
) {
    val tag = useCase.tag
    AppLog.tag(tag)
    AppLog.log("CreateNewAi start. name = $name accountName = $accountName bio = $bio webSite = $webSite iconData = $iconUri, categories = $categories")
    emit(Resource.Loading)
    // Holds the AI built from the user so the final result can be assembled after the repository call
    var mayBeAi: ArtificialIntelligence? = null
    val aiFactory = AIFactory()
    useCase.userRepository.fetchSignedInUser(false).map {
        aiFactory(
            user = it,
            userName = name,
            accountName = accountName,
            bio = bio,
            webSite = webSite,
            profileImage = iconUri,
            language = language,
            speechVoiceName = speechVoiceName,
            isPublic = isPublic,
            categories = categories,
            personality = personality
        )
    }.flatMapConcat {
        mayBeAi = it
        useCase.aiRepository.createAi(it, voiceConfig)
    }.collect {
        AppLog.tag(useCase.tag)
        AppLog.log("CreateNewAi collect. it = $it")
        if (!it.first) throw AirFriendException.AppException("failed")
        val ai = mayBeAi ?: throw AirFriendException.AppException("failed")
        emit(Resource.Success(aiFactory(it.second, ai)))
    }
}
