package app.usecase.data

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.ai.AIData
import kotlinx.coroutines.flow.FlowCollector

// Passes on only data whose AI id matches the account, or everything when no account is given.
class ListenIncomeVoiceDataFilter<T>(private val downstream: FlowCollector<T>, private val accountId: AccountId?): FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every value must be an AIData; any other type throws here.
        val data = value as AIData

        // When accountId is null, every item passes through.
        if(accountId == null || data.ai.id.value == accountId?.value) {
            downstream.emit(value)
        }
    }
}
