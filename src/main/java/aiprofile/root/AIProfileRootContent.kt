/*
 * Lays out the AI profile screen body inside the padding a scaffold hands it. A full-size box
 * shows a pull-to-refresh LazyColumn, its refresh indicator, an optional dialog and a hashtag
 * dialog, but only once the view model's state holds an AI. Each composition reads its values from
 * viewModel.uiState and writes back only through the view model, hashtagsState and the permission
 * launcher. Every start group and node call is matched by an end call in reverse order, and that
 * pairing must be kept because the composer matches groups across passes by position and key.
 * After the box closes, a camera-permission launcher is registered and fired whenever the state
 * asks for it.
 */
package aiprofile.root

import ai.gartetra.gartetra.domain.model.Hashtag
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.c5_2
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Callable content for a padded scaffold slot; every constructor value is a read-only capture
 * forwarded to list items, effects and dialogs, so changing one means building a new instance.
 */
class AIProfileRootContent(
    val viewModel: AIProfileViewModel,
    val colors: PullRefreshState,
    val textState: LazyListState,
    val navigation: androidx.navigation.NavController,
    val activity: MainActivity,
    val scope: CoroutineScope,
    val repository: t4.f1_2,
    val density: c5_2,
    val context: Context,
    val hashtagsState: MutableState<Hashtag?>
) : Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * Runs with the slot's padding, the active composer and the caller's change bits; it returns
     * nothing and acts only by emitting into the composer.
     */
    override fun invoke(innerPadding: PaddingValues, composer: Composer, changed: Int) {
        // When the caller left the padding's change bits unset, they are filled in here: 4 if the
        // composer reports innerPadding changed since the last pass, 2 if not; otherwise the
        // caller's bits are kept as given.
        val dirty = if ((changed and 14) == 0) {
            changed or (if (composer.changed(innerPadding)) 4 else 2)
        } else {
            changed
        }
        // The whole body is skipped only when the masked bits show nothing changed and the
        // composer allows skipping; any other case recomposes everything below.
        if ((dirty and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Padding is applied after fillMaxSize, so the box fills the slot minus the scaffold's
            // insets.
            val modifier: Modifier = Modifier.fillMaxSize(1.0f).padding(innerPadding)
            composer.startReplaceableGroup(733328855)
            val boxMeasurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val currentCompositeKeyHash: Int = composer.compositeKeyHash
            val localMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val materialize = modifierMaterializerOf(modifier)
            // Checks that the composer drives a UI node tree before any node is created or reused.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On the first pass a new layout node is created; on later passes the existing node is
            // reused and only its properties are updated.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The composite key hash is written to the node only when the node is new or the hash
            // differs from the remembered one, avoiding repeat writes.
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                composer.updateRememberedValue(currentCompositeKeyHash)
                composer.apply(currentCompositeKeyHash, setCompositeKeyHash)
            }
            // Applies the modifier chain to the node, which must already exist at this point.
            materialize.invoke(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val boxScope = BoxScopeInstance
            val viewModel = this.viewModel
            // The cast requires uiState to hold an AIProfileViewModel.UiState; any other value
            // throws ClassCastException here.
            val artificialIntelligence: ArtificialIntelligence? =
                (viewModel.uiState.value as AIProfileViewModel.UiState).artificialIntelligence
            composer.startReplaceableGroup(-87215302)
            val uiState = viewModel.uiState
            // With no AI loaded only the empty box is drawn, while the permission check after the
            // box still runs.
            if (artificialIntelligence != null) {
                val lazyListState = this.textState
                // The same textState feeds the list, AIProfileRootContentBlock and the effect
                // below, and pullRefresh ties drags on the list to the colors refresh state.
                LazyColumn(
                    Modifier.fillMaxSize(1.0f).padding(vertical = 12.dp).pullRefresh(this.colors),
                    lazyListState, null, false, null, null, null, false,
                    AIProfileRootContentBlock(
                        artificialIntelligence,
                        viewModel,
                        innerPadding,
                        this.navigation,
                        this.activity,
                        this.scope,
                        this.textState,
                        this.repository,
                        this.density,
                        this.context,
                        this.hashtagsState
                    ),
                    composer, 0, 252
                )
                // Keyed on the list state, so the effect starts once and restarts only if a
                // different LazyListState object is passed, not on scrolling.
                LaunchedEffect(
                    lazyListState,
                    HashtagCollectEffect(lazyListState, viewModel, null) as suspend CoroutineScope.() -> Unit,
                    composer
                )
                val isRefreshing = (uiState.value as AIProfileViewModel.UiState).isRefreshing
                // The indicator is aligned to the top centre of the enclosing box, overlaying the
                // list.
                val indicatorModifier = with(boxScope) { Modifier.align(Alignment.TopCenter) }
                PullRefreshIndicator(isRefreshing, this.colors, indicatorModifier, 0L, 0L, false, composer, 64, 56)
                val dialogIntelligence: ArtificialIntelligence? =
                    (uiState.value as AIProfileViewModel.UiState).dialogIntelligence
                composer.startReplaceableGroup(1851771192)
                // The dialog stays in the tree for as long as the view model keeps
                // dialogIntelligence non-null.
                if (dialogIntelligence != null) {
                    IntelligenceDialog(
                        dialogIntelligence,
                        ResetProfileStateAction(viewModel),
                        ToggleBlockAction(dialogIntelligence, viewModel),
                        composer,
                        8
                    )
                }
                composer.endReplaceableGroup()
                // A null value in hashtagsState hides the hashtag dialog; any hashtag shows it.
                val selectedHashtag: Hashtag? = this.hashtagsState.value
                composer.startReplaceableGroup(1851772008)
                if (selectedHashtag != null) {
                    composer.startReplaceableGroup(422571891)
                    // The dismiss callback is built on the first pass and remembered, so every
                    // recomposition passes the same instance; Composer.Empty marks a slot not yet
                    // filled.
                    var clearAction = composer.rememberedValue()
                    if (clearAction === Composer.Empty) {
                        clearAction = ClearHashtagAction(this.hashtagsState)
                        composer.updateRememberedValue(clearAction)
                    }
                    val onDismiss = clearAction as Function0<Unit>
                    composer.endReplaceableGroup()
                    // Receives the remembered dismiss callback, two composable slots built from
                    // the selected hashtag and hashtagsState, and the shared title and text
                    // values.
                    t4.u_2.a(
                        onDismiss,
                        composableLambda(
                            composer,
                            1951188253,
                            HashtagRowContent(this.scope, viewModel, selectedHashtag, this.hashtagsState)
                        ),
                        null,
                        composableLambda(composer, 1492613339, HashtagClearButtonContent(this.hashtagsState)),
                        AIProfileRootSingletons.hashtagDialogTitle,
                        AIProfileRootSingletons.hashtagDialogText,
                        null, 0L, 0L, null, composer,
                        224310, 964
                    )
                }
                composer.endReplaceableGroup()
            }
            // These closing calls balance the groups and node opened above, in reverse order of
            // their starts; dropping or reordering one corrupts the composition.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Registered unconditionally on every pass, so its remembered slot keeps the same
            // position whether or not an AI is shown.
            val permissionLauncher = rememberLauncherForActivityResult(
                ActivityResultContracts.RequestPermission(),
                PermissionResultCallback,
                composer,
                56
            )
            // The permission request fires on each composition while this flag stays true.
            if ((uiState.value as AIProfileViewModel.UiState).shouldRequestCameraPermission) {
                try {
                    Timber.e("webSocketRecovery start")
                    permissionLauncher.launch("android.permission.CAMERA")
                } catch (e: Exception) {
                    Timber.e("webSocketRecovery failure. ##event")
                    FirebaseCrashlytics.getInstance().recordException(e)
                    val resetState = AIProfileViewModel.UiState.`copy$default`(
                        uiState.value as AIProfileViewModel.UiState, null,
                        null, null, null, null, false, false, null, false, false, false, false, null, null, null,
                        null, null, null, null, false, null, null, null, null, null, false, null, false, false,
                        null, false, false, null, null, false, null, null, false, -1, 967
                    )
                    // The rebuilt state is written straight to mutableUiState rather than through
                    // a view model method.
                    viewModel.mutableUiState.value = resetState
                }
            }
        }
    }
}
