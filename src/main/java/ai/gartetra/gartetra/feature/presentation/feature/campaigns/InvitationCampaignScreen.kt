/*
 * Shows the invitation campaign page: a scrolling block of reward and note text, then a row
 * holding the invitation code with a copy button, then a share button fixed beneath it.
 * InvitationCampaignRoute reads the campaign, the loading flag, the invite link and the event
 * stream from the view model and passes them to InvitationCampaignScreen. That screen shows each
 * event as a snackbar and draws a loading panel over everything while isLoading is true. The share
 * button registers a broadcast receiver and opens the system chooser with a PendingIntent
 * callback. It records which app was chosen, reports that app through onShareComplete on
 * RESULT_OK, and then unregisters the receiver.
 */
package ai.gartetra.gartetra.feature.presentation.feature.campaigns

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import ai.gartetra.gartetra.domain.model.campaign.InvitationCampaign
import ai.gartetra.gartetra.R

import app.media.ToastHolder
import app.privacy.TextStyler
import app.privacy.ObserveLifecycle
import app.privacy.SettingsHelpers
import app.privacy.showTopBar
import app.theme.ThemedPanel
import app.ui.components.Buttons
import app.ui.components.LoadingPanel
import logging.AppLog

/**
 * Connects the Hilt-provided view model to the screen, and passes the model's onShareComplete on
 * as the share callback.
 */
@Composable
fun InvitationCampaignRoute(
  onBackButtonClick: () -> Unit,
  model: InvitationCampaignViewModel = hiltViewModel()
) {
  model.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)

  // Holds null until the events flow emits, so no snackbar appears on first composition; after
  // that it holds the latest emitted event.
  val event by model.events.collectAsState(initial = null)

  ThemedPanel {
    InvitationCampaignScreen(
      event = event,
      campaign = model.campaign,
      isLoading = model.isLoading,
      inviteLink = model.inviteLink,
      onBackButtonClick = onBackButtonClick,
      onShareComplete = model::onShareComplete
    )
  }
}

/**
 * Holds no state of its own: all data arrives as parameters and user actions leave through the two
 * callbacks, so it can be shown with fixed values.
 */
