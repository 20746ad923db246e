package app.voice

import app.repository.VoiceRepository
import app.repository2.UseCase

class VoiceRepositoryUseCase(val voiceRepository: VoiceRepository) : UseCase(1)
