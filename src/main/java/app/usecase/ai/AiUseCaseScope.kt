package app.usecase.ai

import android.content.Context
import app.repository.AccountRepository
import app.repository2.UseCase

class AiUseCaseScope(val context: Context, val aiRepository: AccountRepository) : UseCase(1)
