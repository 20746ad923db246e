/*
 * Body of the relationship-update flow. It logs the input and emits Loading, then asks the follow
 * request repository for the account's status. For each status delivered, it applies the status to
 * the relationship through RelationshipUpdater.applyStatus and then emits a new
 * ArtificialIntelligence.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.ai.AI
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

// Flow body: emits loading, then applies each status the repository delivers and emits a fresh copy of the AI.
suspend fun FlowCollector<Resource<ArtificialIntelligence>>.updateRelationshipSuspendLambda(
    useCase: RelationshipUpdater,
    artificialIntelligence: ArtificialIntelligence
) {
    Timber.tag(useCase.tag)
    Timber.d(
        "UpdateRelationship start. artificialIntelligence = $artificialIntelligence"
    )
    emit(Resource.Loading)
    // The AI passed to the repository is built from account and relationship only; creator,
    // iconData and createdAt are left out.
    useCase.followRequestRepository
        .getStatusForAccount(AI(artificialIntelligence.account, artificialIntelligence.relationship))
        .collect {
            Timber.tag(useCase.tag)
            Timber.d(
                "UpdateRelationship collect. it = $it"
            )
            // applyStatus runs before the copy below is built, so the copy reads the relationship
            // as it stands after that call.
            RelationshipUpdater.applyStatus(
                useCase,
                artificialIntelligence.relationship,
                it
            )
            // A new object is created and emitted as one Success for every status the repository
            // delivers.
            ArtificialIntelligence(
                artificialIntelligence.account,
                artificialIntelligence.relationship,
                artificialIntelligence.creator,
                artificialIntelligence.iconData,
                artificialIntelligence.createdAt
            ).let { ai -> emit(Resource.Success(ai)) }
        }
}
