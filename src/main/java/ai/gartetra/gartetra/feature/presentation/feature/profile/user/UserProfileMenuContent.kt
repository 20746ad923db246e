/*
 * Builds the profile dropdown menu items from the view model's current user. Nothing is drawn
 * while that user is null. The user's own profile gets voice configuration, privacy, follow
 * request, share and delete account entries, each wired to an action object that holds the view
 * model. Another user's profile gets share, block or unblock, and report entries, and the report
 * entry navigates through the nav controller.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.ReportCategory
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.theme.BlockTextColor

/**
 * ユーザープロフィールメニュー
 */
class UserProfileMenuContent(
    private val viewModel: UserProfileViewModel,
    private val navController: NavController
){
    /**
     * invoke is an operator, so an instance is called like a function, menuContent(scope), from
     * inside a composable.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The user is read once for each composition; if it is null, the menu stays empty.
        val user = viewModel.state.value.user
        if(user != null) {
            // isMyself chooses between the entries for the user's own account and the entries for
            // viewing someone else.
            if(user.account.isMyself){
                DropdownMenuItem(
                    onClick = OpenVoiceConfigurationAction(viewModel)
                ) {
                    Text(text = stringResource(id = R.string.voice_configuration))
                }

                DropdownMenuItem(
                    onClick = OpenPrivacySettingsAction(viewModel)
                ) {
                    Text(text = stringResource(id = R.string.privacy_setting))
                }

                DropdownMenuItem(
                    onClick = FollowRequestAction(viewModel)
                ) {
                    Text(text = stringResource(id = R.string.followRequest))
                }

                // Sharing your own profile uses OpenAccountAction, while another user's profile
                // uses OpenAccountFromUserAction; both receive the user.
                DropdownMenuItem(
                    onClick = OpenAccountAction(user, viewModel)
                ) {
                    Text(text = stringResource(id = R.string.Share))
                }

                DropdownMenuItem(
                    onClick = DeleteAccountAction(viewModel)
                ) {
                    Text(text = stringResource(id = R.string.delete_account))
                }

            }else{
                DropdownMenuItem(
                    onClick = OpenAccountFromUserAction(user, viewModel)
                ) {
                    Text(text = stringResource(id = R.string.Share))
                }

                // This one item toggles blocking: it hands the current user to updateBlockState,
                // and its label follows relationship.isBlocking. For example, when isBlocking is
                // true it shows the unblock text. Both labels use BlockTextColor.
                DropdownMenuItem(
                    onClick = {
                        viewModel.updateBlockState(user)
                    }) {
                    if(user.relationship.isBlocking){
                        Text(
                            text = stringResource(id = R.string.unblock_in_menu),
                            color = BlockTextColor
                        )
                    }else{
                        Text(
                            text = stringResource(id = R.string.Block),
                            color = BlockTextColor
                        )
                    }

                }

                // The route is built as "report/", then ReportCategory.users, then "/" and the
                // account id value. For example, an id value of 42 ends in "/42".
                DropdownMenuItem(
                    onClick = {
                        navController.navigate("report/${ReportCategory.users}/${user.account.id.value}")
                    }
                ) {
                    Text(text = stringResource(id = R.string.Report))
                }

            }
        }
    }
}