@Composable
fun InvitationCampaignScreen(
  event: InvitationCampaignViewModel.Event?,
  campaign: InvitationCampaign?,
  isLoading: Boolean,
  inviteLink: Uri?,
  onBackButtonClick: () -> Unit,
  onShareComplete: (ComponentName?) -> Unit
) {
  val context = LocalContext.current
  val snackbarHostState = remember { SnackbarHostState() }

  // Keyed on event, so a new, unequal event cancels any snackbar still showing and shows its own
  // text. showSnackbar suspends until the snackbar is dismissed, and a null event shows nothing.
  LaunchedEffect(event) {
    event?.let { snackbarHostState.showSnackbar(it.text) }
  }

  Scaffold(
    modifier = Modifier.fillMaxSize(),
    topBar = {
      showTopBar(
        stringResource(R.string.campaigns_invitation_campaign_title),
        onBackButtonClick
      )
    },
    snackbarHost = {
      SnackbarHost(snackbarHostState)
    }
  ) { paddingValues ->
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
      Column(
        modifier = Modifier
          .padding(paddingValues)
          .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        // weight(1f) makes this column take the height left over after the share button, so long
        // text scrolls inside it while the button stays at the bottom.
        Column(
          modifier = Modifier
            .weight(1f)
            .padding(bottom = 16.dp)
            .verticalScroll(rememberScrollState()),
          verticalArrangement = Arrangement.spacedBy(16.dp),
          horizontalAlignment = Alignment.Start
        ) {
          Text(
            text = stringResource(id = R.string.invitation_campaign_title),
            style = MaterialTheme.typography.titleLarge
          )
          // The body string and its keyword string go to TextStyler.formatText with the EMPHASIS
          // style and the current dark-mode flag; the third reward line below is built the same
          // way.
          Text(
            text = TextStyler(context).formatText(
              stringResource(id = R.string.invitation_campaign_body),
              arrayOf(stringResource(id = R.string.invitation_campaign_body_annotation_keyword)),
              TextStyler.Style.EMPHASIS,
              SettingsHelpers.isDarkMode(context)
            )
          )
          Column(
            modifier = Modifier
              .fillMaxWidth()
              .padding(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
          ) {
            Text(
              text = stringResource(id = R.string.invitation_campaign_reward_desc_title),
            )
            HorizontalDivider(modifier = Modifier
              .padding(horizontal = 16.dp))
          }
          Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
          ) {
            // Point amounts need a loaded campaign, so these two reward lines are left out while
            // campaign is null; the other reward and note texts always show. Each template is
            // filled by String.format, so an inviterPoints of 500 is put in place of the first
            // template's format specifier.
            campaign?.let {
              Text(
                text = stringResource(id = R.string.invitation_campaign_reward_desc_1).format(
                  campaign.inviterPoints
                )
              )
              Text(
                text = stringResource(id = R.string.invitation_campaign_reward_desc_2).format(
                  campaign.inviteePoints
                )
              )
            }
            Text(
              text = TextStyler(context).formatText(
                stringResource(id = R.string.invitation_campaign_reward_desc_3),
                arrayOf(stringResource(id = R.string.invitation_campaign_reward_desc_3_annotation_keyword)),
                TextStyler.Style.EMPHASIS,
                SettingsHelpers.isDarkMode(context)
              )
            )
            Text(
              text = stringResource(id = R.string.invitation_campaign_reward_desc_4),
            )
          }
          Column(
            modifier = Modifier
              .fillMaxWidth()
              .padding(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
          ) {
            Text(
              text = stringResource(id = R.string.invitation_campaign_notes_title),
            )
            HorizontalDivider(modifier = Modifier
              .padding(horizontal = 16.dp))
          }
          Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
          ) {
            Text(text = stringResource(id = R.string.invitation_campaign_notes_1))
            Text(text = stringResource(id = R.string.invitation_campaign_notes_2))
            Text(text = stringResource(id = R.string.invitation_campaign_notes_3))
            Text(text = stringResource(id = R.string.invitation_campaign_notes_4))
            Text(text = stringResource(id = R.string.invitation_campaign_notes_5))
            Text(text = stringResource(id = R.string.invitation_campaign_notes_6))
          }
        }

        // Sits outside the scrolling column so it is always visible, and it disables itself while
        // campaign is null.
        InvitationCampaignShareButton(
          campaign = campaign,
          inviteLink = inviteLink,
          onShareComplete = onShareComplete
        )
      }

      // Declared after the column inside the Box, so the loading panel is drawn on top of the
      // whole content.
      if (isLoading) {
        LoadingPanel()
      }
    }
  }
}

/**
 * The receiver and the last chosen component are remembered so they survive recomposition, and the
 * same receiver instance is both registered on click and unregistered in the result callback.
 */
