package app.ui

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.MainViewModel
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.Button
import components.FilledButton

// AppUpdateScreen.kt (EnforceAppUpdate) と PromoteUpdateScreen.kt (PromoteAppOrOsUpdateContent) の、MainActivity が呼ぶ形。

/** 禁止バージョン: ストアで更新するまで先へ進めない。 */
@Composable
fun AppUpdateScreen(viewModel: MainViewModel, activity: Activity) {
    Column(Modifier.fillMaxSize().background(MaterialTheme.colors.background).padding(12.dp)) {
        Text(stringResource(R.string.enforce_app_update_title), fontSize = 28.sp)
        Spacer(Modifier.height(32.dp))
        Text(stringResource(R.string.enforce_app_update_message), fontSize = 16.sp)
        Spacer(Modifier.height(56.dp))
        FilledButton(text = stringResource(R.string.enforce_app_update_button_title), onClick = {
            // ストアのアプリのページを開く
            val uri = Uri.parse("market://details?id=" + viewModel.getApplication<Application>().packageName)
            activity.startActivity(Intent("android.intent.action.VIEW").setData(uri))
        })
    }
}

/** 最低バージョン・最低 OS を下回る: 更新を勧める。スキップか、以後表示しないを選べる。 */
@Composable
fun PromoteUpdateScreen(viewModel: MainViewModel) {
    val appVersion = viewModel.remoteConfig.getValue("minimum_app_versions_android").asString()
    val osVersion = viewModel.remoteConfig.getValue("minimum_os_versions_android").asLong()
    Column(Modifier.fillMaxSize().background(MaterialTheme.colors.background).padding(12.dp)) {
        Text(stringResource(R.string.promote_app_or_os_update_title), fontSize = 28.sp)
        Spacer(Modifier.height(32.dp))
        Text(stringResource(R.string.promote_app_or_os_update_message), fontSize = 16.sp)
        Spacer(Modifier.height(32.dp))
        Text(stringResource(R.string.promote_app_or_os_update_recommended_app_version_label_title))
        Text(stringResource(R.string.promote_app_or_os_update_recommended_app_version_label_value, appVersion))
        Text(stringResource(R.string.promote_app_or_os_update_recommended_os_version_label_title))
        Text(stringResource(R.string.promote_app_or_os_update_recommended_os_version_label_value, osVersion.toString()))
        Spacer(Modifier.height(24.dp))
        FilledButton(text = stringResource(R.string.promote_app_or_os_update_skip_button_title), onClick = { viewModel.dismissUpdatePrompt(null) })
        Button(text = stringResource(R.string.promote_app_or_os_update_dismiss_for_good_button_title), onClick = { viewModel.dismissUpdatePrompt(false) })
    }
}
