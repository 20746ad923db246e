package accountaction

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import android.app.Application
import android.content.Intent

/**
 * アカウントのプロフィールへのリンク (`https://app.example/links/{type}/{id}`、[app.ui.DeepLinkHandler] が開く形) を共有します。
 */
fun AIProfileViewModel.recoverAccount(accountId: AccountId, accountType: AccountType) {
    // The link has the same form the file comment gives for DeepLinkHandler, built from the enum
    // name and the raw id value.
    val link = "https://app.example/links/${accountType.name}/${accountId.value}"
    val intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, link)
    // The chooser is started from the application context, which has no task of its own, so
    // FLAG_ACTIVITY_NEW_TASK is required.
    getApplication<Application>().startActivity(
        Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
