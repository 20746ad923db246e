/*
 * Click handler for the icon that removes a set icon through the view model, or opens the picker
 * for any image when no icon is set.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.domain.model.user.EditUser
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * アイコン変更アクション
 */
class IconChangeAction(
    private val user: EditUser,
    private val viewModel: UserProfileViewModel,
    private val imagePicker: ManagedActivityResultLauncher<String, Uri?>
): () -> Unit{
    override fun invoke() {
        // A picked icon counts when it is non-null and not Uri.EMPTY; a saved icon counts when its
        // URL is non-empty and differs from the fixed default.
        if(user.editIcon != null && user.editIcon != Uri.EMPTY){
            viewModel.removeUserIcon()
        }else if(user.user.account.iconUrl != "https://cdn.example/user/default.jpg" && user.user.account.iconUrl.isNotEmpty()){
            viewModel.removeUserIcon()
        }else{
            imagePicker.launch("image/*")
        }
    }
}
