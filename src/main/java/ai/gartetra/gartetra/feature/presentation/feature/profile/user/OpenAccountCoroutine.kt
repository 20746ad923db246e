package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import android.content.Intent

/**
 * アカウントのプロフィールへのリンク (`https://app.example/links/{type}/{id}`、[app.ui.DeepLinkHandler] が開く形) を共有します。
 * (メニューの「共有」: AI プロフィールの `recoverAccount` と同じ形)
 */
suspend fun openAccountCoroutine(viewModel: UserProfileViewModel, type: AccountType, id: AccountId) {
    // The path uses the enum constant's name, so renaming an AccountType constant changes the
    // shared link.
    val link = "https://app.example/links/${type.name}/${id.value}"
    val intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, link)
    // FLAG_ACTIVITY_NEW_TASK is needed because the view model's context may not be an Activity. A
    // null chooser title uses the system default.
    viewModel.context.startActivity(
        Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
