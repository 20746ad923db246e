/*
 * Injectable use case that holds a VoiceRepository and declares no methods of its own.
 */
package app.voice

import javax.inject.Inject
import app.repository.VoiceRepository
import app.repository2.UseCase

class VoiceRepositoryUseCase @Inject constructor(val voiceRepository: VoiceRepository) : UseCase(1)
