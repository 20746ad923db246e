/*
 * Renders a bottom-sheet form for editing a group's icon and name, driven by the view model's
 * uiState, whose editGroup field holds the unsaved draft. Picking an icon runs a content picker
 * and then an image cropper, and each result is handed to updateGroupPhoto. Each name keystroke
 * writes a whole new uiState back through setGroupProfileState. Done calls saveGroupProfile, Close
 * collapses the sheet in the caller's coroutine scope, and a loading panel covers everything while
 * isEditProgress is true.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.group.EditingGroup
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import app.media.ToastHolder.ToastHelper
import app.theme.MainColor
import component.CustomTextField
import components.ErrorMessage
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.components.LoadingPanel

/**
 * The caller owns the sheet state and the scope. Here aiCreateFormState is used only to collapse
 * the sheet, and coroutineScope only to launch that collapse.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GroupProfileEditView(
    viewModel: GroupProfileViewModel,
    aiCreateFormState: BottomSheetScaffoldState,
    coroutineScope: CoroutineScope,
) {

    val context=LocalContext.current
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // Reading through the delegate subscribes this composable, so any uiState change recomposes
    // the whole form. A null editGroup hides the form body below.
    val uiState by viewModel.uiState
    val editGroup=uiState.editGroup

    // The Unit key starts collection once, when the view enters composition, and cancels it when
    // the view leaves. collectLatest cancels any event's handling that is still running when the
    // next event arrives.
    LaunchedEffect(Unit) {
        viewModel.events.collectLatest(GroupProfileEditSuspendLambda())
    }


    /* プロフィール画像の切り抜き処理 */
    val cropLauncher = rememberLauncherForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            // 正常に切り抜きが完了した場合
            viewModel.updateGroupPhoto(result.uriContent)
        } else {
            // 切り取り時にエラーが発生した場合
            val e = result.error
            // The error can be null even when cropping failed. In that case nothing is recorded,
            // but the toast below is still shown.
            e?.let {
                FirebaseCrashlytics.getInstance().recordException(it)
            }

            ToastHelper.showToast(context, context.getString(R.string.error_image_crop))
        }
    }

    /* 画像選択 */
    val imageLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            // The picked image is stored before cropping starts, so the draft already holds it
            // while the cropper is open. A successful crop calls updateGroupPhoto again with the
            // cropped uri. A failed crop makes no further update call.
            viewModel.updateGroupPhoto(it)
            cropLauncher.launch(
                CropImageContractOptions(
                    uri = uri, // 切り抜く画像の Uri
                    cropImageOptions = CropImageOptions()
                )
            ) // 画像を切り抜く画面へ遷移
        }
    }


//region +++++++++++++++++++++ 画面構成 +++++++++++++++++++++
    val length = editGroup?.name?.length ?: 0
    // Done is enabled once a name or an image has been entered
    val isEditEnable =
        !editGroup?.name.isNullOrEmpty() || editGroup?.image != null

    // A Box is used so that the LoadingPanel, drawn after the column, is layered on top of the
    // form instead of below it.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {
            GroupEditHeader(
                closeText = stringResource(R.string.Close),
                title = stringResource(R.string.Edit_Group),
                doneText = stringResource(R.string.Done),
                isDoneEnabled = isEditEnable,
                onClose = {
                    coroutineScope.launch {
                        // collapse is a suspend call, so it has to run in a coroutine. Closing
                        // does not save or clear the draft held in uiState.
                        aiCreateFormState.bottomSheetState.collapse()
                    }
                },
                onDone = {
                    viewModel.saveGroupProfile()
                }
            )

            Column(
                modifier = Modifier
                    .padding(12.dp)
                    .fillMaxWidth()
                    .pointerInput(Unit) {
                        // Because pointerInput is keyed on Unit, the tap detector is set up once.
                        // It keeps the focusManager captured at that time.
                        detectTapGestures(onTap = DismissLambda(focusManager))
                    }
                    .verticalScroll(rememberScrollState())
            ) {
                if (editGroup != null) {

                    Row(
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    ) {
                        Column(
                            modifier = Modifier.align(Alignment.CenterVertically)
                        ) {
                            // The draft image takes priority over the saved group's imageUrl. The
                            // saved URL is shown only until a new image is picked.
                            val image = editGroup.image ?: uiState.group?.imageUrl ?: ""

                            AsyncImage(
                                model = image,
                                contentDescription = stringResource(R.string.Edit_Group),
                                modifier = Modifier
                                    .size(96.dp)
                                    .padding(8.dp)
                                    .align(Alignment.CenterHorizontally)
                                    .border(3.dp, MainColor, CircleShape)
                                    .clip(RoundedCornerShape(96.dp))
                                    .clickable { imageLauncher.launch("image/*") },
                                placeholder = painterResource(R.drawable.create_new_group),
                                error = painterResource(R.drawable.create_new_group),
                                contentScale = ContentScale.Crop
                            )

                            Text(text = stringResource(id = R.string.Change_Icon),
                                modifier = Modifier.align(Alignment.CenterHorizontally)
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally)
                    ) {
                        Text(
                            text = stringResource(R.string.Name),
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 12.sp
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        // Worked example: the name "Team" shows 4/50 in the normal colour. An
                        // empty name shows 0/50 and a 51-character name shows 51/50, both in red.
                        // Nothing here trims input that is longer than 50 characters.
                        Text(
                            text = "$length/50",
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = if (length in 1..50) MaterialTheme.colors.onSurface else Color.Red,
                            fontSize = 12.sp
                        )
                    }


                    CustomTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = editGroup.name ?: "",
                        placeholder = stringResource(R.string.Name),
                        onValueChange = {
                            uiState.editGroup?.also{ editGroup ->
                                var editGroup_=editGroup.copy(name=it)
                                // copy keeps the draft's image and its other fields and replaces
                                // only the name. The whole uiState is rebuilt from the snapshot
                                // read in this composition.
                                viewModel.setGroupProfileState(uiState.copy(editGroup=editGroup_))
                            } ?: run{
                                viewModel.setGroupProfileState(uiState.copy(editGroup=EditingGroup(name=it)))
                            }
                        },
                        isError = !uiState.errorNameMessage.isNullOrEmpty(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
                    )
                    // The message and the field's isError flag come from the same
                    // errorNameMessage, so the red outline and the text always appear together.
                    ErrorMessage(uiState.errorNameMessage, false)
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }

        // Because it is the last child of the Box, the panel is drawn over the header and the form
        // for as long as a save is in progress.
        if (uiState.isEditProgress) {
            LoadingPanel()
        }

    }
}
