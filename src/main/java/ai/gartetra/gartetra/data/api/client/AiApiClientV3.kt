package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.domain.model.VoiceConfigOnCreation
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import kotlinx.coroutines.flow.Flow

/**
 * AI 作成 (v3) の API クライアント。実装は AiApiClientV3Impl。
 */
interface AiApiClientV3 {
    /** AI を作成する。作成できたかと、作成した AI の ID のフロー。 */
    suspend fun createAi(ai: ArtificialIntelligence, voice: VoiceConfigOnCreation?): Flow<Pair<Boolean, String>>
}
