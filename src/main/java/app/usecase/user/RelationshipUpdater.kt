package app.usecase.user

import ai.gartetra.gartetra.domain.model.account.Relationship
import ai.gartetra.gartetra.domain.model.account.Status
import app.repository.AccountStatusRepository
import app.repository2.UseCase

class RelationshipUpdater(val followRequestRepository: AccountStatusRepository) : UseCase(1) {
    companion object {
        @JvmStatic
        fun applyStatus(updater: RelationshipUpdater, rel: Relationship, status: Status) {
            when (status) {
                Status.requestAdded -> {
                    rel.requesting = true
                }
                Status.requestRemoved -> {
                    rel.requesting = false
                }
                Status.followed -> {
                    rel.following = true
                }
                Status.unfollowed -> {
                    rel.following = false
                }
                else -> {
                }
            }
        }
    }
}