@Composable
fun InvitationCampaignShareButton(
  campaign: InvitationCampaign?,
  inviteLink: Uri?,
  onShareComplete: (ComponentName?) -> Unit
) {
  val context = LocalContext.current
  // Stays null until a chooser broadcast arrives, and it is never reset, so it keeps the last
  // reported component across later shares.
  val lastChosenComponent = remember { mutableStateOf<ComponentName?>(null) }
  // Remembers which app the user picked in the share chooser
  val sharingCompletedReceiver = remember {
    object : BroadcastReceiver() {
      override fun onReceive(
        context: Context,
        intent: Intent
      ) {
        // If the broadcast carries no chosen component, null is stored.
        val chosenComponent =
          intent.getParcelableExtra<ComponentName?>(Intent.EXTRA_CHOSEN_COMPONENT)
        lastChosenComponent.value = chosenComponent
      }
    }
  }

  // Runs when the chooser activity returns. onShareComplete is called only for RESULT_OK, with
  // whatever component has been recorded by then, which can be null. The receiver is unregistered
  // for every result code.
  val activityLauncher =
    rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      if (result.resultCode == Activity.RESULT_OK) {
        onShareComplete(lastChosenComponent.value)
      }
      // unregisterReceiver throws IllegalArgumentException when the receiver is not currently
      // registered; that case is only logged.
      try {
        context.unregisterReceiver(sharingCompletedReceiver)
      } catch (e: IllegalArgumentException) {
        AppLog.TimberLogRemover.d(e)
      }
    }

  // The same action string serves as the receiver's IntentFilter and as the PendingIntent's
  // broadcast action, so the chooser callback reaches this receiver. Prefixing the package name
  // ties it to this app: a package a.b gives a.b.intent.action.SHARE_INVITATION_CODE.
  val shareCompletedAction = context.packageName + ".intent.action.SHARE_INVITATION_CODE"
  Column(
    verticalArrangement = Arrangement.spacedBy(8.dp),
    horizontalAlignment = Alignment.Start
  ) {
    val invitationCode: String? = campaign?.invitationCode?.value
    // The code row and its copy button appear only when the campaign has an invitation code;
    // copying puts the plain code on the clipboard and shows a toast.
    if (invitationCode != null) {
      Row(
        modifier = Modifier
          .clip(RoundedCornerShape(4.dp))
          .background(MaterialTheme.colorScheme.secondaryContainer)
          .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(text = invitationCode, color = MaterialTheme.colorScheme.onSecondaryContainer)
        Spacer(modifier = Modifier.weight(1f))
        val clipboard = LocalClipboardManager.current
        TextButton(
          onClick = {
            clipboard.setText(AnnotatedString(invitationCode))
            ToastHolder.ToastHelper.showToast(
              context,
              context.getString(R.string.invitation_campaign_copy_message),
              false
            )
          },
          modifier = Modifier.padding(vertical = 4.dp)
        ) {
          Icon(imageVector = Icons.Outlined.ContentCopy, contentDescription = null)
        }
      }
    }
    val shareButtonTitle = stringResource(id = R.string.invitation_campaign_share_button_title)
    Buttons.PrimaryButton(modifier = Modifier, text = shareButtonTitle,
      onClick = {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          // From API 33 (TIRAMISU), registerReceiver takes an export flag, and
          // RECEIVER_NOT_EXPORTED stops other apps from sending to this receiver. Older versions
          // use the two-argument overload.
          context.registerReceiver(
            sharingCompletedReceiver,
            IntentFilter(shareCompletedAction),
            Context.RECEIVER_NOT_EXPORTED
          )
        } else {
          context.registerReceiver(
            sharingCompletedReceiver, IntentFilter(shareCompletedAction)
          )
        }

        var shareContent = context.getString(
          R.string.invitation_campaign_share_message_template,
          campaign!!.invitationCode.value,
          campaign.inviteePoints
        )
        if (inviteLink != null) {
          // The message always holds the code and the invitee points from the first template, and
          // the link sentence is added only when an invite link exists. The campaign!! above
          // relies on the button being disabled while campaign is null.
          shareContent += context.getString(
            R.string.invitation_campaign_share_message_link_template,
            inviteLink
          )
        }

        val sendIntent = Intent().apply {
          action = Intent.ACTION_SEND
          putExtra(Intent.EXTRA_TEXT, shareContent)
          type = "text/plain"
        }

        val explicitIntent = Intent(shareCompletedAction).apply {
          // setPackage limits the broadcast to this app, so the not-exported receiver still gets
          // it. The wrapping PendingIntent is FLAG_MUTABLE so the system can add
          // EXTRA_CHOSEN_COMPONENT once the user picks a target. FLAG_UPDATE_CURRENT with request
          // code 0 reuses one PendingIntent across clicks and updates its extras. The chooser
          // sends it through the IntentSender, and the chooser's activity result goes to
          // activityLauncher.
          setPackage(context.packageName)
        }
        val rawFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        val pendingIntent = PendingIntent.getBroadcast(context, 0, explicitIntent, rawFlags)
        val shareIntent = Intent.createChooser(sendIntent, null, pendingIntent.getIntentSender())
        activityLauncher.launch(shareIntent)
      },
      enabled = campaign != null
    )
  }
}
