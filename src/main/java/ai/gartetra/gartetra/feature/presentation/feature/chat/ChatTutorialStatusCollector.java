/*
 * Updates the chat view model's UI state from each emitted TutorialStatus and decides whether the
 * chat enters tutorial mode. invoke casts the argument and calls create, which keeps the status in
 * a new instance. invokeSuspend asks the status whether isChatTutorial is set. If it is, only the
 * status is copied into the state. If not, the state also gets a true flag and ChatMode.TUTORIAL.
 * The body does not suspend and returns Unit.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat;

import ai.gartetra.gartetra.domain.model.TutorialStatus;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

@DebugMetadata(c = "ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel$4", f = "ChatViewModel.kt", l = {}, m = "invokeSuspend")
public final class ChatTutorialStatusCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the status from create, cast back to TutorialStatus in invokeSuspend.
    public Object value;
    public final ChatViewModel viewModel;

    // The arity of 2 matches Function2, and the view model is kept for every new instance.
    public ChatTutorialStatusCollector(ChatViewModel chatViewModel, Continuation<? super ChatTutorialStatusCollector> continuation) {
        super(2, (Continuation)continuation);
        this.viewModel = chatViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object tutorialStatus, Continuation<?> continuation) {
        // A new instance per call keeps each status separate.
        ChatTutorialStatusCollector chatTutorialStatusCollector = new ChatTutorialStatusCollector(this.viewModel, (Continuation)continuation);
        chatTutorialStatusCollector.value = tutorialStatus;
        return (Continuation<Unit>)(Continuation)chatTutorialStatusCollector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // An argument of another type throws ClassCastException before the state is touched.
        return ((ChatTutorialStatusCollector)(Object)this.create((TutorialStatus)p1, (Continuation<?>)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows on a failed result; invoke passes Unit.INSTANCE.
        ResultKt.throwOnFailure(obj);
        TutorialStatus tutorialStatus = (TutorialStatus)this.value;
        // A null status passes the cast but throws here, before either branch writes any state.
        boolean chatTutorial = tutorialStatus.isChatTutorial();
        // Copies the current state; cleared mask bits mark the fields replaced by the passed values
        if (chatTutorial) {
            MutableState mutableUiState = viewModel.mutableUiState;
            State uiState = viewModel.uiState;
            // The single-argument copyTutorial stores the status and leaves the mode as it is.
            mutableUiState.setValue(((ChatViewModel.ChatUiState)uiState.getValue()).copyTutorial(tutorialStatus));
        } else {
            // The chat tutorial has not been completed yet, so switch to tutorial mode
            MutableState mutableUiState = viewModel.mutableUiState;
            State uiState = viewModel.uiState;
            // The extra arguments set a flag to true and the mode to ChatMode.TUTORIAL along with
            // the status.
            mutableUiState.setValue(((ChatViewModel.ChatUiState)uiState.getValue()).copyTutorial(tutorialStatus, true, ChatViewModel.ChatMode.TUTORIAL));
        }
        // Both branches write the state exactly once.
        return Unit.INSTANCE;
    }
}
