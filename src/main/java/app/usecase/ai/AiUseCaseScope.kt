/*
 * Bundles the application Context and AccountRepository into one injectable UseCase(1), which
 * UpdateAIErrorHandler takes as its scope.
 */
package app.usecase.ai

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import app.repository.AccountRepository
import app.repository2.UseCase

class AiUseCaseScope @Inject constructor(@ApplicationContext val context: Context, val aiRepository: AccountRepository) : UseCase(1)
