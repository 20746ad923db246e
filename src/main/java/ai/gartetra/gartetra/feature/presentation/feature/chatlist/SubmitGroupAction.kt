/*
 * Submit callback for creating a group. It checks the name length, then the member count, and for
 * the first rule that fails it launches the matching error job in viewModelScope. Only when every
 * check passes and no creation is in progress does it build a flow from the create-group use case.
 * Errors thrown in that flow go to an error continuation, and each result goes to
 * CreateGroupSaveCollector.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.domain.group.CreateNewGroupContinuation
import app.domain.group.CreateNewGroupErrorContinuation
import validation.ValidationResult

class SubmitGroupAction(
    private val viewModel: CreateGroupViewModel
) : Function0<Unit?> {
    public override fun invoke() {
        val uiState = viewModel.uiState
        val name: String = uiState.value.creatingGroup.name
        // Group names must be 1 to 50 characters long
        val result = if (name.length < 1) {
            ValidationResult.TOO_SHORT
        } else if (name.length > 50) {
            ValidationResult.TOO_LONG
        } else {
            ValidationResult.SUCCESS
        }
        // The order of checks sets which error appears: an invalid name is reported before any
        // member-count problem.
        if (result != ValidationResult.SUCCESS) {
            viewModel.viewModelScope
                .launch(block = CreateGroupNameValidationJob(viewModel, null))
        } else if (uiState.value.creatingGroup.accounts.isEmpty()) {
            viewModel.viewModelScope
                .launch(block = CreateGroupMinMemberErrorJob(viewModel, null))
        } else if (uiState.value.creatingGroup.accounts.size > 8) {
            viewModel.viewModelScope
                .launch(block = CreateGroupMaxMemberErrorJob(viewModel, null))
        } else if (!uiState.value.isCreating) {
            val creatingGroup = uiState.value.creatingGroup
            val groupName = creatingGroup.name
            val background = creatingGroup.background
            val accounts = creatingGroup.accounts
            val createGroupUseCase = viewModel.createGroupUseCase
            flow(CreateNewGroupContinuation(createGroupUseCase, accounts, groupName, background, null))
                .catch(CreateNewGroupErrorContinuation(createGroupUseCase, null))
                .onEach(CreateGroupSaveCollector(viewModel, null))
                .launchIn(viewModel.viewModelScope)
        }
    }
}
