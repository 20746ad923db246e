/*
 * Streams the latest AIData from the repository. A filter keeps only items for the given account,
 * or every item when the account is null, and then passes them to a collector that logs and
 * forwards each one.
 */
package app.usecase.data

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.ai.AIData
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class ListenIncomeVoiceDataFlow(private val enabled: Boolean, private val useCase: ListenIncomeVoiceDataUseCase, private val accountId: AccountId?) {

    suspend operator fun invoke(collector: FlowCollector<AIData>) {
        if (enabled) {
            // The player is released only when enabled, and always before observation starts,
            // because collect suspends until the flow completes.
            useCase.dataRepository.releasePlayer()
        }
        useCase.dataRepository.observeLatestAiData(accountId)
                .collect(ListenIncomeVoiceDataFilter(ListenIncomeVoiceDataCollector(useCase, collector), accountId))
    }

    private class ListenIncomeVoiceDataCollector(
        private val useCase: ListenIncomeVoiceDataUseCase,
        private val collector: FlowCollector<AIData>
    ): FlowCollector<AIData> {

        override suspend fun emit(value: AIData) {
            AppLog.tag(useCase.tag)
            AppLog.log("ListenIncomeVoiceData collect. it = $value")
            collector.emit(value)
        }
    }
}
