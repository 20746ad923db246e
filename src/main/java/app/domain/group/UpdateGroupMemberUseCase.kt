package app.domain.group

import app.repository.GroupRepository
import app.repository2.UseCase

class UpdateGroupMemberUseCase(
    private val groupRepository: GroupRepository
) : UseCase(1)
