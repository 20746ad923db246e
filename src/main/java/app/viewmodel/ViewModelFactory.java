/*
 * Builds each view model of the app on demand. Dependencies come from one shared AppComponent and
 * a single SavedStateHandle. The constructor gives every view model, and every dependency shared
 * between view models, its own SwitchingProvider tagged with an integer id. getViewModelProviders
 * publishes the 58 view-model providers under their fully qualified class names. When a provider's
 * get runs, its id selects a switch branch. That branch gathers inputs through static provide*
 * helpers, which construct a new object per call, or get*Provider helpers, which return a provider
 * field. It then calls the matching constructor.
 */
package app.viewmodel;

import ai.gartetra.gartetra.feature.presentation.MainViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.account.InvitationCodeRegistrationViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.activity.ActivityViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.CommentListViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.DataListViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.activity.data.DynamicDataViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.activity.group.JoinedGroupListViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.authenticated.AuthenticatedViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.authentication.ResetPasswordViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.authentication.SignViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.call.CallHistoryViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.call.CallViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.campaigns.CampaignsViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.campaigns.InvitationCampaignViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.chat.hidden.HiddenChatListViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.chat.muted.CyreLioListViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.chatlist.ChatListViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateGroupViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.etc.ReportIdentificationViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.etc.ReportViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.help.HelpViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.language.ConversationModelSelectViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.pointHistory.PointHistoryViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.data.AIDataViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.delete.DeleteAIViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.message.AIMessageConfigurationViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.privacy.AIPrivacySettingViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.time.ReplyTimeSettingsViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.profile.common.BlockingListViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.profile.common.CreatingListViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.profile.common.FollowListViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.profile.group.delete.DeleteGroupViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.profile.group.member.GroupMemberListViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.profile.group.root.GroupProfileViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.profile.user.UserProfileViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.profile.user.delete.DeleteUserViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.profile.user.privacy.UserPrivacySettingViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.replacement.ReplacementListViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.search.AllSearchResultViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.search.ProfileSearchResultViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.settings.AccountNameApplicationViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.settings.AppSettingsAccountViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.settings.AppSettingsViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.settings.ChangeEmailViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.settings.NotificationSettingsViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.settings.ReAuthenticationViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.settings.SecurityViewModel;
import ai.gartetra.gartetra.feature.presentation.feature.settings.chatThemes.AppSettingsChatThemesViewModel;
import ai.gartetra.gartetra.feature.presentation.voice.VoiceConfigurationViewModel;
import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel;
import ai.gartetra.gartetra.feature_new.home.HomeViewModel;
import ai.gartetra.gartetra.feature_new.notifications.NotificationListViewModel;
import ai.gartetra.gartetra.feature_new.subscription.SubscriptionViewModel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import account.AccountSettingsUseCase;
import account.CompleteRegistrationUseCase;
import account.IconRegistrationUseCase;
import account.LanguageRegistrationUseCase;
import app.usecase.account.NameRegistrationUseCase;
import account.PasswordUseCase;
import account.ProfileRegistrationUseCase;
import app.usecase.account.PublicityRegistrationUseCase;
import app.usecase.account.RequestPasswordResetUseCase;
import app.chat.usecase.UpdateChatProfileUseCase;
import accountname.ApplyAccountNameUseCase;
import app.usecase.accountname.GetAccountNameApplicationUseCase;
import accountstatus.AccountStatusUseCase;
import app.usecase.ai.AiUseCaseScope;
import app.usecase.ai.ControlHashtagUseCase;
import app.chat.usecase.CreateChatUseCase;
import app.usecase.ai.CreateNewAIUseCase;
import app.usecase.ai.DeleteAIUseCase;
import app.usecase.ai.FetchAIUseCase;
import app.usecase.ai.FetchConversationModelUseCase;
import app.usecase.ai.GetCreatingsUseCase;
import analytics.AnalyticsManager;
import appstate.FetchAppConfigUseCase;
import appstate.GetAppStateUseCase;
import appstate.UpdateAppStateUseCase;
import app.voice.config.AudioPlayer;
import audio.AudioSessionManager;
import audio.BackgroundAudioPlayer;
import auth.usecase.ResendVerificationMailUseCase;
import auth.usecase.SignInUseCase;
import auth.usecase.SignOutUseCase;
import auth.usecase.SignUpUseCase;
import call.EndCallUseCase;
import call.GetCallHistoryUseCase;
import app.call.usecase.StartCallUseCase;
import app.repository.ChatRepository;
import chat.FetchChatUseCase;
import app.chat.usecase.GetChatListUseCase;
import app.chat.usecase.GetHiddenChatListUseCase;
import app.chat.usecase.GetCyreLioListUseCase;
import app.chat.usecase.GetUnreadChatCountUseCase;
import app.chat.usecase.HideChatUseCase;
import app.chat.usecase.LeaveChatUseCase;
import app.chat.usecase.MuteChatUseCase;
import chat.ObserveChatUseCase;
import chat.UpdateReplyTimeUseCase;
import app.chat.usecase.UpdateUnreadCountUseCase;
import common.ResourceProvider;
import common.SettingsApi;
import app.compat.KeyValueStore;
import chatconnection.ConnectionChecker;
import app.aidata.FetchAiTeacherDataUseCase;
import app.usecase.data.FetchDataCommentsUseCase;
import data.FetchDynamicDataUseCase;
import app.aidata.FetchLikeDataUseCase;
import app.aidata.FetchUserCommentDataUseCase;
import feed.DeleteCommentUseCase;
import app.usecase.data.DeleteDataUseCase;
import app.aidata.FetchAiDataUseCase;
import app.aidata.FetchTeacherDataUseCase;
import app.usecase.data.LikeDataUseCase;
import feed.PostCommentUseCase;
import feed.ShareDataUseCase;
import feed.UnlikeDataUseCase;
import app.domain.group.CreateNewGroupUseCase;
import app.domain.group.DeleteGroupUseCase;
import app.domain.group.FetchGroupCandidateMemberListUseCase;
import app.domain.group.FetchGroupListUseCase;
import app.domain.group.FetchGroupUseCase;
import app.domain.group.UpdateGroupMemberUseCase;
import app.domain.group.UpdateGroupUseCase;
import history.HistoryApi;
import launch.LaunchUseCase;
import mail.EmailService;
import app.media.AudioVoicePlayer;
import app.media.MessageSearcher;
import app.usecase.message.DeleteMessageUseCase;
import app.usecase.message.DeletePhotoUseCase;
import app.usecase.message.EditMessageStatusSource;
import app.usecase.message.EditMessageUseCase;
import message.FeedbackUseCase;
import message.FetchPastMessagesAroundUseCase;
import app.usecase.message.FetchPastMessagesUseCase;
import message.GetChatThemeUseCase;
import message.GetContinuousPlayFlagUseCase;
import message.GetFontSizeUseCase;
import app.usecase.message.GetPhotoListUseCase;
import message.GetUnreadMessageCountUseCase;
import app.usecase.message.ListenAIMessageUseCase;
import app.usecase.message.ListenIncomePastMessageUseCase;
import message.ListenMessageStatusUseCase;
import message.MarkAsReadUseCase;
import app.usecase.message.MessageUserUseCase;
import app.usecase.message.NotifyAdViewsUseCase;
import app.usecase.message.PlayingVoiceUseCase;
import message.SearchMessageInChatUseCase;
import app.usecase.message.SearchMessageUseCase;
import app.usecase.message.SendMessageUseCase;
import app.usecase.message.StorePhotoUseCase;
import message.UpdateChatThemeUseCase;
import app.usecase.message.UpdateContinuousPlayFlagUseCase;
import app.notification.FetchNotificationUseCase;
import app.push.GetPushNotificationStateUseCase;
import app.push.UpdatePushNotificationStateUseCase;
import app.voice.config.AudioRecorder;
import app.voice.config.AudioVolumeController;
import recording.CallAudioManager;
import replacement.AddReplacementUseCase;
import app.replacement.DeleteReplacementUseCase;
import app.replacement.FetchReplacementListUseCase;
import app.usecase.report.PostReportIdentificationUseCase;
import app.usecase.report.SendReportUseCase;
import app.repository.AccountRepository;
import app.repository.AiCategoryRepository;
import app.repository.CampaignRepository;
import app.repository.ConversationModelRepository;
import app.repository.AiDataInteractionRepository;
import app.repository.GroupRepository;
import app.repository.FeatureCategoryRepository;
import app.repository.CallRepository;
import app.repository.PointHistoryRepository;
import app.repository.ProfileRepository;
import app.repository.RecommendationRepository;
import app.repository.AccountStatusRepository;
import app.repository.ScreenshotRepository;
import app.repository.SearchRepository;
import app.repository.UserRepository;
import repository.VoiceDataRepository;
import app.repository.VoiceRepository;
import app.search.DeleteSearchHistoryUseCase;
import app.search.FetchSearchHistoryUseCase;
import search.SearchAllUseCase;
import search.SearchProfileUseCase;
import subscription.PurchaseSubscriptionUseCase;
import tutorial.GetTutorialStatusUseCase;
import tutorial.UpdateTutorialStatusUseCase;
import user.AiDataListScope;
import app.usecase.user.DeleteUserUseCase;
import user.FollowUseCase;
import app.usecase.user.GetBlockedAccountsUseCase;
import user.GetFollowListUseCase;
import app.usecase.user.GetUserUseCase;
import user.RefreshUserUseCase;
import user.SyncUserUseCase;
import user.UpdateUserPrivacyUseCase;
import app.usecase.user.UpdateUserUseCase;
import user.UploadIconUseCase;
import user.UserDeletionUseCase;
import app.usecase.user.UserFlowProvider;
import app.voice.DecideVoiceUseCase;
import app.voice.DeleteVoiceUseCase;
import voice.GetAiVoiceUseCase;
import app.voice.GetFollowingVoicesUseCase;
import app.voice.GetRecommendationVoicesUseCase;
import app.voice.GetVoiceUseCase;
import voice.ObserveVoiceUseCase;
import app.voice.UploadVoiceUseCase;

/**
 * One instance pairs a SavedStateHandle with the app-wide component. Every SwitchingProvider it
 * creates keeps a back-reference to it, so each view model that takes a SavedStateHandle receives
 * this instance's handle. Its two overrides are getViewModelProviders, which publishes the name
 * table, and initialize, which is empty.
 */
public final class ViewModelFactory extends ViewModelComponentBase {
  /**
   * Shared source of repositories, stores, the application context module and settings. Branches
   * reach it in two ways: through its public fields (preferences, encryptedStore,
   * settingsApiProvider and so on) and through AppComponent's static accessors such as
   * getSettingsApi. The same object is handed to every SwitchingProvider.
   */
  public final AppComponent singletonComponent;

  /**
   * Passed unchanged to each view model that asks for a SavedStateHandle. getSavedStateHandle and
   * the direct field reads in branches from id 67 on return this same object, so all those view
   * models see one handle.
   */
  public final SavedStateHandle savedStateHandle;

  /**
   * View-model providers are declared as raw SwitchingProvider. Each field's id is fixed in the
   * constructor and must match a case in SwitchingProvider.createInstance (ids 0 to 99) or in get
   * (ids 100 to 199); otherwise get throws an AssertionError carrying the id.
   */
  public final SwitchingProvider aiDataProvider;

  public final SwitchingProvider aiMessageConfigurationProvider;

  public final SwitchingProvider aiPrivacySettingProvider;

  /**
   * Dependency providers typed oj.b_2 hold whatever ScopedProviders.create returns for the given
   * id, and branches call get on them and cast. SwitchingProvider itself constructs a new object
   * on every call, so whether these dependencies are reused across view models is decided by the
   * object ScopedProviders.create returns.
   */
  public final oj.b_2<ChatRepository> chatRepositoryProvider;

  /**
   * Ids 5 to 16 are read together by AIProfileViewModel (id 3) and DataListViewModel (id 68). Ids
   * 11 to 16 (like, unlike, post comment, delete comment, delete data, share) also travel as a
   * group to ids 20, 62, 72 and 94.
   */
  public final oj.b_2<FetchAiDataUseCase> fetchAiDataUseCaseProvider;

  public final oj.b_2<GetContinuousPlayFlagUseCase> continuousPlayFlagUseCaseProvider;

  public final oj.b_2<UpdateContinuousPlayFlagUseCase> updateContinuousPlayFlagUseCaseProvider;

  public final oj.b_2<FetchTeacherDataUseCase> fetchTeacherDataUseCaseProvider;

  public final oj.b_2<PlayingVoiceUseCase> playingVoiceUseCaseProvider;

  public final oj.b_2<AudioPlayer> audioPlayerProvider;

  public final oj.b_2<LikeDataUseCase> likeDataUseCaseProvider;

  public final oj.b_2<UnlikeDataUseCase> unlikeDataUseCaseProvider;

  public final oj.b_2<PostCommentUseCase> postCommentUseCaseProvider;

  public final oj.b_2<DeleteCommentUseCase> deleteCommentUseCaseProvider;

  public final oj.b_2<DeleteDataUseCase> deleteDataUseCaseProvider;

  public final oj.b_2<ShareDataUseCase> shareDataUseCaseProvider;

  /**
   * Id 3: AIProfileViewModel. Its branch pulls the dependency providers at ids 4 to 16 through the
   * get*Provider helpers and builds many other inputs inline.
   */
  public final SwitchingProvider aiProfileProvider;

  public final SwitchingProvider accountNameApplicationProvider;

  public final SwitchingProvider accountRegistrationProvider;

  public final SwitchingProvider activityProvider;

  /**
   * Id 21 feeds AllSearchResultViewModel (id 20) directly, and ChatViewModel (id 49) indirectly
   * through provideMessageSearcher.
   */
  public final oj.b_2<SearchMessageUseCase> searchMessageUseCaseProvider;

  /**
   * Id 22, FetchChatUseCase, is read by ids 20, 49, 74, 97 and 98.
   */
  public final oj.b_2<FetchChatUseCase> fetchChatUseCaseProvider;

  public final SwitchingProvider allSearchResultProvider;

  public final SwitchingProvider appSettingsAccountProvider;

  public final SwitchingProvider appSettingsChatThemesProvider;

  public final SwitchingProvider appSettingsProvider;

  /**
   * Ids 27 to 31 are first read by AuthenticatedViewModel (id 26). Ids 27 and 31 also reach
   * ChatViewModel, ids 28 and 29 also reach ChatListViewModel, and id 30 is read only by id 26.
   */
  public final oj.b_2<GetUnreadChatCountUseCase> unreadChatCountUseCaseProvider;

  public final oj.b_2<UpdateUnreadCountUseCase> updateUnreadCountUseCaseProvider;

  public final oj.b_2<GetUnreadMessageCountUseCase> unreadMessageCountUseCaseProvider;

  public final oj.b_2<ObserveVoiceUseCase> observeVoiceUseCaseProvider;

  public final oj.b_2<ListenIncomePastMessageUseCase> listenIncomeMessageUseCaseProvider;

  public final SwitchingProvider authenticatedProvider;

  public final SwitchingProvider blockingListProvider;

  /**
   * Ids 34 and 35 serve both CallHistoryViewModel (id 33) and ChatViewModel (id 49). Id 36, the
   * call-history use case, is read only by id 33.
   */
  public final oj.b_2<FetchPastMessagesUseCase> fetchPastMessagesUseCaseProvider;

  public final oj.b_2<DeleteMessageUseCase> deleteMessageUseCaseProvider;

  public final oj.b_2<GetCallHistoryUseCase> callHistoryUseCaseProvider;

  public final SwitchingProvider callHistoryProvider;

  /**
   * Ids 38 to 42 feed CallViewModel (id 37). Send (40) and edit (42) are also read by
   * ChatViewModel; listen-AI (41) and start/end call (38, 39) are read only by id 37.
   */
  public final oj.b_2<StartCallUseCase> startCallUseCaseProvider;

  public final oj.b_2<EndCallUseCase> endCallUseCaseProvider;

  public final oj.b_2<SendMessageUseCase> sendMessageUseCaseProvider;

  public final oj.b_2<ListenAIMessageUseCase> listenAiMessageUseCaseProvider;

  public final oj.b_2<EditMessageUseCase> editMessageUseCaseProvider;

  public final SwitchingProvider callProvider;

  public final SwitchingProvider campaignsProvider;

  public final SwitchingProvider changeEmailProvider;

  /**
   * Ids 46 and 47 feed ChatListViewModel (id 45). Hide (47) is also read by
   * HiddenChatListViewModel (id 78), and mark-as-read (48) by both ids 45 and 49.
   */
  public final oj.b_2<GetChatListUseCase> chatListUseCaseProvider;

  public final oj.b_2<HideChatUseCase> hideChatUseCaseProvider;

  public final oj.b_2<MarkAsReadUseCase> markAsReadUseCaseProvider;

  public final SwitchingProvider chatListProvider;

  /**
   * Ids 50 to 61 are read by ChatViewModel (id 49). Of these, only the reply-time use case (51) is
   * shared, with ids 97 and 98.
   */
  public final oj.b_2<FeedbackUseCase> feedbackUseCaseProvider;

  public final oj.b_2<UpdateReplyTimeUseCase> updateReplyTimeUseCaseProvider;

  public final oj.b_2<FetchPastMessagesAroundUseCase> fetchPastMessagesAroundUseCaseProvider;

  public final oj.b_2<DeletePhotoUseCase> deletePhotoUseCaseProvider;

  public final oj.b_2<StorePhotoUseCase> storePhotoUseCaseProvider;

  public final oj.b_2<GetPhotoListUseCase> photoListUseCaseProvider;

  public final oj.b_2<NotifyAdViewsUseCase> notifyAdViewsUseCaseProvider;

  public final oj.b_2<LeaveChatUseCase> leaveChatUseCaseProvider;

  public final oj.b_2<SearchMessageInChatUseCase> searchMessageInChatUseCaseProvider;

  public final oj.b_2<GetChatThemeUseCase> chatThemeUseCaseProvider;

  public final oj.b_2<UpdateChatThemeUseCase> updateChatThemeUseCaseProvider;

  public final oj.b_2<GetFontSizeUseCase> fontSizeUseCaseProvider;

  public final SwitchingProvider chatProvider;

  public final SwitchingProvider commentListProvider;

  public final SwitchingProvider conversationModelSelectProvider;

  public final SwitchingProvider createAIProvider;

  /**
   * Id 66 is read by CreateGroupViewModel (id 65) and GroupMemberListViewModel (id 74).
   */
  public final oj.b_2<FetchGroupCandidateMemberListUseCase> fetchGroupCandidateMemberListUseCaseProvider;

  public final SwitchingProvider createGroupProvider;

  public final SwitchingProvider creatingListProvider;

  public final SwitchingProvider dataListProvider;

  public final SwitchingProvider deleteAIProvider;

  public final SwitchingProvider deleteGroupProvider;

  public final SwitchingProvider deleteUserProvider;

  public final SwitchingProvider dynamicDataProvider;

  public final SwitchingProvider followListProvider;

  public final SwitchingProvider groupMemberListProvider;

  /**
   * Id 76 is read only by GroupProfileViewModel (id 75).
   */
  public final oj.b_2<FetchGroupUseCase> fetchGroupUseCaseProvider;

  public final SwitchingProvider groupProfileProvider;

  public final SwitchingProvider helpProvider;

  /**
   * Id 79 is read only by HiddenChatListViewModel (id 78).
   */
  public final oj.b_2<GetHiddenChatListUseCase> hiddenChatListUseCaseProvider;

  public final SwitchingProvider hiddenChatListProvider;

  public final SwitchingProvider homeProvider;

  public final SwitchingProvider invitationCampaignProvider;

  public final SwitchingProvider invitationCodeRegistrationProvider;

  /**
   * Id 84 is read only by JoinedGroupListViewModel (id 83). Case 84 builds it over the chat-list
   * repository rather than the group repository.
   */
  public final oj.b_2<FetchGroupListUseCase> fetchGroupListUseCaseProvider;

  public final SwitchingProvider joinedGroupListProvider;

  /**
   * Ids 86 and 87 are read only by MainViewModel (id 85).
   */
  public final oj.b_2<ListenMessageStatusUseCase> listenMessageStatusUseCaseProvider;

  public final oj.b_2<BackgroundAudioPlayer> backgroundAudioPlayerProvider;

  public final SwitchingProvider mainProvider;

  /**
   * Ids 89 and 90 are read only by CyreLioListViewModel (id 88).
   */
  public final oj.b_2<GetCyreLioListUseCase> cyreLioListUseCaseProvider;

  public final oj.b_2<MuteChatUseCase> muteChatUseCaseProvider;

  public final SwitchingProvider cyreLioListProvider;

  public final SwitchingProvider notificationListProvider;

  public final SwitchingProvider notificationSettingsProvider;

  public final SwitchingProvider pointHistoryProvider;

  public final SwitchingProvider profileSearchResultProvider;

  public final SwitchingProvider reAuthenticationProvider;

  public final SwitchingProvider replacementListProvider;

  /**
   * Id 97 builds the ReplyTimeSettingsViewModel imported from the profile.ai.time package.
   */
  public final SwitchingProvider replyTimeSettingsProvider;

  /**
   * Id 98 builds the ReplyTimeSettingsViewModel from the profile.group.time package. It shares its
   * simple name with id 97's class, so the branch names it fully qualified and the name table
   * tells the two apart only by package.
   */
  public final SwitchingProvider groupReplyTimeSettingsProvider;

  public final SwitchingProvider reportIdentificationProvider;

  public final SwitchingProvider reportProvider;

  public final SwitchingProvider resetPasswordProvider;

  public final SwitchingProvider securityProvider;

  public final SwitchingProvider signProvider;

  public final SwitchingProvider subscriptionProvider;

  public final SwitchingProvider userPrivacySettingProvider;

  public final SwitchingProvider userProfileProvider;

  /**
   * Ids 108 to 113 and 115 are produced by wrapping a SwitchingProvider with oj.a_2.a rather than
   * by ScopedProviders.create. Their ids lie in get's second range. They feed the two voice
   * configuration view models at ids 107 and 114.
   */
  public final oj.b_2<GetVoiceUseCase> voiceUseCaseProvider;

  public final oj.b_2<DecideVoiceUseCase> decideVoiceUseCaseProvider;

  public final oj.b_2<GetFollowingVoicesUseCase> followingVoicesUseCaseProvider;

  public final oj.b_2<GetRecommendationVoicesUseCase> recommendationVoicesUseCaseProvider;

  public final oj.b_2<UploadVoiceUseCase> uploadVoiceUseCaseProvider;

  public final oj.b_2<DeleteVoiceUseCase> deleteVoiceUseCaseProvider;

  public final SwitchingProvider voiceConfigurationOnCreationProvider;

  public final oj.b_2<GetAiVoiceUseCase> aiVoiceUseCaseProvider;

  public final SwitchingProvider voiceConfigurationProvider;

  /**
   * Assigns every provider field. Each SwitchingProvider only stores the component, this and its
   * id. Because this escapes into the providers before the constructor returns, a get run on any
   * of them before the last assignment could read provider fields not yet set.
   */
  public ViewModelFactory(AppComponent singletonComponent,
      ActivityRetainedComponent activityRetainedComponent, SavedStateHandle savedStateHandle) {
    this.singletonComponent = singletonComponent;
    this.savedStateHandle = savedStateHandle;
    aiDataProvider = new SwitchingProvider<>(singletonComponent, this, 0);
    aiMessageConfigurationProvider = new SwitchingProvider<>(singletonComponent, this, 1);
    aiPrivacySettingProvider = new SwitchingProvider<>(singletonComponent, this, 2);
    // Assignment order is not id order. What matters is that each field receives the id whose
    // branch builds its declared type: chatRepositoryProvider takes 4 because case 4 returns a
    // ChatRepository, and aiProfileProvider, assigned later at id 3, reads it through
    // getCallRepositoryProvider.
    chatRepositoryProvider = ScopedProviders.create(singletonComponent, this, 4);
    fetchAiDataUseCaseProvider = ScopedProviders.create(singletonComponent, this, 5);
    continuousPlayFlagUseCaseProvider = ScopedProviders.create(singletonComponent, this, 6);
    updateContinuousPlayFlagUseCaseProvider = ScopedProviders.create(singletonComponent, this, 7);
    fetchTeacherDataUseCaseProvider = ScopedProviders.create(singletonComponent, this, 8);
    playingVoiceUseCaseProvider = ScopedProviders.create(singletonComponent, this, 9);
    audioPlayerProvider = ScopedProviders.create(singletonComponent, this, 10);
    likeDataUseCaseProvider = ScopedProviders.create(singletonComponent, this, 11);
    unlikeDataUseCaseProvider = ScopedProviders.create(singletonComponent, this, 12);
    postCommentUseCaseProvider = ScopedProviders.create(singletonComponent, this, 13);
    deleteCommentUseCaseProvider = ScopedProviders.create(singletonComponent, this, 14);
    deleteDataUseCaseProvider = ScopedProviders.create(singletonComponent, this, 15);
    shareDataUseCaseProvider = ScopedProviders.create(singletonComponent, this, 16);
    aiProfileProvider = new SwitchingProvider<>(singletonComponent, this, 3);
    accountNameApplicationProvider = new SwitchingProvider<>(singletonComponent, this, 17);
    accountRegistrationProvider = new SwitchingProvider<>(singletonComponent, this, 18);
    activityProvider = new SwitchingProvider<>(singletonComponent, this, 19);
    // Ids 21 and 22 are set before allSearchResultProvider (id 20), which reads both through
    // get*Provider helpers when it builds.
    searchMessageUseCaseProvider = ScopedProviders.create(singletonComponent, this, 21);
    fetchChatUseCaseProvider = ScopedProviders.create(singletonComponent, this, 22);
    allSearchResultProvider = new SwitchingProvider<>(singletonComponent, this, 20);
    appSettingsAccountProvider = new SwitchingProvider<>(singletonComponent, this, 23);
    appSettingsChatThemesProvider = new SwitchingProvider<>(singletonComponent, this, 24);
    appSettingsProvider = new SwitchingProvider<>(singletonComponent, this, 25);
    unreadChatCountUseCaseProvider = ScopedProviders.create(singletonComponent, this, 27);
    updateUnreadCountUseCaseProvider = ScopedProviders.create(singletonComponent, this, 28);
    unreadMessageCountUseCaseProvider = ScopedProviders.create(singletonComponent, this, 29);
    observeVoiceUseCaseProvider = ScopedProviders.create(singletonComponent, this, 30);
    listenIncomeMessageUseCaseProvider = ScopedProviders.create(singletonComponent, this, 31);
    // Id 26 is assigned after its five dependency providers at ids 27 to 31.
    authenticatedProvider = new SwitchingProvider<>(singletonComponent, this, 26);
    blockingListProvider = new SwitchingProvider<>(singletonComponent, this, 32);
    fetchPastMessagesUseCaseProvider = ScopedProviders.create(singletonComponent, this, 34);
    deleteMessageUseCaseProvider = ScopedProviders.create(singletonComponent, this, 35);
    callHistoryUseCaseProvider = ScopedProviders.create(singletonComponent, this, 36);
    callHistoryProvider = new SwitchingProvider<>(singletonComponent, this, 33);
    startCallUseCaseProvider = ScopedProviders.create(singletonComponent, this, 38);
    endCallUseCaseProvider = ScopedProviders.create(singletonComponent, this, 39);
    sendMessageUseCaseProvider = ScopedProviders.create(singletonComponent, this, 40);
    listenAiMessageUseCaseProvider = ScopedProviders.create(singletonComponent, this, 41);
    editMessageUseCaseProvider = ScopedProviders.create(singletonComponent, this, 42);
    // Id 37, CallViewModel, follows its dependency providers at ids 38 to 42. Id 10's AudioPlayer,
    // set earlier, is also read there.
    callProvider = new SwitchingProvider<>(singletonComponent, this, 37);
    campaignsProvider = new SwitchingProvider<>(singletonComponent, this, 43);
    changeEmailProvider = new SwitchingProvider<>(singletonComponent, this, 44);
    chatListUseCaseProvider = ScopedProviders.create(singletonComponent, this, 46);
    hideChatUseCaseProvider = ScopedProviders.create(singletonComponent, this, 47);
    markAsReadUseCaseProvider = ScopedProviders.create(singletonComponent, this, 48);
    chatListProvider = new SwitchingProvider<>(singletonComponent, this, 45);
    feedbackUseCaseProvider = ScopedProviders.create(singletonComponent, this, 50);
    updateReplyTimeUseCaseProvider = ScopedProviders.create(singletonComponent, this, 51);
    fetchPastMessagesAroundUseCaseProvider = ScopedProviders.create(singletonComponent, this, 52);
    deletePhotoUseCaseProvider = ScopedProviders.create(singletonComponent, this, 53);
    storePhotoUseCaseProvider = ScopedProviders.create(singletonComponent, this, 54);
    photoListUseCaseProvider = ScopedProviders.create(singletonComponent, this, 55);
    notifyAdViewsUseCaseProvider = ScopedProviders.create(singletonComponent, this, 56);
    leaveChatUseCaseProvider = ScopedProviders.create(singletonComponent, this, 57);
    searchMessageInChatUseCaseProvider = ScopedProviders.create(singletonComponent, this, 58);
    chatThemeUseCaseProvider = ScopedProviders.create(singletonComponent, this, 59);
    updateChatThemeUseCaseProvider = ScopedProviders.create(singletonComponent, this, 60);
    fontSizeUseCaseProvider = ScopedProviders.create(singletonComponent, this, 61);
    // Id 49, ChatViewModel, follows ids 50 to 61, twelve providers read only or mainly by its
    // branch.
    chatProvider = new SwitchingProvider<>(singletonComponent, this, 49);
    commentListProvider = new SwitchingProvider<>(singletonComponent, this, 62);
    conversationModelSelectProvider = new SwitchingProvider<>(singletonComponent, this, 63);
    createAIProvider = new SwitchingProvider<>(singletonComponent, this, 64);
    fetchGroupCandidateMemberListUseCaseProvider = ScopedProviders.create(singletonComponent, this, 66);
    createGroupProvider = new SwitchingProvider<>(singletonComponent, this, 65);
    creatingListProvider = new SwitchingProvider<>(singletonComponent, this, 67);
    dataListProvider = new SwitchingProvider<>(singletonComponent, this, 68);
    deleteAIProvider = new SwitchingProvider<>(singletonComponent, this, 69);
    deleteGroupProvider = new SwitchingProvider<>(singletonComponent, this, 70);
    deleteUserProvider = new SwitchingProvider<>(singletonComponent, this, 71);
    dynamicDataProvider = new SwitchingProvider<>(singletonComponent, this, 72);
    followListProvider = new SwitchingProvider<>(singletonComponent, this, 73);
    groupMemberListProvider = new SwitchingProvider<>(singletonComponent, this, 74);
    fetchGroupUseCaseProvider = ScopedProviders.create(singletonComponent, this, 76);
    groupProfileProvider = new SwitchingProvider<>(singletonComponent, this, 75);
    helpProvider = new SwitchingProvider<>(singletonComponent, this, 77);
    hiddenChatListUseCaseProvider = ScopedProviders.create(singletonComponent, this, 79);
    hiddenChatListProvider = new SwitchingProvider<>(singletonComponent, this, 78);
    homeProvider = new SwitchingProvider<>(singletonComponent, this, 80);
    invitationCampaignProvider = new SwitchingProvider<>(singletonComponent, this, 81);
    invitationCodeRegistrationProvider = new SwitchingProvider<>(singletonComponent, this, 82);
    fetchGroupListUseCaseProvider = ScopedProviders.create(singletonComponent, this, 84);
    joinedGroupListProvider = new SwitchingProvider<>(singletonComponent, this, 83);
    listenMessageStatusUseCaseProvider = ScopedProviders.create(singletonComponent, this, 86);
    backgroundAudioPlayerProvider = ScopedProviders.create(singletonComponent, this, 87);
    mainProvider = new SwitchingProvider<>(singletonComponent, this, 85);
    cyreLioListUseCaseProvider = ScopedProviders.create(singletonComponent, this, 89);
    muteChatUseCaseProvider = ScopedProviders.create(singletonComponent, this, 90);
    cyreLioListProvider = new SwitchingProvider<>(singletonComponent, this, 88);
    notificationListProvider = new SwitchingProvider<>(singletonComponent, this, 91);
    notificationSettingsProvider = new SwitchingProvider<>(singletonComponent, this, 92);
    pointHistoryProvider = new SwitchingProvider<>(singletonComponent, this, 93);
    profileSearchResultProvider = new SwitchingProvider<>(singletonComponent, this, 94);
    reAuthenticationProvider = new SwitchingProvider<>(singletonComponent, this, 95);
    replacementListProvider = new SwitchingProvider<>(singletonComponent, this, 96);
    replyTimeSettingsProvider = new SwitchingProvider<>(singletonComponent, this, 97);
    groupReplyTimeSettingsProvider = new SwitchingProvider<>(singletonComponent, this, 98);
    reportIdentificationProvider = new SwitchingProvider<>(singletonComponent, this, 99);
    // Id 100 is the first id that SwitchingProvider.get builds in its own switch instead of
    // delegating to createInstance. Integer division puts ids 100 to 115 in range 1.
    reportProvider = new SwitchingProvider<>(singletonComponent, this, 100);
    resetPasswordProvider = new SwitchingProvider<>(singletonComponent, this, 101);
    securityProvider = new SwitchingProvider<>(singletonComponent, this, 102);
    signProvider = new SwitchingProvider<>(singletonComponent, this, 103);
    subscriptionProvider = new SwitchingProvider<>(singletonComponent, this, 104);
    userPrivacySettingProvider = new SwitchingProvider<>(singletonComponent, this, 105);
    userProfileProvider = new SwitchingProvider<>(singletonComponent, this, 106);
    // Wrapping with oj.a_2.a: voiceUseCaseProvider (108) through deleteVoiceUseCaseProvider (113)
    // feed both voice view models. Their SwitchingProviders are created inline and not kept in a
    // field of their own.
    voiceUseCaseProvider = oj.a_2.a(new SwitchingProvider<>(singletonComponent, this, 108));
    decideVoiceUseCaseProvider = oj.a_2.a(new SwitchingProvider<>(singletonComponent, this, 109));
    followingVoicesUseCaseProvider = oj.a_2.a(new SwitchingProvider<>(singletonComponent, this, 110));
    recommendationVoicesUseCaseProvider = oj.a_2.a(new SwitchingProvider<>(singletonComponent, this, 111));
    uploadVoiceUseCaseProvider = oj.a_2.a(new SwitchingProvider<>(singletonComponent, this, 112));
    deleteVoiceUseCaseProvider = oj.a_2.a(new SwitchingProvider<>(singletonComponent, this, 113));
    voiceConfigurationOnCreationProvider = new SwitchingProvider<>(singletonComponent, this, 107);
    // Id 115, the AI voice use case, is read only by VoiceConfigurationViewModel (id 114).
    aiVoiceUseCaseProvider = oj.a_2.a(new SwitchingProvider<>(singletonComponent, this, 115));
    voiceConfigurationProvider = new SwitchingProvider<>(singletonComponent, this, 114);
  }

  /**
   * Each get*Provider helper returns a provider field as a raw oj.b_2, so callers cast whatever
   * get() yields, as the branches of createInstance do. Later branches that read the field
   * directly reach the very same object.
   */
  public static oj.b_2 getDeletePhotoUseCaseProvider(ViewModelFactory factory) {
    return factory.deletePhotoUseCaseProvider;
  }

  /**
   * Returns a new UserFlowProvider over preferences.get(), the entry other helpers here assign to
   * a UserRepository. Each branch that calls this gets its own UserFlowProvider, and most
   * view-model branches do.
   */
  public static UserFlowProvider provideUserFlowProvider(ViewModelFactory factory) {
    return new UserFlowProvider(factory.singletonComponent.preferences.get());
  }

  /**
   * Id 58; read only by ChatViewModel (case 49).
   */
  public static oj.b_2 getSearchMessageInChatUseCaseProvider(ViewModelFactory factory) {
    return factory.searchMessageInChatUseCaseProvider;
  }

  /**
   * Builds a new MessageSearcher around the SearchMessageUseCase from id 21. Only ChatViewModel
   * receives a MessageSearcher; AllSearchResultViewModel (case 20) takes the id 21 use case
   * itself.
   */
  public static MessageSearcher provideMessageSearcher(ViewModelFactory factory) {
    return new MessageSearcher(factory.searchMessageUseCaseProvider.get());
  }

  /**
   * Id 41; read only by CallViewModel (case 37).
   */
  public static oj.b_2 getListenAiMessageUseCaseProvider(ViewModelFactory factory) {
    return factory.listenAiMessageUseCaseProvider;
  }

  /**
   * NameRegistrationUseCase is one of six registration use cases built on preferences for
   * AccountRegistrationViewModel (case 18). The others are publicity, icon, profile, language and
   * complete registration.
   */
  public static NameRegistrationUseCase provideNameRegistrationUseCase(ViewModelFactory factory) {
    return new NameRegistrationUseCase(factory.singletonComponent.preferences.get());
  }

  /**
   * Id 29; read by cases 26 and 45.
   */
  public static oj.b_2 getUnreadMessageCountUseCaseProvider(ViewModelFactory factory) {
    return factory.unreadMessageCountUseCaseProvider;
  }

  /**
   * Built on profileRepositoryProvider and read only by AccountNameApplicationViewModel (case 17).
   */
  public static ApplyAccountNameUseCase provideApplyAccountNameUseCase(ViewModelFactory factory) {
    return new ApplyAccountNameUseCase(factory.singletonComponent.profileRepositoryProvider.get());
  }

  /**
   * Id 8; read by cases 3 and 68.
   */
  public static oj.b_2 getFetchTeacherDataUseCaseProvider(ViewModelFactory factory) {
    return factory.fetchTeacherDataUseCaseProvider;
  }

  /**
   * The replacement repository backs this and the delete and add replacement helpers.
   * ReplacementListViewModel (case 96) receives all three.
   */
  public static FetchReplacementListUseCase provideFetchReplacementListUseCase(ViewModelFactory factory) {
    return new FetchReplacementListUseCase(factory.singletonComponent.replacementRepositoryProvider.get());
  }

  /**
   * Id 34; read by cases 33 and 49.
   */
  public static oj.b_2 getFetchPastMessagesUseCaseProvider(ViewModelFactory factory) {
    return factory.fetchPastMessagesUseCaseProvider;
  }

  /**
   * Shares reportRepositoryProvider with provideSendReportUseCase and is read only by
   * ReportIdentificationViewModel (case 99).
   */
  public static PostReportIdentificationUseCase providePostReportIdentificationUseCase(
      ViewModelFactory factory) {
    return new PostReportIdentificationUseCase(factory.singletonComponent.reportRepositoryProvider.get());
  }

  /**
   * Id 48; read by cases 45 and 49.
   */
  public static oj.b_2 getMarkAsReadUseCaseProvider(ViewModelFactory factory) {
    return factory.markAsReadUseCaseProvider;
  }

  /**
   * Read only by MainViewModel (case 85).
   */
  public static LaunchUseCase provideLaunchUseCase(ViewModelFactory factory) {
    return new LaunchUseCase(factory.singletonComponent.preferences.get());
  }

  /**
   * Id 42; read by cases 37 and 49.
   */
  public static oj.b_2 getEditMessageUseCaseProvider(ViewModelFactory factory) {
    return factory.editMessageUseCaseProvider;
  }

  /**
   * Java evaluates arguments left to right, so the assignment inside the first argument runs
   * before the second argument reads messageRepositoryProvider from the same local. Read only by
   * ChatViewModel (case 49).
   */
  public static MessageUserUseCase provideMessageUserUseCase(ViewModelFactory factory) {
    AppComponent singletonComponent;
    return new MessageUserUseCase((singletonComponent = factory.singletonComponent).dataRepositoryProvider.get(),
        singletonComponent.messageRepositoryProvider.get());
  }

  /**
   * Id 28; read by cases 26 and 45.
   */
  public static oj.b_2 getUpdateUnreadCountUseCaseProvider(ViewModelFactory factory) {
    return factory.updateUnreadCountUseCaseProvider;
  }

  /**
   * SearchAllUseCase is built on profileRepositoryProvider, while SearchProfileUseCase below uses
   * dataRepositoryProvider. They feed AllSearchResultViewModel (case 20) and
   * ProfileSearchResultViewModel (case 94) respectively.
   */
  public static SearchAllUseCase provideSearchAllUseCase(ViewModelFactory factory) {
    return new SearchAllUseCase(factory.singletonComponent.profileRepositoryProvider.get());
  }

  /**
   * Id 50; read only by case 49.
   */
  public static oj.b_2 getFeedbackUseCaseProvider(ViewModelFactory factory) {
    return factory.feedbackUseCaseProvider;
  }

  public static SearchProfileUseCase provideSearchProfileUseCase(ViewModelFactory factory) {
    return new SearchProfileUseCase(factory.singletonComponent.dataRepositoryProvider.get());
  }

  /**
   * Id 9; read by cases 3, 33, 37, 49 and 68.
   */
  public static oj.b_2 getPlayingVoiceUseCaseProvider(ViewModelFactory factory) {
    return factory.playingVoiceUseCaseProvider;
  }

  /**
   * Built on reportRepositoryProvider. It is read by the branches that carry the data-interaction
   * group (cases 3, 20, 62, 68, 72 and 94) and by ReportViewModel (id 100).
   */
  public static SendReportUseCase provideSendReportUseCase(ViewModelFactory factory) {
    return new SendReportUseCase(factory.singletonComponent.reportRepositoryProvider.get());
  }

  /**
   * Id 31; read by cases 26 and 49.
   */
  public static oj.b_2 getListenIncomeMessageUseCaseProvider(ViewModelFactory factory) {
    return factory.listenIncomeMessageUseCaseProvider;
  }

  /**
   * Reads the preferences entry as a UserRepository, the settings repository as a
   * ProfileRepository, and the Context held in applicationContextModule.a. The Context goes
   * through d1.a_2.j before use, a step every read of that Context in this class repeats. Read by
   * AuthenticatedViewModel (26) and ChatListViewModel (45).
   */
  public static SignOutUseCase provideSignOutUseCase(ViewModelFactory factory) {
    AppComponent singletonComponent = factory.singletonComponent;
    UserRepository userRepository = singletonComponent.preferences.get();
    ProfileRepository settingsRepository = singletonComponent.settingsRepositoryProvider.get();
    Context context = singletonComponent.applicationContextModule.a;
    d1.a_2.j(context);
    return new SignOutUseCase(userRepository, settingsRepository, context);
  }

  /**
   * Id 16; read by cases 3, 20, 62, 68, 72 and 94.
   */
  public static oj.b_2 getShareDataUseCaseProvider(ViewModelFactory factory) {
    return factory.shareDataUseCaseProvider;
  }

  /**
   * Returns a new AiUseCaseScope built from the application Context and encryptedStore, read as an
   * AccountRepository. Read by cases 1, 2 and 3.
   */
  public static AiUseCaseScope provideMessageSender(ViewModelFactory factory) {
    AppComponent singletonComponent = factory.singletonComponent;
    Context context = singletonComponent.applicationContextModule.a;
    d1.a_2.j(context);
    AccountRepository accountRepository = singletonComponent.encryptedStore.get();
    return new AiUseCaseScope(context, accountRepository);
  }

  /**
   * Returns the handle given to the constructor. Branches from id 67 on read
   * viewModelFactory.savedStateHandle directly, which is the same object.
   */
  public static SavedStateHandle getSavedStateHandle(ViewModelFactory factory) {
    return factory.savedStateHandle;
  }

  /**
   * Read only by AccountRegistrationViewModel (case 18).
   */
  public static UpdateUserUseCase provideUpdateUserUseCase(ViewModelFactory factory) {
    return new UpdateUserUseCase(factory.singletonComponent.preferences.get());
  }

  /**
   * Id 21; read directly by case 20 and through provideMessageSearcher by case 49.
   */
  public static oj.b_2 getSearchMessageUseCaseProvider(ViewModelFactory factory) {
    return factory.searchMessageUseCaseProvider;
  }

  /**
   * Returns a new UpdateChatProfileUseCase from preferences and encryptedStore. It uses the same
   * left-to-right assignment pattern as provideMessageUserUseCase. Read by cases 3, 20, 32, 73 and
   * 106.
   */
  public static UpdateChatProfileUseCase provideAccountSync(ViewModelFactory factory) {
    AppComponent singletonComponent;
    return new UpdateChatProfileUseCase((singletonComponent = factory.singletonComponent).preferences.get(),
        singletonComponent.encryptedStore.get());
  }

  /**
   * Id 40; read by cases 37 and 49.
   */
  public static oj.b_2 getSendMessageUseCaseProvider(ViewModelFactory factory) {
    return factory.sendMessageUseCaseProvider;
  }

  /**
   * Read only by AuthenticatedViewModel (case 26).
   */
  public static FetchAppConfigUseCase provideFetchAppConfigUseCase(ViewModelFactory factory) {
    return new FetchAppConfigUseCase(factory.singletonComponent.appConfigRepositoryProvider.get());
  }

  /**
   * Id 38; read only by case 37.
   */
  public static oj.b_2 getStartCallUseCaseProvider(ViewModelFactory factory) {
    return factory.startCallUseCaseProvider;
  }

  /**
   * Updating members feeds GroupMemberListViewModel (74); updating the group, below, feeds
   * GroupProfileViewModel (75). Both are built on groupRepositoryProvider.
   */
  public static UpdateGroupMemberUseCase provideUpdateGroupMemberUseCase(ViewModelFactory factory) {
    return new UpdateGroupMemberUseCase(factory.singletonComponent.groupRepositoryProvider.get());
  }

  /**
   * Id 56; read only by case 49.
   */
  public static oj.b_2 getNotifyAdViewsUseCaseProvider(ViewModelFactory factory) {
    return factory.notifyAdViewsUseCaseProvider;
  }

  public static UpdateGroupUseCase provideUpdateGroupUseCase(ViewModelFactory factory) {
    return new UpdateGroupUseCase(factory.singletonComponent.groupRepositoryProvider.get());
  }

  /**
   * Id 7; read by cases 3 and 68.
   */
  public static oj.b_2 getUpdateContinuousPlayFlagUseCaseProvider(ViewModelFactory factory) {
    return factory.updateContinuousPlayFlagUseCaseProvider;
  }

  /**
   * Read only by AuthenticatedViewModel (case 26).
   */
  public static SyncUserUseCase provideSyncUserUseCase(ViewModelFactory factory) {
    return new SyncUserUseCase(factory.singletonComponent.preferences.get());
  }

  /**
   * Id 51; read by cases 49, 97 and 98.
   */
  public static oj.b_2 getUpdateReplyTimeUseCaseProvider(ViewModelFactory factory) {
    return factory.updateReplyTimeUseCaseProvider;
  }

  /**
   * Read only by NotificationSettingsViewModel (92). The matching reader,
   * provideGetPushNotificationStateUseCase, is read by cases 26, 49, 85 and 92.
   */
  public static UpdatePushNotificationStateUseCase provideUpdatePushNotificationStateUseCase(
      ViewModelFactory factory) {
    return new UpdatePushNotificationStateUseCase(factory.singletonComponent.preferences.get());
  }

  /**
   * Id 60; read only by case 49.
   */
  public static oj.b_2 getUpdateChatThemeUseCaseProvider(ViewModelFactory factory) {
    return factory.updateChatThemeUseCaseProvider;
  }

  /**
   * Read only by ChatViewModel (case 49). The getter side, GetAppStateUseCase, is built inline
   * there and in case 26.
   */
  public static UpdateAppStateUseCase provideUpdateAppStateUseCase(ViewModelFactory factory) {
    return new UpdateAppStateUseCase(factory.singletonComponent.preferences.get());
  }

  /**
   * Registration helper on preferences for case 18, like its five siblings.
   */
  public static IconRegistrationUseCase provideIconRegistrationUseCase(ViewModelFactory factory) {
    return new IconRegistrationUseCase(factory.singletonComponent.preferences.get());
  }

  /**
   * Built on relationshipRepositoryProvider. Cases 3 and 106 also read that provider as an
   * AccountStatusRepository for AccountStatusUseCase. FollowUseCase itself is read by cases 3, 20,
   * 67, 73 and 106.
   */
  public static FollowUseCase provideFollowUseCase(ViewModelFactory factory) {
    return new FollowUseCase(factory.singletonComponent.relationshipRepositoryProvider.get());
  }

  public static PublicityRegistrationUseCase providePublicityRegistrationUseCase(ViewModelFactory factory) {
    return new PublicityRegistrationUseCase(factory.singletonComponent.preferences.get());
  }

  /**
   * Built on settingsRepositoryProvider and read by cases 18, 26, 49 and 103. Cases 26, 49 and 103
   * pair it with a GetTutorialStatusUseCase built inline over the same provider.
   */
  public static UpdateTutorialStatusUseCase provideUpdateTutorialStatusUseCase(ViewModelFactory factory) {
    return new UpdateTutorialStatusUseCase(factory.singletonComponent.settingsRepositoryProvider.get());
  }

  public static LanguageRegistrationUseCase provideLanguageRegistrationUseCase(ViewModelFactory factory) {
    return new LanguageRegistrationUseCase(factory.singletonComponent.preferences.get());
  }

  /**
   * UserDeletionUseCase and DeleteUserUseCase (below) are both built on preferences and both
   * passed to DeleteUserViewModel (case 71).
   */
  public static UserDeletionUseCase provideUserDeletionUseCase(ViewModelFactory factory) {
    return new UserDeletionUseCase(factory.singletonComponent.preferences.get());
  }

  public static CompleteRegistrationUseCase provideCompleteRegistrationUseCase(ViewModelFactory factory) {
    return new CompleteRegistrationUseCase(factory.singletonComponent.preferences.get());
  }

  public static ProfileRegistrationUseCase provideProfileRegistrationUseCase(ViewModelFactory factory) {
    return new ProfileRegistrationUseCase(factory.singletonComponent.preferences.get());
  }

  /**
   * Wraps the application Context after the same d1.a_2.j step. Read by cases 3, 18, 64, 75, 103
   * and 106.
   */
  public static ResourceProvider provideResourceProvider(ViewModelFactory factory) {
    Context context = factory.singletonComponent.applicationContextModule.a;
    d1.a_2.j(context);
    return new ResourceProvider(context);
  }

  /**
   * Returns a new PasswordUseCase on profileRepositoryProvider. Read by cases 3, 18, 64 and 106.
   */
  public static PasswordUseCase provideAuthService(ViewModelFactory factory) {
    return new PasswordUseCase(factory.singletonComponent.profileRepositoryProvider.get());
  }

  /**
   * Id 30; read only by AuthenticatedViewModel.
   */
  public static oj.b_2 getObserveVoiceUseCaseProvider(ViewModelFactory factory) {
    return factory.observeVoiceUseCaseProvider;
  }

  /**
   * Returns a new CreateChatUseCase over encryptedStore. Read only by AIProfileViewModel (case 3).
   */
  public static CreateChatUseCase provideAccountApi(ViewModelFactory factory) {
    return new CreateChatUseCase(factory.singletonComponent.encryptedStore.get());
  }

  /**
   * Returns chatRepositoryProvider, the id 4 provider of a ChatRepository. Case 3 reaches it
   * through here, while case 106 reads the field directly.
   */
  public static oj.b_2 getCallRepositoryProvider(ViewModelFactory factory) {
    return factory.chatRepositoryProvider;
  }

  /**
   * Preferences first, then encryptedStore, by the same inline-assignment pattern. Read only by
   * CreateAIViewModel (case 64).
   */
  public static CreateNewAIUseCase provideCreateNewAiUseCase(ViewModelFactory factory) {
    AppComponent singletonComponent;
    return new CreateNewAIUseCase((singletonComponent = factory.singletonComponent).preferences.get(),
        singletonComponent.encryptedStore.get());
  }

  /**
   * Id 12; part of the data-interaction group.
   */
  public static oj.b_2 getUnlikeDataUseCaseProvider(ViewModelFactory factory) {
    return factory.unlikeDataUseCaseProvider;
  }

  /**
   * Built on preferences and groupRepositoryProvider. Read only by CreateGroupViewModel (case 65).
   */
  public static CreateNewGroupUseCase provideCreateNewGroupUseCase(ViewModelFactory factory) {
    AppComponent singletonComponent;
    return new CreateNewGroupUseCase((singletonComponent = factory.singletonComponent).preferences.get(),
        singletonComponent.groupRepositoryProvider.get());
  }

  /**
   * Id 11; part of the data-interaction group.
   */
  public static oj.b_2 getLikeDataUseCaseProvider(ViewModelFactory factory) {
    return factory.likeDataUseCaseProvider;
  }

  /**
   * Built on encryptedStore. Read only by DeleteAIViewModel (case 69).
   */
  public static DeleteAIUseCase provideDeleteAiUseCase(ViewModelFactory factory) {
    return new DeleteAIUseCase(factory.singletonComponent.encryptedStore.get());
  }

  /**
   * Id 55; read only by case 49.
   */
  public static oj.b_2 getPhotoListUseCaseProvider(ViewModelFactory factory) {
    return factory.photoListUseCaseProvider;
  }

  /**
   * Read only by DeleteGroupViewModel (case 70).
   */
  public static DeleteGroupUseCase provideDeleteGroupUseCase(ViewModelFactory factory) {
    return new DeleteGroupUseCase(factory.singletonComponent.groupRepositoryProvider.get());
  }

  /**
   * Id 54; read only by case 49.
   */
  public static oj.b_2 getStorePhotoUseCaseProvider(ViewModelFactory factory) {
    return factory.storePhotoUseCaseProvider;
  }

  /**
   * Read only by case 96, together with the fetch and add replacement use cases.
   */
  public static DeleteReplacementUseCase provideDeleteReplacementUseCase(ViewModelFactory factory) {
    return new DeleteReplacementUseCase(factory.singletonComponent.replacementRepositoryProvider.get());
  }

  /**
   * Id 39; read only by case 37.
   */
  public static oj.b_2 getEndCallUseCaseProvider(ViewModelFactory factory) {
    return factory.endCallUseCaseProvider;
  }

  /**
   * Second deletion use case on preferences for case 71.
   */
  public static DeleteUserUseCase provideDeleteUserUseCase(ViewModelFactory factory) {
    return new DeleteUserUseCase(factory.singletonComponent.preferences.get());
  }

  /**
   * Id 15; part of the data-interaction group.
   */
  public static oj.b_2 getDeleteDataUseCaseProvider(ViewModelFactory factory) {
    return factory.deleteDataUseCaseProvider;
  }

  /**
   * Wraps the application Context after the d1.a_2.j step. Read by cases 3, 20, 49, 62, 68, 72,
   * 75, 81, 94 and 106.
   */
  public static EmailService provideEmailService(ViewModelFactory factory) {
    Context context = factory.singletonComponent.applicationContextModule.a;
    d1.a_2.j(context);
    return new EmailService(context);
  }

  /**
   * Id 5; read by cases 3 and 68.
   */
  public static oj.b_2 getFetchAiDataUseCaseProvider(ViewModelFactory factory) {
    return factory.fetchAiDataUseCaseProvider;
  }

  /**
   * feedRepositoryProvider also backs four other fetch helpers here: AI teacher data, user
   * comments, likes and data comments. This one is read only by DynamicDataViewModel (case 72).
   */
  public static FetchDynamicDataUseCase provideFetchDynamicDataUseCase(ViewModelFactory factory) {
    return new FetchDynamicDataUseCase(factory.singletonComponent.feedRepositoryProvider.get());
  }

  /**
   * Id 66; read by cases 65 and 74.
   */
  public static oj.b_2 getFetchGroupCandidateMemberListUseCaseProvider(ViewModelFactory factory) {
    return factory.fetchGroupCandidateMemberListUseCaseProvider;
  }

  /**
   * Built on the feed repository and read only by case 3.
   */
  public static FetchAiTeacherDataUseCase provideFetchAiTeacherDataUseCase(ViewModelFactory factory) {
    return new FetchAiTeacherDataUseCase(factory.singletonComponent.feedRepositoryProvider.get());
  }

  /**
   * Id 14; part of the data-interaction group.
   */
  public static oj.b_2 getDeleteCommentUseCaseProvider(ViewModelFactory factory) {
    return factory.deleteCommentUseCaseProvider;
  }

  /**
   * Read only by DataListViewModel (case 68).
   */
  public static FetchUserCommentDataUseCase provideFetchUserCommentDataUseCase(ViewModelFactory factory) {
    return new FetchUserCommentDataUseCase(factory.singletonComponent.feedRepositoryProvider.get());
  }

  /**
   * Id 35; read by cases 33 and 49.
   */
  public static oj.b_2 getDeleteMessageUseCaseProvider(ViewModelFactory factory) {
    return factory.deleteMessageUseCaseProvider;
  }

  /**
   * Read only by NotificationListViewModel (case 91).
   */
  public static FetchNotificationUseCase provideFetchNotificationUseCase(ViewModelFactory factory) {
    return new FetchNotificationUseCase(factory.singletonComponent.notificationRepositoryProvider.get());
  }

  /**
   * Id 52; read only by case 49.
   */
  public static oj.b_2 getFetchPastMessagesAroundUseCaseProvider(ViewModelFactory factory) {
    return factory.fetchPastMessagesAroundUseCaseProvider;
  }

  /**
   * Third replacement use case for case 96.
   */
  public static AddReplacementUseCase provideAddReplacementUseCase(ViewModelFactory factory) {
    return new AddReplacementUseCase(factory.singletonComponent.replacementRepositoryProvider.get());
  }

  /**
   * Id 6; read by cases 3 and 68.
   */
  public static oj.b_2 getContinuousPlayFlagUseCaseProvider(ViewModelFactory factory) {
    return factory.continuousPlayFlagUseCaseProvider;
  }

  /**
   * Read only by DataListViewModel (case 68).
   */
  public static FetchLikeDataUseCase provideFetchLikeDataUseCase(ViewModelFactory factory) {
    return new FetchLikeDataUseCase(factory.singletonComponent.feedRepositoryProvider.get());
  }

  /**
   * Id 36; read only by case 33.
   */
  public static oj.b_2 getCallHistoryUseCaseProvider(ViewModelFactory factory) {
    return factory.callHistoryUseCaseProvider;
  }

  /**
   * Read only by CommentListViewModel (case 62).
   */
  public static FetchDataCommentsUseCase provideFetchDataCommentsUseCase(ViewModelFactory factory) {
    return new FetchDataCommentsUseCase(factory.singletonComponent.feedRepositoryProvider.get());
  }

  /**
   * Id 46; read only by case 45.
   */
  public static oj.b_2 getChatListUseCaseProvider(ViewModelFactory factory) {
    return factory.chatListUseCaseProvider;
  }

  /**
   * Built on profileRepositoryProvider and read only by AppSettingsViewModel (case 25).
   */
  public static GetAccountNameApplicationUseCase provideGetAccountNameApplicationUseCase(
      ViewModelFactory factory) {
    return new GetAccountNameApplicationUseCase(factory.singletonComponent.profileRepositoryProvider.get());
  }

  /**
   * Id 22; read by cases 20, 49, 74, 97 and 98.
   */
  public static oj.b_2 getFetchChatUseCaseProvider(ViewModelFactory factory) {
    return factory.fetchChatUseCaseProvider;
  }

  /**
   * Read only by AccountRegistrationViewModel (case 18).
   */
  public static GetUserUseCase provideGetUserUseCase(ViewModelFactory factory) {
    return new GetUserUseCase(factory.singletonComponent.preferences.get());
  }

  /**
   * Id 59; read only by case 49.
   */
  public static oj.b_2 getChatThemeUseCaseProvider(ViewModelFactory factory) {
    return factory.chatThemeUseCaseProvider;
  }

  /**
   * Built on profileRepositoryProvider and read only by BlockingListViewModel (case 32).
   */
  public static GetBlockedAccountsUseCase provideGetBlockedAccountsUseCase(ViewModelFactory factory) {
    return new GetBlockedAccountsUseCase(factory.singletonComponent.profileRepositoryProvider.get());
  }

  /**
   * Id 61; read only by case 49.
   */
  public static oj.b_2 getFontSizeUseCaseProvider(ViewModelFactory factory) {
    return factory.fontSizeUseCaseProvider;
  }

  /**
   * Read only by CreatingListViewModel (case 67).
   */
  public static GetCreatingsUseCase provideGetCreatingsUseCase(ViewModelFactory factory) {
    return new GetCreatingsUseCase(factory.singletonComponent.preferences.get());
  }

  /**
   * Id 27; read by cases 26 and 49.
   */
  public static oj.b_2 getUnreadChatCountUseCaseProvider(ViewModelFactory factory) {
    return factory.unreadChatCountUseCaseProvider;
  }

  /**
   * Built on followRepositoryProvider, not the relationship provider behind FollowUseCase.
   * FollowListViewModel (case 73) receives both use cases.
   */
  public static GetFollowListUseCase provideGetFollowListUseCase(ViewModelFactory factory) {
    return new GetFollowListUseCase(factory.singletonComponent.followRepositoryProvider.get());
  }

  /**
   * Id 10; read by cases 3, 37, 49, 68, 107 and 114.
   */
  public static oj.b_2 getAudioPlayerProvider(ViewModelFactory factory) {
    return factory.audioPlayerProvider;
  }

  /**
   * Built on encryptedStore and read only by AIProfileViewModel (case 3).
   */
  public static ControlHashtagUseCase provideControlHashtagUseCase(ViewModelFactory factory) {
    return new ControlHashtagUseCase(factory.singletonComponent.encryptedStore.get());
  }

  /**
   * Id 47; read by cases 45 and 78.
   */
  public static oj.b_2 getHideChatUseCaseProvider(ViewModelFactory factory) {
    return factory.hideChatUseCaseProvider;
  }

  /**
   * Reader of the push state. Read by cases 26, 49, 85 and 92.
   */
  public static GetPushNotificationStateUseCase provideGetPushNotificationStateUseCase(
      ViewModelFactory factory) {
    return new GetPushNotificationStateUseCase(factory.singletonComponent.preferences.get());
  }

  /**
   * Id 57; read only by case 49.
   */
  public static oj.b_2 getLeaveChatUseCaseProvider(ViewModelFactory factory) {
    return factory.leaveChatUseCaseProvider;
  }

  /**
   * Read only by AppSettingsAccountViewModel (case 23).
   */
  public static AccountSettingsUseCase provideAccountSettingsUseCase(ViewModelFactory factory) {
    return new AccountSettingsUseCase(factory.singletonComponent.preferences.get());
  }

  /**
   * Id 13; part of the data-interaction group.
   */
  public static oj.b_2 getPostCommentUseCaseProvider(ViewModelFactory factory) {
    return factory.postCommentUseCaseProvider;
  }

  /**
   * Returns a new AiDataListScope over preferences. Many view-model branches call it, and since
   * each call constructs one, no two view models obtain a shared AiDataListScope through this
   * helper.
   */
  public static AiDataListScope provideGroupProfileStore(ViewModelFactory factory) {
    return new AiDataListScope(factory.singletonComponent.preferences.get());
  }

  /**
   * Publishes the view-model providers keyed by fully qualified class name; for example the
   * ChatViewModel key maps to chatProvider (id 49). The cast in SwitchingProvider is unchecked, so
   * a key paired with the wrong provider is not caught here. Dependency providers such as
   * chatRepositoryProvider are not in this table.
   */
  @Override
  public final qf.s_2 getViewModelProviders() {
    // 58 equals the number of builder.b calls below, one per view-model SwitchingProvider field.
    // Adding or removing a view model means changing this 58 and the one on the next line
    // together.
    d1.a_2.g(58, "expectedSize");
    qf.l.a_2 builder = new qf.l.a_2<>(58);
    // Each builder.b call pairs a key string with a provider field. The string must spell the
    // package and class that the provider's branch constructs.
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.profile.ai.data.AIDataViewModel", aiDataProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.profile.ai.message.AIMessageConfigurationViewModel",
        aiMessageConfigurationProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.profile.ai.privacy.AIPrivacySettingViewModel",
        aiPrivacySettingProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel", aiProfileProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.settings.AccountNameApplicationViewModel",
        accountNameApplicationProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel",
        accountRegistrationProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.activity.ActivityViewModel", activityProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.search.AllSearchResultViewModel",
        allSearchResultProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.settings.AppSettingsAccountViewModel",
        appSettingsAccountProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.settings.chatThemes.AppSettingsChatThemesViewModel",
        appSettingsChatThemesProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.settings.AppSettingsViewModel", appSettingsProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.authenticated.AuthenticatedViewModel",
        authenticatedProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.profile.common.BlockingListViewModel",
        blockingListProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.call.CallHistoryViewModel", callHistoryProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.call.CallViewModel", callProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.campaigns.CampaignsViewModel", campaignsProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.settings.ChangeEmailViewModel", changeEmailProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.chatlist.ChatListViewModel", chatListProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel", chatProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.activity.data.CommentListViewModel",
        commentListProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.language.ConversationModelSelectViewModel",
        conversationModelSelectProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel", createAIProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateGroupViewModel", createGroupProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.profile.common.CreatingListViewModel",
        creatingListProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.activity.data.DataListViewModel", dataListProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.profile.ai.delete.DeleteAIViewModel",
        deleteAIProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.profile.group.delete.DeleteGroupViewModel",
        deleteGroupProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.profile.user.delete.DeleteUserViewModel",
        deleteUserProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.activity.data.DynamicDataViewModel",
        dynamicDataProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.profile.common.FollowListViewModel",
        followListProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.profile.group.member.GroupMemberListViewModel",
        groupMemberListProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.profile.group.root.GroupProfileViewModel",
        groupProfileProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.help.HelpViewModel", helpProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.chat.hidden.HiddenChatListViewModel",
        hiddenChatListProvider);
    // Home, notification list and subscription view models come from the feature_new package.
    // Their keys therefore start with that package, not with feature.presentation.
    builder.b("ai.gartetra.gartetra.feature_new.home.HomeViewModel", homeProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.campaigns.InvitationCampaignViewModel",
        invitationCampaignProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.account.InvitationCodeRegistrationViewModel",
        invitationCodeRegistrationProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.activity.group.JoinedGroupListViewModel",
        joinedGroupListProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.MainViewModel", mainProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.chat.muted.CyreLioListViewModel",
        cyreLioListProvider);
    builder.b("ai.gartetra.gartetra.feature_new.notifications.NotificationListViewModel", notificationListProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.settings.NotificationSettingsViewModel",
        notificationSettingsProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.pointHistory.PointHistoryViewModel",
        pointHistoryProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.search.ProfileSearchResultViewModel",
        profileSearchResultProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.settings.ReAuthenticationViewModel",
        reAuthenticationProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.replacement.ReplacementListViewModel",
        replacementListProvider);
    // This key and the next share the simple name ReplyTimeSettingsViewModel and differ only in
    // the ai or group package. They go to providers 97 and 98, whose branches build the matching
    // classes.
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.profile.ai.time.ReplyTimeSettingsViewModel",
        replyTimeSettingsProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.profile.group.time.ReplyTimeSettingsViewModel",
        groupReplyTimeSettingsProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.etc.ReportIdentificationViewModel",
        reportIdentificationProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.etc.ReportViewModel", reportProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.authentication.ResetPasswordViewModel",
        resetPasswordProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.settings.SecurityViewModel", securityProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.authentication.SignViewModel", signProvider);
    builder.b("ai.gartetra.gartetra.feature_new.subscription.SubscriptionViewModel", subscriptionProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.profile.user.privacy.UserPrivacySettingViewModel",
        userPrivacySettingProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.feature.profile.user.UserProfileViewModel",
        userProfileProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel",
        voiceConfigurationOnCreationProvider);
    builder.b("ai.gartetra.gartetra.feature.presentation.voice.VoiceConfigurationViewModel",
        voiceConfigurationProvider);
    // No entry is added after builder.a() is called; its result is returned as this method's
    // value.
    return builder.a();
  }

  /**
   * Every field is assigned in the constructor, so initialization has nothing left to do.
   */
  @Override
  public final void initialize() {}

  /**
   * One provider class serves every id. It stores no instance, so each get on a bare
   * SwitchingProvider, which is what every view-model field holds, constructs a new object. T is
   * unchecked: if an id builds a type other than T, the ClassCastException appears where the
   * caller uses the result as T, not in this class.
   */
  public static final class SwitchingProvider<T> implements oj.b_2<T> {
    public final AppComponent singletonComponent;

    public final ViewModelFactory viewModelFactory;

    /**
     * Valid ids run from 0 to 115. get sends 0 to 99 to createInstance and handles 100 to 115
     * itself; any other value ends in an AssertionError carrying the id.
     */
    public final int id;

    public SwitchingProvider(AppComponent singletonComponent, ViewModelFactory viewModelFactory, int id) {
      this.singletonComponent = singletonComponent;
      this.viewModelFactory = viewModelFactory;
      this.id = id;
    }

    /**
     * Handles ids 0 to 99. Each case gathers its inputs, some from factory helpers that construct
     * new objects and some from provider fields, then returns a freshly constructed instance cast
     * to T. Every case returns, so no case falls through to the next.
     */
    public final T createInstance() {
      AppComponent singletonComponent = this.singletonComponent;
      ViewModelFactory viewModelFactory = this.viewModelFactory;
      // Each case below reads the component and factory through these locals. The local
      // singletonComponent and viewModelFactory.singletonComponent are the same object, because
      // the constructor passes its own component to each provider.
      int id = this.id;
      switch (id) {
        // AIDataViewModel takes only a new AiDataListScope and the Application. The Application is
        // obtained by passing the context module through v.a_2.a, as the other view-model branches
        // also do.
        case 0:
          {
            AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            return (T) new AIDataViewModel(aiDataListScope, application);
          }
        // AIMessageConfigurationViewModel gets a new AiUseCaseScope and the SettingsApi cast from
        // AppComponent.getSettingsApi. Case 2 is the same with an AnalyticsManager placed first.
        case 1:
          {
            AiUseCaseScope aiUseCaseScope = ViewModelFactory.provideMessageSender(viewModelFactory);
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            return (T) new AIMessageConfigurationViewModel(aiUseCaseScope, settingsApi, application);
          }
        // The AnalyticsManager here is the cast result of
        // AppComponent.getWebsocketConfig(...).get(). Branches below id 67 use that accessor;
        // branches from 67 on read analyticsManagerProvider instead.
        case 2:
          {
            AnalyticsManager analyticsManager =
                (AnalyticsManager) AppComponent.getWebsocketConfig(singletonComponent).get();
            AiUseCaseScope aiUseCaseScope = ViewModelFactory.provideMessageSender(viewModelFactory);
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            return (T) new AIPrivacySettingViewModel(analyticsManager, aiUseCaseScope, settingsApi, application);
          }
        // AIProfileViewModel takes 36 positional arguments. These include every provider at ids 4
        // to 16, nine factory helpers and four use cases built inline. Any change to its
        // constructor's parameter order must be mirrored in the call at the end of this case.
        case 3:
          {
            // settingsStore is read here as a ConversationModelRepository and wrapped in a new
            // FetchConversationModelUseCase. CreateAIViewModel (case 64) repeats exactly this
            // step.
            ConversationModelRepository conversationModelRepository =
                viewModelFactory.singletonComponent.settingsStore.get();
            FetchConversationModelUseCase fetchConversationModelUseCase =
                new FetchConversationModelUseCase(conversationModelRepository);
            KeyValueStore keyValueStore = (KeyValueStore) AppComponent.getDialogStore(singletonComponent).get();
            AudioVoicePlayer audioVoicePlayer = AppComponent.newAudioPlayer(singletonComponent);
            AnalyticsManager analyticsManager =
                (AnalyticsManager) AppComponent.getWebsocketConfig(singletonComponent).get();
            // Obtained through getCallRepositoryProvider, which returns chatRepositoryProvider, so
            // this is the id 4 ChatRepository.
            ChatRepository chatRepository =
                (ChatRepository) ViewModelFactory.getCallRepositoryProvider(viewModelFactory).get();
            AppComponent component = viewModelFactory.singletonComponent;
            UserRepository userRepository = component.preferences.get();
            AccountRepository accountRepository = component.encryptedStore.get();
            // accountRepository, from encryptedStore, is used only to build FetchAIUseCase. The
            // AccountRepository passed straight to the constructor is providedAccountRepository,
            // read separately at the next AccountRepository line through
            // AppComponent.getAccountRepositoryProvider.
            FetchAIUseCase fetchAiUseCase = new FetchAIUseCase(userRepository, accountRepository);
            AiUseCaseScope aiUseCaseScope = ViewModelFactory.provideMessageSender(viewModelFactory);
            PasswordUseCase passwordUseCase = ViewModelFactory.provideAuthService(viewModelFactory);
            CreateChatUseCase createChatUseCase = ViewModelFactory.provideAccountApi(viewModelFactory);
            UpdateChatProfileUseCase updateChatProfileUseCase = ViewModelFactory.provideAccountSync(viewModelFactory);
            FollowUseCase followUseCase = ViewModelFactory.provideFollowUseCase(viewModelFactory);
            ControlHashtagUseCase controlHashtagUseCase =
                ViewModelFactory.provideControlHashtagUseCase(viewModelFactory);
            // The same relationshipRepositoryProvider behind FollowUseCase, read here as an
            // AccountStatusRepository.
            AccountStatusRepository relationshipRepository = component.relationshipRepositoryProvider.get();
            AccountStatusUseCase accountStatusUseCase = new AccountStatusUseCase(relationshipRepository);
            ResourceProvider resourceProvider = ViewModelFactory.provideResourceProvider(viewModelFactory);
            FetchAiTeacherDataUseCase fetchAiTeacherDataUseCase =
                ViewModelFactory.provideFetchAiTeacherDataUseCase(viewModelFactory);
            // The run that follows reads ids 5 to 10 and then 11 to 16 through their get*Provider
            // helpers, casting each result because the helpers return raw oj.b_2.
            FetchAiDataUseCase fetchAiDataUseCase =
                (FetchAiDataUseCase) ViewModelFactory.getFetchAiDataUseCaseProvider(viewModelFactory).get();
            AiCategoryRepository aiCategoryRepository =
                (AiCategoryRepository) AppComponent.getAiCategoryRepositoryProvider(singletonComponent).get();
            AccountRepository providedAccountRepository =
                (AccountRepository) AppComponent.getAccountRepositoryProvider(singletonComponent).get();
            GetContinuousPlayFlagUseCase getContinuousPlayFlagUseCase =
                (GetContinuousPlayFlagUseCase) ViewModelFactory.getContinuousPlayFlagUseCaseProvider(viewModelFactory)
                    .get();
            UpdateContinuousPlayFlagUseCase updateContinuousPlayFlagUseCase =
                (UpdateContinuousPlayFlagUseCase) ViewModelFactory
                    .getUpdateContinuousPlayFlagUseCaseProvider(viewModelFactory).get();
            FetchTeacherDataUseCase fetchTeacherDataUseCase =
                (FetchTeacherDataUseCase) ViewModelFactory.getFetchTeacherDataUseCaseProvider(viewModelFactory).get();
            PlayingVoiceUseCase playingVoiceUseCase =
                (PlayingVoiceUseCase) ViewModelFactory.getPlayingVoiceUseCaseProvider(viewModelFactory).get();
            AudioPlayer audioPlayer = (AudioPlayer) ViewModelFactory.getAudioPlayerProvider(viewModelFactory).get();
            AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
            LikeDataUseCase likeDataUseCase =
                (LikeDataUseCase) ViewModelFactory.getLikeDataUseCaseProvider(viewModelFactory).get();
            UnlikeDataUseCase unlikeDataUseCase =
                (UnlikeDataUseCase) ViewModelFactory.getUnlikeDataUseCaseProvider(viewModelFactory).get();
            PostCommentUseCase postCommentUseCase =
                (PostCommentUseCase) ViewModelFactory.getPostCommentUseCaseProvider(viewModelFactory).get();
            DeleteCommentUseCase deleteCommentUseCase =
                (DeleteCommentUseCase) ViewModelFactory.getDeleteCommentUseCaseProvider(viewModelFactory).get();
            DeleteDataUseCase deleteDataUseCase =
                (DeleteDataUseCase) ViewModelFactory.getDeleteDataUseCaseProvider(viewModelFactory).get();
            ShareDataUseCase shareDataUseCase =
                (ShareDataUseCase) ViewModelFactory.getShareDataUseCaseProvider(viewModelFactory).get();
            SendReportUseCase sendReportUseCase = ViewModelFactory.provideSendReportUseCase(viewModelFactory);
            EmailService emailService = ViewModelFactory.provideEmailService(viewModelFactory);
            SavedStateHandle savedStateHandle = ViewModelFactory.getSavedStateHandle(viewModelFactory);
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new AIProfileViewModel(fetchConversationModelUseCase, keyValueStore, audioVoicePlayer,
                analyticsManager, chatRepository, fetchAiUseCase, aiUseCaseScope, passwordUseCase,
                createChatUseCase, updateChatProfileUseCase, followUseCase, controlHashtagUseCase,
                accountStatusUseCase, resourceProvider, fetchAiTeacherDataUseCase, fetchAiDataUseCase,
                aiCategoryRepository, providedAccountRepository, getContinuousPlayFlagUseCase,
                updateContinuousPlayFlagUseCase, fetchTeacherDataUseCase, playingVoiceUseCase, audioPlayer,
                aiDataListScope, likeDataUseCase, unlikeDataUseCase, postCommentUseCase, deleteCommentUseCase,
                deleteDataUseCase, shareDataUseCase, sendReportUseCase, emailService, savedStateHandle,
                settingsApi, application, userFlowProvider);
          }
        // Wraps the ChatRepository from getChatListRepositoryProvider in a new ChatRepository.
        // This id 4 instance is what AIProfileViewModel and UserProfileViewModel receive, while
        // HelpViewModel (77) takes the chat-list repository itself.
        case 4:
          {
            ChatRepository chatListRepository =
                (ChatRepository) AppComponent.getChatListRepositoryProvider(singletonComponent).get();
            return (T) new ChatRepository(chatListRepository);
          }
        // Cases 5, 8 and 11 to 16 each wrap the dataRepositoryProvider entry, read as an
        // AiDataInteractionRepository, in one use case.
        case 5:
          {
            AiDataInteractionRepository dataRepository =
                (AiDataInteractionRepository) AppComponent.getDataRepositoryProvider(singletonComponent).get();
            return (T) new FetchAiDataUseCase(dataRepository);
          }
        // Cases 6, 7, 56 and 59 to 61 each wrap the settings repository, read as a
        // ProfileRepository, in one use case.
        case 6:
          {
            ProfileRepository settingsRepository =
                (ProfileRepository) AppComponent.getSettingsRepositoryProvider(singletonComponent).get();
            return (T) new GetContinuousPlayFlagUseCase(settingsRepository);
          }
        case 7:
          {
            ProfileRepository settingsRepository =
                (ProfileRepository) AppComponent.getSettingsRepositoryProvider(singletonComponent).get();
            return (T) new UpdateContinuousPlayFlagUseCase(settingsRepository);
          }
        case 8:
          {
            AiDataInteractionRepository dataRepository =
                (AiDataInteractionRepository) AppComponent.getDataRepositoryProvider(singletonComponent).get();
            return (T) new FetchTeacherDataUseCase(dataRepository);
          }
        // The message repository is read first but passed second, because the constructor takes
        // the data repository first.
        case 9:
          {
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            AiDataInteractionRepository dataRepository =
                (AiDataInteractionRepository) AppComponent.getDataRepositoryProvider(singletonComponent).get();
            return (T) new PlayingVoiceUseCase(dataRepository, messageRepository);
          }
        // AudioPlayer is built from the message, data and voice-data repositories.
        // BackgroundAudioPlayer (case 87) takes the same three, in the same order.
        case 10:
          {
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            AiDataInteractionRepository dataRepository =
                (AiDataInteractionRepository) AppComponent.getDataRepositoryProvider(singletonComponent).get();
            VoiceDataRepository voiceDataRepository =
                (VoiceDataRepository) AppComponent.getVoiceDataRepositoryProvider(singletonComponent).get();
            return (T) new AudioPlayer(messageRepository, dataRepository, voiceDataRepository);
          }
        case 11:
          {
            AiDataInteractionRepository dataRepository =
                (AiDataInteractionRepository) AppComponent.getDataRepositoryProvider(singletonComponent).get();
            return (T) new LikeDataUseCase(dataRepository);
          }
        case 12:
          {
            AiDataInteractionRepository dataRepository =
                (AiDataInteractionRepository) AppComponent.getDataRepositoryProvider(singletonComponent).get();
            return (T) new UnlikeDataUseCase(dataRepository);
          }
        case 13:
          {
            AiDataInteractionRepository dataRepository =
                (AiDataInteractionRepository) AppComponent.getDataRepositoryProvider(singletonComponent).get();
            return (T) new PostCommentUseCase(dataRepository);
          }
        case 14:
          {
            AiDataInteractionRepository dataRepository =
                (AiDataInteractionRepository) AppComponent.getDataRepositoryProvider(singletonComponent).get();
            return (T) new DeleteCommentUseCase(dataRepository);
          }
        case 15:
          {
            AiDataInteractionRepository dataRepository =
                (AiDataInteractionRepository) AppComponent.getDataRepositoryProvider(singletonComponent).get();
            return (T) new DeleteDataUseCase(dataRepository);
          }
        case 16:
          {
            AiDataInteractionRepository dataRepository =
                (AiDataInteractionRepository) AppComponent.getDataRepositoryProvider(singletonComponent).get();
            return (T) new ShareDataUseCase(dataRepository);
          }
        // AccountNameApplicationViewModel takes analytics, the apply use case, the handle,
        // settings, the Application and a UserFlowProvider, in that order.
        case 17:
          {
            AnalyticsManager analyticsManager =
                (AnalyticsManager) AppComponent.getWebsocketConfig(singletonComponent).get();
            ApplyAccountNameUseCase applyAccountNameUseCase =
                ViewModelFactory.provideApplyAccountNameUseCase(viewModelFactory);
            SavedStateHandle savedStateHandle = ViewModelFactory.getSavedStateHandle(viewModelFactory);
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new AccountNameApplicationViewModel(analyticsManager, applyAccountNameUseCase,
                savedStateHandle, settingsApi, application, userFlowProvider);
          }
        // AccountRegistrationViewModel takes 16 arguments, including all six registration helpers
        // on preferences, plus password, user, resource, update-user and tutorial-update inputs.
        case 18:
          {
            AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
            GetUserUseCase getUserUseCase = ViewModelFactory.provideGetUserUseCase(viewModelFactory);
            AnalyticsManager analyticsManager =
                (AnalyticsManager) AppComponent.getWebsocketConfig(singletonComponent).get();
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            PasswordUseCase passwordUseCase = ViewModelFactory.provideAuthService(viewModelFactory);
            NameRegistrationUseCase nameRegistrationUseCase =
                ViewModelFactory.provideNameRegistrationUseCase(viewModelFactory);
            PublicityRegistrationUseCase publicityRegistrationUseCase =
                ViewModelFactory.providePublicityRegistrationUseCase(viewModelFactory);
            IconRegistrationUseCase iconRegistrationUseCase =
                ViewModelFactory.provideIconRegistrationUseCase(viewModelFactory);
            ProfileRegistrationUseCase profileRegistrationUseCase =
                ViewModelFactory.provideProfileRegistrationUseCase(viewModelFactory);
            LanguageRegistrationUseCase languageRegistrationUseCase =
                ViewModelFactory.provideLanguageRegistrationUseCase(viewModelFactory);
            CompleteRegistrationUseCase completeRegistrationUseCase =
                ViewModelFactory.provideCompleteRegistrationUseCase(viewModelFactory);
            ResourceProvider resourceProvider = ViewModelFactory.provideResourceProvider(viewModelFactory);
            UpdateUserUseCase updateUserUseCase = ViewModelFactory.provideUpdateUserUseCase(viewModelFactory);
            UpdateTutorialStatusUseCase updateTutorialStatusUseCase =
                ViewModelFactory.provideUpdateTutorialStatusUseCase(viewModelFactory);
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            return (T) new AccountRegistrationViewModel(aiDataListScope, getUserUseCase, analyticsManager,
                userFlowProvider, passwordUseCase, nameRegistrationUseCase, publicityRegistrationUseCase,
                iconRegistrationUseCase, profileRegistrationUseCase, languageRegistrationUseCase,
                completeRegistrationUseCase, resourceProvider, updateUserUseCase, updateTutorialStatusUseCase,
                settingsApi, application);
          }
        // ActivityViewModel takes only analytics, a new AiDataListScope, the Application and a
        // UserFlowProvider.
        case 19:
          {
            AnalyticsManager analyticsManager =
                (AnalyticsManager) AppComponent.getWebsocketConfig(singletonComponent).get();
            AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new ActivityViewModel(analyticsManager, aiDataListScope, application, userFlowProvider);
          }
        // AllSearchResultViewModel takes 20 arguments. It pairs search (the search-all helper and
        // id 21) with follow, chat-profile and fetch-chat use cases, followed by the
        // data-interaction group of ids 11 to 16 and the report and email helpers.
        case 20:
          {
            AnalyticsManager analyticsManager =
                (AnalyticsManager) AppComponent.getWebsocketConfig(singletonComponent).get();
            KeyValueStore keyValueStore = (KeyValueStore) AppComponent.getDialogStore(singletonComponent).get();
            SearchAllUseCase searchAllUseCase = ViewModelFactory.provideSearchAllUseCase(viewModelFactory);
            SearchMessageUseCase searchMessageUseCase =
                (SearchMessageUseCase) ViewModelFactory.getSearchMessageUseCaseProvider(viewModelFactory).get();
            FollowUseCase followUseCase = ViewModelFactory.provideFollowUseCase(viewModelFactory);
            UpdateChatProfileUseCase updateChatProfileUseCase = ViewModelFactory.provideAccountSync(viewModelFactory);
            FetchChatUseCase fetchChatUseCase =
                (FetchChatUseCase) ViewModelFactory.getFetchChatUseCaseProvider(viewModelFactory).get();
            SavedStateHandle savedStateHandle = ViewModelFactory.getSavedStateHandle(viewModelFactory);
            AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
            LikeDataUseCase likeDataUseCase =
                (LikeDataUseCase) ViewModelFactory.getLikeDataUseCaseProvider(viewModelFactory).get();
            UnlikeDataUseCase unlikeDataUseCase =
                (UnlikeDataUseCase) ViewModelFactory.getUnlikeDataUseCaseProvider(viewModelFactory).get();
            PostCommentUseCase postCommentUseCase =
                (PostCommentUseCase) ViewModelFactory.getPostCommentUseCaseProvider(viewModelFactory).get();
            DeleteCommentUseCase deleteCommentUseCase =
                (DeleteCommentUseCase) ViewModelFactory.getDeleteCommentUseCaseProvider(viewModelFactory).get();
            DeleteDataUseCase deleteDataUseCase =
                (DeleteDataUseCase) ViewModelFactory.getDeleteDataUseCaseProvider(viewModelFactory).get();
            ShareDataUseCase shareDataUseCase =
                (ShareDataUseCase) ViewModelFactory.getShareDataUseCaseProvider(viewModelFactory).get();
            SendReportUseCase sendReportUseCase = ViewModelFactory.provideSendReportUseCase(viewModelFactory);
            EmailService emailService = ViewModelFactory.provideEmailService(viewModelFactory);
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new AllSearchResultViewModel(analyticsManager, keyValueStore, searchAllUseCase,
                searchMessageUseCase, followUseCase, updateChatProfileUseCase, fetchChatUseCase, savedStateHandle,
                aiDataListScope, likeDataUseCase, unlikeDataUseCase, postCommentUseCase, deleteCommentUseCase,
                deleteDataUseCase, shareDataUseCase, sendReportUseCase, emailService, settingsApi, application,
                userFlowProvider);
          }
        // The user repository is read first but passed second; SearchMessageUseCase takes the
        // message repository first.
        case 21:
          {
            UserRepository userRepository =
                (UserRepository) AppComponent.getUserRepositoryProvider(singletonComponent).get();
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            return (T) new SearchMessageUseCase(messageRepository, userRepository);
          }
        // FetchChatUseCase wraps the chat-list repository directly, not the id 4 wrapper.
        case 22:
          {
            ChatRepository chatListRepository =
                (ChatRepository) AppComponent.getChatListRepositoryProvider(singletonComponent).get();
            return (T) new FetchChatUseCase(chatListRepository);
          }
        // AppSettingsAccountViewModel takes a new AiDataListScope and the account-settings helper,
        // plus settings, the Application and a UserFlowProvider.
        case 23:
          {
            AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
            AccountSettingsUseCase accountSettingsUseCase =
                ViewModelFactory.provideAccountSettingsUseCase(viewModelFactory);
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new AppSettingsAccountViewModel(aiDataListScope, accountSettingsUseCase, settingsApi,
                application, userFlowProvider);
          }
        // In this constructor the Application comes last, after the UserRepository and
        // UserFlowProvider. ChangeEmailViewModel (case 44) takes the same four types in the same
        // order.
        case 24:
          {
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            UserRepository userRepository =
                (UserRepository) AppComponent.getUserRepositoryProvider(singletonComponent).get();
            return (T) new AppSettingsChatThemesViewModel(settingsApi, userRepository, userFlowProvider, application);
          }
        // AppSettingsViewModel takes the account-name-application getter (case 25's only use of
        // it) together with analytics and AiDataListScope.
        case 25:
          {
            AnalyticsManager analyticsManager =
                (AnalyticsManager) AppComponent.getWebsocketConfig(singletonComponent).get();
            AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
            GetAccountNameApplicationUseCase getAccountNameApplicationUseCase =
                ViewModelFactory.provideGetAccountNameApplicationUseCase(viewModelFactory);
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new AppSettingsViewModel(analyticsManager, aiDataListScope, getAccountNameApplicationUseCase,
                settingsApi, application, userFlowProvider);
          }
        // AuthenticatedViewModel takes 22 arguments. It reads ids 27 to 31 and builds five use
        // cases: tutorial status, app state and refresh user inline, plus sync user and fetch app
        // config through helpers.
        case 26:
          {
            // This settings repository feeds only GetTutorialStatusUseCase. The ProfileRepository
            // passed to the constructor is read again later through
            // AppComponent.getSettingsRepositoryProvider.
            ProfileRepository settingsRepository =
                viewModelFactory.singletonComponent.settingsRepositoryProvider.get();
            GetTutorialStatusUseCase getTutorialStatusUseCase = new GetTutorialStatusUseCase(settingsRepository);
            AppComponent component = viewModelFactory.singletonComponent;
            UserRepository userRepository = component.preferences.get();
            GetAppStateUseCase getAppStateUseCase = new GetAppStateUseCase(userRepository);
            GetPushNotificationStateUseCase getPushNotificationStateUseCase =
                ViewModelFactory.provideGetPushNotificationStateUseCase(viewModelFactory);
            GetUnreadChatCountUseCase getUnreadChatCountUseCase =
                (GetUnreadChatCountUseCase) ViewModelFactory.getUnreadChatCountUseCaseProvider(viewModelFactory)
                    .get();
            UpdateUnreadCountUseCase updateUnreadCountUseCase =
                (UpdateUnreadCountUseCase) ViewModelFactory.getUpdateUnreadCountUseCaseProvider(viewModelFactory)
                    .get();
            GetUnreadMessageCountUseCase getUnreadMessageCountUseCase =
                (GetUnreadMessageCountUseCase) ViewModelFactory.getUnreadMessageCountUseCaseProvider(viewModelFactory)
                    .get();
            ObserveChatUseCase observeChatUseCase =
                (ObserveChatUseCase) AppComponent.getObserveChatUseCaseProvider(singletonComponent).get();
            SyncUserUseCase syncUserUseCase = ViewModelFactory.provideSyncUserUseCase(viewModelFactory);
            UpdateTutorialStatusUseCase updateTutorialStatusUseCase =
                ViewModelFactory.provideUpdateTutorialStatusUseCase(viewModelFactory);
            SignOutUseCase signOutUseCase = ViewModelFactory.provideSignOutUseCase(viewModelFactory);
            ObserveVoiceUseCase observeVoiceUseCase =
                (ObserveVoiceUseCase) ViewModelFactory.getObserveVoiceUseCaseProvider(viewModelFactory).get();
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            ProfileRepository providedSettingsRepository =
                (ProfileRepository) AppComponent.getSettingsRepositoryProvider(singletonComponent).get();
            FetchAppConfigUseCase fetchAppConfigUseCase =
                ViewModelFactory.provideFetchAppConfigUseCase(viewModelFactory);
            HistoryApi historyApi = (HistoryApi) AppComponent.getHistoryApiProvider(singletonComponent).get();
            ListenIncomePastMessageUseCase listenIncomeMessageUseCase =
                (ListenIncomePastMessageUseCase) ViewModelFactory.getListenIncomeMessageUseCaseProvider(viewModelFactory)
                    .get();
            AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
            // RefreshUserUseCase gets its own preferences read. The UserRepository passed directly
            // to the constructor comes from AppComponent.getUserRepositoryProvider instead.
            UserRepository refreshUserRepository = component.preferences.get();
            RefreshUserUseCase refreshUserUseCase = new RefreshUserUseCase(refreshUserRepository);
            UserRepository providedUserRepository =
                (UserRepository) AppComponent.getUserRepositoryProvider(singletonComponent).get();
            SavedStateHandle savedStateHandle = ViewModelFactory.getSavedStateHandle(viewModelFactory);
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            return (T) new AuthenticatedViewModel(getTutorialStatusUseCase, getAppStateUseCase,
                getPushNotificationStateUseCase, getUnreadChatCountUseCase, updateUnreadCountUseCase,
                getUnreadMessageCountUseCase, observeChatUseCase, syncUserUseCase, updateTutorialStatusUseCase,
                signOutUseCase, observeVoiceUseCase, userFlowProvider, providedSettingsRepository,
                fetchAppConfigUseCase, historyApi, listenIncomeMessageUseCase, aiDataListScope, refreshUserUseCase,
                providedUserRepository, savedStateHandle, settingsApi, application);
          }
        // Cases 27 and 28 each wrap the chat-list repository in one unread-count use case.
        case 27:
          {
            ChatRepository chatListRepository =
                (ChatRepository) AppComponent.getChatListRepositoryProvider(singletonComponent).get();
            return (T) new GetUnreadChatCountUseCase(chatListRepository);
          }
        case 28:
          {
            ChatRepository chatListRepository =
                (ChatRepository) AppComponent.getChatListRepositoryProvider(singletonComponent).get();
            return (T) new UpdateUnreadCountUseCase(chatListRepository);
          }
        // Cases 29 and 30 each wrap the message repository, read as a CallRepository, in one use
        // case.
        case 29:
          {
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            return (T) new GetUnreadMessageCountUseCase(messageRepository);
          }
        case 30:
          {
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            return (T) new ObserveVoiceUseCase(messageRepository);
          }
        // The message repository comes first in the constructor even though the user repository is
        // read right after it.
        case 31:
          {
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            UserRepository userRepository =
                (UserRepository) AppComponent.getUserRepositoryProvider(singletonComponent).get();
            return (T) new ListenIncomePastMessageUseCase(messageRepository, userRepository);
          }
        // BlockingListViewModel takes the blocked-accounts helper and the chat-profile update
        // helper, plus the shared handle and settings.
        case 32:
          {
            AnalyticsManager analyticsManager =
                (AnalyticsManager) AppComponent.getWebsocketConfig(singletonComponent).get();
            GetBlockedAccountsUseCase getBlockedAccountsUseCase =
                ViewModelFactory.provideGetBlockedAccountsUseCase(viewModelFactory);
            UpdateChatProfileUseCase updateChatProfileUseCase = ViewModelFactory.provideAccountSync(viewModelFactory);
            SavedStateHandle savedStateHandle = ViewModelFactory.getSavedStateHandle(viewModelFactory);
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new BlockingListViewModel(analyticsManager, getBlockedAccountsUseCase,
                updateChatProfileUseCase, savedStateHandle, settingsApi, application, userFlowProvider);
          }
        // CallHistoryViewModel takes 11 arguments, among them ids 34, 9, 35 and 36 and an
        // AudioVoicePlayer from AppComponent.newAudioPlayer.
        case 33:
          {
            AnalyticsManager analyticsManager =
                (AnalyticsManager) AppComponent.getWebsocketConfig(singletonComponent).get();
            KeyValueStore keyValueStore = (KeyValueStore) AppComponent.getDialogStore(singletonComponent).get();
            AudioVoicePlayer audioVoicePlayer = AppComponent.newAudioPlayer(singletonComponent);
            FetchPastMessagesUseCase fetchPastMessagesUseCase =
                (FetchPastMessagesUseCase) ViewModelFactory.getFetchPastMessagesUseCaseProvider(viewModelFactory)
                    .get();
            PlayingVoiceUseCase playingVoiceUseCase =
                (PlayingVoiceUseCase) ViewModelFactory.getPlayingVoiceUseCaseProvider(viewModelFactory).get();
            DeleteMessageUseCase deleteMessageUseCase =
                (DeleteMessageUseCase) ViewModelFactory.getDeleteMessageUseCaseProvider(viewModelFactory).get();
            GetCallHistoryUseCase getCallHistoryUseCase =
                (GetCallHistoryUseCase) ViewModelFactory.getCallHistoryUseCaseProvider(viewModelFactory).get();
            SavedStateHandle savedStateHandle = ViewModelFactory.getSavedStateHandle(viewModelFactory);
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new CallHistoryViewModel(analyticsManager, keyValueStore, audioVoicePlayer,
                fetchPastMessagesUseCase, playingVoiceUseCase, deleteMessageUseCase, getCallHistoryUseCase,
                savedStateHandle, settingsApi, application, userFlowProvider);
          }
        // Cases 34 to 36 each wrap the message repository in one use case.
        case 34:
          {
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            return (T) new FetchPastMessagesUseCase(messageRepository);
          }
        case 35:
          {
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            return (T) new DeleteMessageUseCase(messageRepository);
          }
        case 36:
          {
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            return (T) new GetCallHistoryUseCase(messageRepository);
          }
        // CallViewModel takes 16 arguments. It gets both kinds of audio player, id 10's
        // AudioPlayer and an AudioVoicePlayer from AppComponent.newAudioPlayer, plus a
        // CallAudioManager from AppComponent.newCallAudioManager.
        case 37:
          {
            CallAudioManager callAudioManager = AppComponent.newCallAudioManager(singletonComponent);
            AnalyticsManager analyticsManager =
                (AnalyticsManager) AppComponent.getWebsocketConfig(singletonComponent).get();
            KeyValueStore keyValueStore = (KeyValueStore) AppComponent.getDialogStore(singletonComponent).get();
            AudioPlayer audioPlayer = (AudioPlayer) ViewModelFactory.getAudioPlayerProvider(viewModelFactory).get();
            AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
            StartCallUseCase startCallUseCase =
                (StartCallUseCase) ViewModelFactory.getStartCallUseCaseProvider(viewModelFactory).get();
            EndCallUseCase endCallUseCase =
                (EndCallUseCase) ViewModelFactory.getEndCallUseCaseProvider(viewModelFactory).get();
            SendMessageUseCase sendMessageUseCase =
                (SendMessageUseCase) ViewModelFactory.getSendMessageUseCaseProvider(viewModelFactory).get();
            AudioVoicePlayer audioVoicePlayer = AppComponent.newAudioPlayer(singletonComponent);
            ListenAIMessageUseCase listenAiMessageUseCase =
                (ListenAIMessageUseCase) ViewModelFactory.getListenAiMessageUseCaseProvider(viewModelFactory).get();
            PlayingVoiceUseCase playingVoiceUseCase =
                (PlayingVoiceUseCase) ViewModelFactory.getPlayingVoiceUseCaseProvider(viewModelFactory).get();
            EditMessageUseCase editMessageUseCase =
                (EditMessageUseCase) ViewModelFactory.getEditMessageUseCaseProvider(viewModelFactory).get();
            SavedStateHandle savedStateHandle = ViewModelFactory.getSavedStateHandle(viewModelFactory);
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new CallViewModel(callAudioManager, analyticsManager, keyValueStore, audioPlayer,
                aiDataListScope, startCallUseCase, endCallUseCase, sendMessageUseCase, audioVoicePlayer,
                listenAiMessageUseCase, playingVoiceUseCase, editMessageUseCase, savedStateHandle, settingsApi,
                application, userFlowProvider);
          }
        // Cases 38, 39, 41 and 42 wrap only the message repository. Case 40 adds the user
        // repository as its second argument.
        case 38:
          {
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            return (T) new StartCallUseCase(messageRepository);
          }
        case 39:
          {
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            return (T) new EndCallUseCase(messageRepository);
          }
        case 40:
          {
            UserRepository userRepository =
                (UserRepository) AppComponent.getUserRepositoryProvider(singletonComponent).get();
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            return (T) new SendMessageUseCase(messageRepository, userRepository);
          }
        case 41:
          {
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            return (T) new ListenAIMessageUseCase(messageRepository);
          }
        case 42:
          {
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            return (T) new EditMessageUseCase(messageRepository);
          }
        // CampaignsViewModel takes the campaign repository straight from AppComponent, not through
        // a use case.
        case 43:
          {
            CampaignRepository campaignRepository =
                (CampaignRepository) AppComponent.getCampaignRepositoryProvider(singletonComponent).get();
            AnalyticsManager analyticsManager =
                (AnalyticsManager) AppComponent.getWebsocketConfig(singletonComponent).get();
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new CampaignsViewModel(campaignRepository, analyticsManager, settingsApi, application,
                userFlowProvider);
          }
        // ChangeEmailViewModel takes a UserRepository from getUserRepositoryProvider, read
        // directly rather than through a use case.
        case 44:
          {
            UserRepository userRepository =
                (UserRepository) AppComponent.getUserRepositoryProvider(singletonComponent).get();
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new ChangeEmailViewModel(settingsApi, userRepository, userFlowProvider, application);
          }
        // ChatListViewModel takes 14 arguments. Here the SavedStateHandle comes after the
        // Application, the reverse of most branches.
        case 45:
          {
            AnalyticsManager analyticsManager =
                (AnalyticsManager) AppComponent.getWebsocketConfig(singletonComponent).get();
            GetChatListUseCase getChatListUseCase =
                (GetChatListUseCase) ViewModelFactory.getChatListUseCaseProvider(viewModelFactory).get();
            UpdateUnreadCountUseCase updateUnreadCountUseCase =
                (UpdateUnreadCountUseCase) ViewModelFactory.getUpdateUnreadCountUseCaseProvider(viewModelFactory)
                    .get();
            HideChatUseCase hideChatUseCase =
                (HideChatUseCase) ViewModelFactory.getHideChatUseCaseProvider(viewModelFactory).get();
            AppComponent component = viewModelFactory.singletonComponent;
            // searchRepositoryProvider is read twice, once for each search-history use case.
            // HomeViewModel (case 80) repeats the same pair.
            SearchRepository searchRepository = component.searchRepositoryProvider.get();
            FetchSearchHistoryUseCase fetchSearchHistoryUseCase = new FetchSearchHistoryUseCase(searchRepository);
            SearchRepository deleteSearchRepository = component.searchRepositoryProvider.get();
            DeleteSearchHistoryUseCase deleteSearchHistoryUseCase =
                new DeleteSearchHistoryUseCase(deleteSearchRepository);
            SignOutUseCase signOutUseCase = ViewModelFactory.provideSignOutUseCase(viewModelFactory);
            GetUnreadMessageCountUseCase getUnreadMessageCountUseCase =
                (GetUnreadMessageCountUseCase) ViewModelFactory.getUnreadMessageCountUseCaseProvider(viewModelFactory)
                    .get();
            MarkAsReadUseCase markAsReadUseCase =
                (MarkAsReadUseCase) ViewModelFactory.getMarkAsReadUseCaseProvider(viewModelFactory).get();
            AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            SavedStateHandle savedStateHandle = ViewModelFactory.getSavedStateHandle(viewModelFactory);
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new ChatListViewModel(analyticsManager, getChatListUseCase, updateUnreadCountUseCase,
                hideChatUseCase, fetchSearchHistoryUseCase, deleteSearchHistoryUseCase, signOutUseCase,
                getUnreadMessageCountUseCase, markAsReadUseCase, aiDataListScope, settingsApi, application,
                savedStateHandle, userFlowProvider);
          }
        // Cases 46 and 47 each wrap the chat-list repository in one use case.
        case 46:
          {
            ChatRepository chatListRepository =
                (ChatRepository) AppComponent.getChatListRepositoryProvider(singletonComponent).get();
            return (T) new GetChatListUseCase(chatListRepository);
          }
        case 47:
          {
            ChatRepository chatListRepository =
                (ChatRepository) AppComponent.getChatListRepositoryProvider(singletonComponent).get();
            return (T) new HideChatUseCase(chatListRepository);
          }
        // MarkAsReadUseCase wraps the message repository and is read by both cases 45 and 49.
        case 48:
          {
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            return (T) new MarkAsReadUseCase(messageRepository);
          }
        // ChatViewModel is the largest branch: 45 positional arguments. It reads ids 5 to 61 where
        // it needs them, takes the id 21 search use case through MessageSearcher, and builds
        // tutorial, AI, app-state and message-user use cases inline or through helpers.
        case 49:
          {
            AnalyticsManager analyticsManager =
                (AnalyticsManager) AppComponent.getWebsocketConfig(singletonComponent).get();
            MessageSearcher messageSearcher = ViewModelFactory.provideMessageSearcher(viewModelFactory);
            ConnectionChecker connectionChecker =
                (ConnectionChecker) AppComponent.getConnectionCheckerProvider(singletonComponent).get();
            HistoryApi historyApi = (HistoryApi) AppComponent.getHistoryApiProvider(singletonComponent).get();
            KeyValueStore keyValueStore = (KeyValueStore) AppComponent.getDialogStore(singletonComponent).get();
            AudioVoicePlayer audioVoicePlayer = AppComponent.newAudioPlayer(singletonComponent);
            AppComponent component = viewModelFactory.singletonComponent;
            ProfileRepository settingsRepository = component.settingsRepositoryProvider.get();
            GetTutorialStatusUseCase getTutorialStatusUseCase = new GetTutorialStatusUseCase(settingsRepository);
            UpdateTutorialStatusUseCase updateTutorialStatusUseCase =
                ViewModelFactory.provideUpdateTutorialStatusUseCase(viewModelFactory);
            // Three UserRepository values meet here. Two are separate preferences reads, fed to
            // FetchAIUseCase and GetAppStateUseCase; the third, providedUserRepository from
            // getUserRepositoryProvider, is the one passed to the constructor.
            UserRepository userRepository = component.preferences.get();
            AccountRepository accountRepository = component.encryptedStore.get();
            FetchAIUseCase fetchAiUseCase = new FetchAIUseCase(userRepository, accountRepository);
            UserRepository providedUserRepository =
                (UserRepository) AppComponent.getUserRepositoryProvider(singletonComponent).get();
            GetPushNotificationStateUseCase getPushNotificationStateUseCase =
                ViewModelFactory.provideGetPushNotificationStateUseCase(viewModelFactory);
            UserRepository appStateUserRepository = component.preferences.get();
            GetAppStateUseCase getAppStateUseCase = new GetAppStateUseCase(appStateUserRepository);
            UpdateAppStateUseCase updateAppStateUseCase =
                ViewModelFactory.provideUpdateAppStateUseCase(viewModelFactory);
            EditMessageUseCase editMessageUseCase =
                (EditMessageUseCase) ViewModelFactory.getEditMessageUseCaseProvider(viewModelFactory).get();
            FetchChatUseCase fetchChatUseCase =
                (FetchChatUseCase) ViewModelFactory.getFetchChatUseCaseProvider(viewModelFactory).get();
            AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
            AudioPlayer audioPlayer = (AudioPlayer) ViewModelFactory.getAudioPlayerProvider(viewModelFactory).get();
            FeedbackUseCase feedbackUseCase =
                (FeedbackUseCase) ViewModelFactory.getFeedbackUseCaseProvider(viewModelFactory).get();
            MarkAsReadUseCase markAsReadUseCase =
                (MarkAsReadUseCase) ViewModelFactory.getMarkAsReadUseCaseProvider(viewModelFactory).get();
            FetchPastMessagesUseCase fetchPastMessagesUseCase =
                (FetchPastMessagesUseCase) ViewModelFactory.getFetchPastMessagesUseCaseProvider(viewModelFactory)
                    .get();
            PlayingVoiceUseCase playingVoiceUseCase =
                (PlayingVoiceUseCase) ViewModelFactory.getPlayingVoiceUseCaseProvider(viewModelFactory).get();
            GetUnreadChatCountUseCase getUnreadChatCountUseCase =
                (GetUnreadChatCountUseCase) ViewModelFactory.getUnreadChatCountUseCaseProvider(viewModelFactory)
                    .get();
            ListenIncomePastMessageUseCase listenIncomeMessageUseCase =
                (ListenIncomePastMessageUseCase) ViewModelFactory.getListenIncomeMessageUseCaseProvider(viewModelFactory)
                    .get();
            UpdateReplyTimeUseCase updateReplyTimeUseCase =
                (UpdateReplyTimeUseCase) ViewModelFactory.getUpdateReplyTimeUseCaseProvider(viewModelFactory).get();
            FetchPastMessagesAroundUseCase fetchPastMessagesAroundUseCase =
                (FetchPastMessagesAroundUseCase) ViewModelFactory
                    .getFetchPastMessagesAroundUseCaseProvider(viewModelFactory).get();
            DeleteMessageUseCase deleteMessageUseCase =
                (DeleteMessageUseCase) ViewModelFactory.getDeleteMessageUseCaseProvider(viewModelFactory).get();
            SendMessageUseCase sendMessageUseCase =
                (SendMessageUseCase) ViewModelFactory.getSendMessageUseCaseProvider(viewModelFactory).get();
            DeletePhotoUseCase deletePhotoUseCase =
                (DeletePhotoUseCase) ViewModelFactory.getDeletePhotoUseCaseProvider(viewModelFactory).get();
            StorePhotoUseCase storePhotoUseCase =
                (StorePhotoUseCase) ViewModelFactory.getStorePhotoUseCaseProvider(viewModelFactory).get();
            MessageUserUseCase messageUserUseCase = ViewModelFactory.provideMessageUserUseCase(viewModelFactory);
            GetPhotoListUseCase getPhotoListUseCase =
                (GetPhotoListUseCase) ViewModelFactory.getPhotoListUseCaseProvider(viewModelFactory).get();
            // As in case 26, the ProfileRepository passed to the constructor comes from
            // AppComponent.getSettingsRepositoryProvider. The tutorial use case took its own read
            // of settingsRepositoryProvider.
            ProfileRepository providedSettingsRepository =
                (ProfileRepository) AppComponent.getSettingsRepositoryProvider(singletonComponent).get();
            ScreenshotRepository screenshotRepository =
                (ScreenshotRepository) AppComponent.getScreenshotRepositoryProvider(singletonComponent).get();
            EmailService emailService = ViewModelFactory.provideEmailService(viewModelFactory);
            NotifyAdViewsUseCase notifyAdViewsUseCase =
                (NotifyAdViewsUseCase) ViewModelFactory.getNotifyAdViewsUseCaseProvider(viewModelFactory).get();
            // EditMessageStatusSource and ScreenshotRepository are read only by this branch.
            EditMessageStatusSource editMessageStatusSource =
                (EditMessageStatusSource) AppComponent.getEditMessageStatusSourceProvider(singletonComponent).get();
            LeaveChatUseCase leaveChatUseCase =
                (LeaveChatUseCase) ViewModelFactory.getLeaveChatUseCaseProvider(viewModelFactory).get();
            SearchMessageInChatUseCase searchMessageInChatUseCase =
                (SearchMessageInChatUseCase) ViewModelFactory.getSearchMessageInChatUseCaseProvider(viewModelFactory)
                    .get();
            GetChatThemeUseCase getChatThemeUseCase =
                (GetChatThemeUseCase) ViewModelFactory.getChatThemeUseCaseProvider(viewModelFactory).get();
            UpdateChatThemeUseCase updateChatThemeUseCase =
                (UpdateChatThemeUseCase) ViewModelFactory.getUpdateChatThemeUseCaseProvider(viewModelFactory).get();
            GetFontSizeUseCase getFontSizeUseCase =
                (GetFontSizeUseCase) ViewModelFactory.getFontSizeUseCaseProvider(viewModelFactory).get();
            SavedStateHandle savedStateHandle = ViewModelFactory.getSavedStateHandle(viewModelFactory);
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new ChatViewModel(analyticsManager, messageSearcher, connectionChecker, historyApi,
                keyValueStore, audioVoicePlayer, getTutorialStatusUseCase, updateTutorialStatusUseCase,
                fetchAiUseCase, providedUserRepository, getPushNotificationStateUseCase, getAppStateUseCase,
                updateAppStateUseCase, editMessageUseCase, fetchChatUseCase, aiDataListScope, audioPlayer,
                feedbackUseCase, markAsReadUseCase, fetchPastMessagesUseCase, playingVoiceUseCase,
                getUnreadChatCountUseCase, listenIncomeMessageUseCase, updateReplyTimeUseCase,
                fetchPastMessagesAroundUseCase, deleteMessageUseCase, sendMessageUseCase, deletePhotoUseCase,
                storePhotoUseCase, messageUserUseCase, getPhotoListUseCase, providedSettingsRepository,
                screenshotRepository, emailService, notifyAdViewsUseCase, editMessageStatusSource,
                leaveChatUseCase, searchMessageInChatUseCase, getChatThemeUseCase, updateChatThemeUseCase,
                getFontSizeUseCase, savedStateHandle, settingsApi, application, userFlowProvider);
          }
        // FeedbackUseCase takes the message repository first and the user repository second.
        case 50:
          {
            UserRepository userRepository =
                (UserRepository) AppComponent.getUserRepositoryProvider(singletonComponent).get();
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            return (T) new FeedbackUseCase(messageRepository, userRepository);
          }
        // UpdateReplyTimeUseCase wraps the chat-list repository. It is read by ChatViewModel and
        // by both ReplyTimeSettingsViewModel branches (97, 98).
        case 51:
          {
            ChatRepository chatListRepository =
                (ChatRepository) AppComponent.getChatListRepositoryProvider(singletonComponent).get();
            return (T) new UpdateReplyTimeUseCase(chatListRepository);
          }
        // Same shape as case 50: message repository first, user repository second.
        case 52:
          {
            UserRepository userRepository =
                (UserRepository) AppComponent.getUserRepositoryProvider(singletonComponent).get();
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            return (T) new FetchPastMessagesAroundUseCase(messageRepository, userRepository);
          }
        // DeletePhotoUseCase wraps the message repository only.
        case 53:
          {
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            return (T) new DeletePhotoUseCase(messageRepository);
          }
        // StorePhotoUseCase takes the data repository first, then the message repository.
        case 54:
          {
            AiDataInteractionRepository dataRepository =
                (AiDataInteractionRepository) AppComponent.getDataRepositoryProvider(singletonComponent).get();
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            return (T) new StorePhotoUseCase(dataRepository, messageRepository);
          }
        // GetPhotoListUseCase wraps the message repository.
        case 55:
          {
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            return (T) new GetPhotoListUseCase(messageRepository);
          }
        // NotifyAdViewsUseCase is built on the settings repository, like the theme and font-size
        // use cases at ids 59 to 61.
        case 56:
          {
            ProfileRepository settingsRepository =
                (ProfileRepository) AppComponent.getSettingsRepositoryProvider(singletonComponent).get();
            return (T) new NotifyAdViewsUseCase(settingsRepository);
          }
        // LeaveChatUseCase wraps the chat-list repository.
        case 57:
          {
            ChatRepository chatListRepository =
                (ChatRepository) AppComponent.getChatListRepositoryProvider(singletonComponent).get();
            return (T) new LeaveChatUseCase(chatListRepository);
          }
        // SearchMessageInChatUseCase wraps only the message repository, unlike id 21, which also
        // takes the user repository.
        case 58:
          {
            CallRepository messageRepository =
                (CallRepository) AppComponent.getMessageRepositoryProvider(singletonComponent).get();
            return (T) new SearchMessageInChatUseCase(messageRepository);
          }
        // Cases 59 to 61 each wrap the settings repository in one use case, all read by
        // ChatViewModel.
        case 59:
          {
            ProfileRepository settingsRepository =
                (ProfileRepository) AppComponent.getSettingsRepositoryProvider(singletonComponent).get();
            return (T) new GetChatThemeUseCase(settingsRepository);
          }
        case 60:
          {
            ProfileRepository settingsRepository =
                (ProfileRepository) AppComponent.getSettingsRepositoryProvider(singletonComponent).get();
            return (T) new UpdateChatThemeUseCase(settingsRepository);
          }
        case 61:
          {
            ProfileRepository settingsRepository =
                (ProfileRepository) AppComponent.getSettingsRepositoryProvider(singletonComponent).get();
            return (T) new GetFontSizeUseCase(settingsRepository);
          }
        // CommentListViewModel and DynamicDataViewModel (72) take the same 12 trailing arguments.
        // They differ only in their first argument, the data-comments or dynamic-data fetcher.
        case 62:
          {
            FetchDataCommentsUseCase fetchDataCommentsUseCase =
                ViewModelFactory.provideFetchDataCommentsUseCase(viewModelFactory);
            AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
            LikeDataUseCase likeDataUseCase =
                (LikeDataUseCase) ViewModelFactory.getLikeDataUseCaseProvider(viewModelFactory).get();
            UnlikeDataUseCase unlikeDataUseCase =
                (UnlikeDataUseCase) ViewModelFactory.getUnlikeDataUseCaseProvider(viewModelFactory).get();
            PostCommentUseCase postCommentUseCase =
                (PostCommentUseCase) ViewModelFactory.getPostCommentUseCaseProvider(viewModelFactory).get();
            DeleteCommentUseCase deleteCommentUseCase =
                (DeleteCommentUseCase) ViewModelFactory.getDeleteCommentUseCaseProvider(viewModelFactory).get();
            DeleteDataUseCase deleteDataUseCase =
                (DeleteDataUseCase) ViewModelFactory.getDeleteDataUseCaseProvider(viewModelFactory).get();
            ShareDataUseCase shareDataUseCase =
                (ShareDataUseCase) ViewModelFactory.getShareDataUseCaseProvider(viewModelFactory).get();
            SendReportUseCase sendReportUseCase = ViewModelFactory.provideSendReportUseCase(viewModelFactory);
            EmailService emailService = ViewModelFactory.provideEmailService(viewModelFactory);
            SavedStateHandle savedStateHandle = ViewModelFactory.getSavedStateHandle(viewModelFactory);
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            return (T) new CommentListViewModel(fetchDataCommentsUseCase, aiDataListScope, likeDataUseCase,
                unlikeDataUseCase, postCommentUseCase, deleteCommentUseCase, deleteDataUseCase, shareDataUseCase,
                sendReportUseCase, emailService, savedStateHandle, settingsApi, application);
          }
        // ConversationModelSelectViewModel takes the dialog store, analytics, the handle,
        // settings, the Application and a UserFlowProvider.
        case 63:
          {
            KeyValueStore keyValueStore = (KeyValueStore) AppComponent.getDialogStore(singletonComponent).get();
            AnalyticsManager analyticsManager =
                (AnalyticsManager) AppComponent.getWebsocketConfig(singletonComponent).get();
            SavedStateHandle savedStateHandle = ViewModelFactory.getSavedStateHandle(viewModelFactory);
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new ConversationModelSelectViewModel(keyValueStore, analyticsManager, savedStateHandle,
                settingsApi, application, userFlowProvider);
          }
        // CreateAIViewModel takes 12 arguments. It repeats case 3's inline
        // FetchConversationModelUseCase and adds the create-new-AI helper and the AI category
        // repository.
        case 64:
          {
            AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
            ConversationModelRepository conversationModelRepository =
                viewModelFactory.singletonComponent.settingsStore.get();
            FetchConversationModelUseCase fetchConversationModelUseCase =
                new FetchConversationModelUseCase(conversationModelRepository);
            KeyValueStore keyValueStore = (KeyValueStore) AppComponent.getDialogStore(singletonComponent).get();
            PasswordUseCase passwordUseCase = ViewModelFactory.provideAuthService(viewModelFactory);
            CreateNewAIUseCase createNewAiUseCase = ViewModelFactory.provideCreateNewAiUseCase(viewModelFactory);
            ResourceProvider resourceProvider = ViewModelFactory.provideResourceProvider(viewModelFactory);
            AccountRepository accountRepository =
                (AccountRepository) AppComponent.getAccountRepositoryProvider(singletonComponent).get();
            AnalyticsManager analyticsManager =
                (AnalyticsManager) AppComponent.getWebsocketConfig(singletonComponent).get();
            AiCategoryRepository aiCategoryRepository =
                (AiCategoryRepository) AppComponent.getAiCategoryRepositoryProvider(singletonComponent).get();
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new CreateAIViewModel(aiDataListScope, fetchConversationModelUseCase, keyValueStore,
                passwordUseCase, createNewAiUseCase, resourceProvider, accountRepository, analyticsManager,
                aiCategoryRepository, settingsApi, application, userFlowProvider);
          }
        // CreateGroupViewModel takes id 66 and a new CreateNewGroupUseCase.
        case 65:
          {
            FetchGroupCandidateMemberListUseCase fetchGroupCandidateMemberListUseCase =
                (FetchGroupCandidateMemberListUseCase) ViewModelFactory
                    .getFetchGroupCandidateMemberListUseCaseProvider(viewModelFactory).get();
            CreateNewGroupUseCase createNewGroupUseCase =
                ViewModelFactory.provideCreateNewGroupUseCase(viewModelFactory);
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new CreateGroupViewModel(fetchGroupCandidateMemberListUseCase, createNewGroupUseCase,
                settingsApi, application, userFlowProvider);
          }
        // FetchGroupCandidateMemberListUseCase is built on the group repository.
        case 66:
          {
            GroupRepository groupRepository =
                (GroupRepository) AppComponent.getGroupRepositoryProvider(singletonComponent).get();
            return (T) new FetchGroupCandidateMemberListUseCase(groupRepository);
          }
        // From this branch on, factory state is read through fields such as
        // viewModelFactory.savedStateHandle or viewModelFactory.xxxProvider.get(). The static get*
        // helpers return exactly those fields, so the objects reached are the same.
        case 67:
          {
            GetCreatingsUseCase getCreatingsUseCase = ViewModelFactory.provideGetCreatingsUseCase(viewModelFactory);
            FollowUseCase followUseCase = ViewModelFactory.provideFollowUseCase(viewModelFactory);
            AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
            SavedStateHandle savedStateHandle = viewModelFactory.savedStateHandle;
            SettingsApi settingsApi = (SettingsApi) AppComponent.getSettingsApi(singletonComponent).get();
            Application application = v.a_2.a(AppComponent.getApplicationContextModule(singletonComponent));
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new CreatingListViewModel(getCreatingsUseCase, followUseCase, analyticsManager,
                savedStateHandle, settingsApi, application, userFlowProvider);
          }
        // DataListViewModel takes 23 arguments. It passes the update continuous-play flag use case
        // before the get flag use case, the reverse of case 3's order.
        case 68:
          {
            AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
            AudioVoicePlayer audioVoicePlayer = AppComponent.newAudioPlayer(singletonComponent);
            FetchLikeDataUseCase fetchLikeDataUseCase = ViewModelFactory.provideFetchLikeDataUseCase(viewModelFactory);
            FetchUserCommentDataUseCase fetchUserCommentDataUseCase =
                ViewModelFactory.provideFetchUserCommentDataUseCase(viewModelFactory);
            FetchAiDataUseCase fetchAiDataUseCase = viewModelFactory.fetchAiDataUseCaseProvider.get();
            UpdateContinuousPlayFlagUseCase updateContinuousPlayFlagUseCase =
                viewModelFactory.updateContinuousPlayFlagUseCaseProvider.get();
            GetContinuousPlayFlagUseCase getContinuousPlayFlagUseCase =
                viewModelFactory.continuousPlayFlagUseCaseProvider.get();
            FetchTeacherDataUseCase fetchTeacherDataUseCase = viewModelFactory.fetchTeacherDataUseCaseProvider.get();
            PlayingVoiceUseCase playingVoiceUseCase = viewModelFactory.playingVoiceUseCaseProvider.get();
            AudioPlayer audioPlayer = viewModelFactory.audioPlayerProvider.get();
            AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
            LikeDataUseCase likeDataUseCase = viewModelFactory.likeDataUseCaseProvider.get();
            UnlikeDataUseCase unlikeDataUseCase = viewModelFactory.unlikeDataUseCaseProvider.get();
            PostCommentUseCase postCommentUseCase = viewModelFactory.postCommentUseCaseProvider.get();
            DeleteCommentUseCase deleteCommentUseCase = viewModelFactory.deleteCommentUseCaseProvider.get();
            DeleteDataUseCase deleteDataUseCase = viewModelFactory.deleteDataUseCaseProvider.get();
            ShareDataUseCase shareDataUseCase = viewModelFactory.shareDataUseCaseProvider.get();
            SendReportUseCase sendReportUseCase = ViewModelFactory.provideSendReportUseCase(viewModelFactory);
            EmailService emailService = ViewModelFactory.provideEmailService(viewModelFactory);
            SavedStateHandle savedStateHandle = viewModelFactory.savedStateHandle;
            // From here on, SettingsApi and the context module are read from singletonComponent
            // fields, not through AppComponent's static accessors.
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new DataListViewModel(analyticsManager, audioVoicePlayer, fetchLikeDataUseCase,
                fetchUserCommentDataUseCase, fetchAiDataUseCase, updateContinuousPlayFlagUseCase,
                getContinuousPlayFlagUseCase, fetchTeacherDataUseCase, playingVoiceUseCase, audioPlayer,
                aiDataListScope, likeDataUseCase, unlikeDataUseCase, postCommentUseCase, deleteCommentUseCase,
                deleteDataUseCase, shareDataUseCase, sendReportUseCase, emailService, savedStateHandle, settingsApi,
                application, userFlowProvider);
          }
        // DeleteAIViewModel takes only the delete helper, settings and the Application.
        case 69:
          {
            DeleteAIUseCase deleteAiUseCase = ViewModelFactory.provideDeleteAiUseCase(viewModelFactory);
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            return (T) new DeleteAIViewModel(deleteAiUseCase, settingsApi, application);
          }
        // DeleteGroupViewModel mirrors case 69 with the group deletion use case.
        case 70:
          {
            DeleteGroupUseCase deleteGroupUseCase = ViewModelFactory.provideDeleteGroupUseCase(viewModelFactory);
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            return (T) new DeleteGroupViewModel(deleteGroupUseCase, settingsApi, application);
          }
        // DeleteUserViewModel takes two deletion use cases, both built on preferences, plus a new
        // AiDataListScope.
        case 71:
          {
            AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
            UserDeletionUseCase userDeletionUseCase = ViewModelFactory.provideUserDeletionUseCase(viewModelFactory);
            DeleteUserUseCase deleteUserUseCase = ViewModelFactory.provideDeleteUserUseCase(viewModelFactory);
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            return (T) new DeleteUserViewModel(aiDataListScope, userDeletionUseCase, deleteUserUseCase, settingsApi,
                application);
          }
        // Same trailing group of 12 arguments as case 62, led by the dynamic-data fetcher.
        case 72:
          {
            FetchDynamicDataUseCase fetchDynamicDataUseCase =
                ViewModelFactory.provideFetchDynamicDataUseCase(viewModelFactory);
            AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
            LikeDataUseCase likeDataUseCase = viewModelFactory.likeDataUseCaseProvider.get();
            UnlikeDataUseCase unlikeDataUseCase = viewModelFactory.unlikeDataUseCaseProvider.get();
            PostCommentUseCase postCommentUseCase = viewModelFactory.postCommentUseCaseProvider.get();
            DeleteCommentUseCase deleteCommentUseCase = viewModelFactory.deleteCommentUseCaseProvider.get();
            DeleteDataUseCase deleteDataUseCase = viewModelFactory.deleteDataUseCaseProvider.get();
            ShareDataUseCase shareDataUseCase = viewModelFactory.shareDataUseCaseProvider.get();
            SendReportUseCase sendReportUseCase = ViewModelFactory.provideSendReportUseCase(viewModelFactory);
            EmailService emailService = ViewModelFactory.provideEmailService(viewModelFactory);
            SavedStateHandle savedStateHandle = viewModelFactory.savedStateHandle;
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            return (T) new DynamicDataViewModel(fetchDynamicDataUseCase, aiDataListScope, likeDataUseCase,
                unlikeDataUseCase, postCommentUseCase, deleteCommentUseCase, deleteDataUseCase, shareDataUseCase,
                sendReportUseCase, emailService, savedStateHandle, settingsApi, application);
          }
        // FollowListViewModel receives both the follow-list getter (follow repository) and
        // FollowUseCase (relationship repository).
        case 73:
          {
            AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
            GetFollowListUseCase getFollowListUseCase = ViewModelFactory.provideGetFollowListUseCase(viewModelFactory);
            FollowUseCase followUseCase = ViewModelFactory.provideFollowUseCase(viewModelFactory);
            UpdateChatProfileUseCase updateChatProfileUseCase = ViewModelFactory.provideAccountSync(viewModelFactory);
            SavedStateHandle savedStateHandle = viewModelFactory.savedStateHandle;
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new FollowListViewModel(analyticsManager, getFollowListUseCase, followUseCase,
                updateChatProfileUseCase, savedStateHandle, settingsApi, application, userFlowProvider);
          }
        // GroupMemberListViewModel takes ids 22 and 66 together with a new
        // UpdateGroupMemberUseCase.
        case 74:
          {
            AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
            FetchChatUseCase fetchChatUseCase = viewModelFactory.fetchChatUseCaseProvider.get();
            FetchGroupCandidateMemberListUseCase fetchGroupCandidateMemberListUseCase =
                viewModelFactory.fetchGroupCandidateMemberListUseCaseProvider.get();
            UpdateGroupMemberUseCase updateGroupMemberUseCase =
                ViewModelFactory.provideUpdateGroupMemberUseCase(viewModelFactory);
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            return (T) new GroupMemberListViewModel(analyticsManager, fetchChatUseCase,
                fetchGroupCandidateMemberListUseCase, updateGroupMemberUseCase, settingsApi, application);
          }
        // GroupProfileViewModel takes 10 arguments, including id 76 and a new UpdateGroupUseCase.
        case 75:
          {
            AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
            FetchGroupUseCase fetchGroupUseCase = viewModelFactory.fetchGroupUseCaseProvider.get();
            UpdateGroupUseCase updateGroupUseCase = ViewModelFactory.provideUpdateGroupUseCase(viewModelFactory);
            ResourceProvider resourceProvider = ViewModelFactory.provideResourceProvider(viewModelFactory);
            AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
            EmailService emailService = ViewModelFactory.provideEmailService(viewModelFactory);
            SavedStateHandle savedStateHandle = viewModelFactory.savedStateHandle;
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new GroupProfileViewModel(analyticsManager, fetchGroupUseCase, updateGroupUseCase,
                resourceProvider, aiDataListScope, emailService, savedStateHandle, settingsApi, application,
                userFlowProvider);
          }
        // FetchGroupUseCase is built on the group repository read from the component field.
        case 76:
          {
            GroupRepository groupRepository = singletonComponent.groupRepositoryProvider.get();
            return (T) new FetchGroupUseCase(groupRepository);
          }
        // HelpViewModel takes the chat-list repository itself, not the id 4 ChatRepository
        // wrapper.
        case 77:
          {
            ChatRepository chatListRepository = singletonComponent.chatListRepositoryProvider.get();
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            return (T) new HelpViewModel(chatListRepository, settingsApi, application);
          }
        // HiddenChatListViewModel takes ids 79 and 47, the hidden-list getter and the hide use
        // case.
        case 78:
          {
            AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
            GetHiddenChatListUseCase getHiddenChatListUseCase = viewModelFactory.hiddenChatListUseCaseProvider.get();
            HideChatUseCase hideChatUseCase = viewModelFactory.hideChatUseCaseProvider.get();
            SavedStateHandle savedStateHandle = viewModelFactory.savedStateHandle;
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new HiddenChatListViewModel(analyticsManager, getHiddenChatListUseCase, hideChatUseCase,
                savedStateHandle, settingsApi, application, userFlowProvider);
          }
        // GetHiddenChatListUseCase wraps the chat-list repository.
        case 79:
          {
            ChatRepository chatListRepository = singletonComponent.chatListRepositoryProvider.get();
            return (T) new GetHiddenChatListUseCase(chatListRepository);
          }
        // HomeViewModel takes the home and recommendation repositories directly, plus two
        // search-history use cases, each over its own read of searchRepositoryProvider.
        case 80:
          {
            FeatureCategoryRepository homeRepository = singletonComponent.homeRepositoryProvider.get();
            RecommendationRepository recommendationRepository =
                singletonComponent.recommendationRepositoryProvider.get();
            SearchRepository searchRepository = viewModelFactory.singletonComponent.searchRepositoryProvider.get();
            FetchSearchHistoryUseCase fetchSearchHistoryUseCase = new FetchSearchHistoryUseCase(searchRepository);
            SearchRepository deleteSearchRepository =
                viewModelFactory.singletonComponent.searchRepositoryProvider.get();
            DeleteSearchHistoryUseCase deleteSearchHistoryUseCase =
                new DeleteSearchHistoryUseCase(deleteSearchRepository);
            AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new HomeViewModel(homeRepository, recommendationRepository, fetchSearchHistoryUseCase,
                deleteSearchHistoryUseCase, analyticsManager, settingsApi, application, userFlowProvider);
          }
        // InvitationCampaignViewModel shares the campaign repository with cases 43 and 82 and adds
        // an EmailService.
        case 81:
          {
            CampaignRepository campaignRepository = singletonComponent.campaignRepositoryProvider.get();
            EmailService emailService = ViewModelFactory.provideEmailService(viewModelFactory);
            AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new InvitationCampaignViewModel(campaignRepository, emailService, analyticsManager,
                settingsApi, application, userFlowProvider);
          }
        // InvitationCodeRegistrationViewModel is case 81 without the EmailService.
        case 82:
          {
            CampaignRepository campaignRepository = singletonComponent.campaignRepositoryProvider.get();
            AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new InvitationCodeRegistrationViewModel(campaignRepository, analyticsManager, settingsApi,
                application, userFlowProvider);
          }
        // JoinedGroupListViewModel takes id 84.
        case 83:
          {
            AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
            FetchGroupListUseCase fetchGroupListUseCase = viewModelFactory.fetchGroupListUseCaseProvider.get();
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new JoinedGroupListViewModel(analyticsManager, fetchGroupListUseCase, settingsApi,
                application, userFlowProvider);
          }
        // FetchGroupListUseCase is built on the chat-list repository, not the group repository.
        case 84:
          {
            ChatRepository chatListRepository = singletonComponent.chatListRepositoryProvider.get();
            return (T) new FetchGroupListUseCase(chatListRepository);
          }
        // MainViewModel takes 11 arguments. It is the only reader of ids 86 and 87, the
        // LaunchUseCase, the ConnectionChecker read from its field, and the AudioSessionManager.
        case 85:
          {
            AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
            AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
            GetPushNotificationStateUseCase getPushNotificationStateUseCase =
                ViewModelFactory.provideGetPushNotificationStateUseCase(viewModelFactory);
            ListenMessageStatusUseCase listenMessageStatusUseCase =
                viewModelFactory.listenMessageStatusUseCaseProvider.get();
            LaunchUseCase launchUseCase = ViewModelFactory.provideLaunchUseCase(viewModelFactory);
            ConnectionChecker connectionChecker = singletonComponent.connectionCheckerProvider.get();
            BackgroundAudioPlayer backgroundAudioPlayer = viewModelFactory.backgroundAudioPlayerProvider.get();
            UserRepository userRepository = singletonComponent.preferences.get();
            AudioSessionManager audioSessionManager = singletonComponent.audioSessionManagerProvider.get();
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            return (T) new MainViewModel(analyticsManager, aiDataListScope, getPushNotificationStateUseCase,
                listenMessageStatusUseCase, launchUseCase, connectionChecker, backgroundAudioPlayer, userRepository,
                audioSessionManager, settingsApi, application);
          }
        // ListenMessageStatusUseCase wraps the message repository.
        case 86:
          {
            CallRepository messageRepository = singletonComponent.messageRepositoryProvider.get();
            return (T) new ListenMessageStatusUseCase(messageRepository);
          }
        // BackgroundAudioPlayer takes the same three repositories, in the same order, as id 10's
        // AudioPlayer.
        case 87:
          {
            CallRepository messageRepository = singletonComponent.messageRepositoryProvider.get();
            AiDataInteractionRepository dataRepository = singletonComponent.dataRepositoryProvider.get();
            VoiceDataRepository voiceDataRepository = singletonComponent.voiceDataRepositoryProvider.get();
            return (T) new BackgroundAudioPlayer(messageRepository, dataRepository, voiceDataRepository);
          }
        // CyreLioListViewModel takes ids 89 and 90.
        case 88:
          {
            AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
            GetCyreLioListUseCase getCyreLioListUseCase = viewModelFactory.cyreLioListUseCaseProvider.get();
            MuteChatUseCase muteChatUseCase = viewModelFactory.muteChatUseCaseProvider.get();
            SavedStateHandle savedStateHandle = viewModelFactory.savedStateHandle;
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new CyreLioListViewModel(analyticsManager, getCyreLioListUseCase, muteChatUseCase,
                savedStateHandle, settingsApi, application, userFlowProvider);
          }
        // Cases 89 and 90 each wrap the chat-list repository.
        case 89:
          {
            ChatRepository chatListRepository = singletonComponent.chatListRepositoryProvider.get();
            return (T) new GetCyreLioListUseCase(chatListRepository);
          }
        case 90:
          {
            ChatRepository chatListRepository = singletonComponent.chatListRepositoryProvider.get();
            return (T) new MuteChatUseCase(chatListRepository);
          }
        // NotificationListViewModel takes a new FetchNotificationUseCase.
        case 91:
          {
            AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
            FetchNotificationUseCase fetchNotificationUseCase =
                ViewModelFactory.provideFetchNotificationUseCase(viewModelFactory);
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new NotificationListViewModel(analyticsManager, fetchNotificationUseCase, settingsApi,
                application, userFlowProvider);
          }
        // NotificationSettingsViewModel takes both the reader and the writer of the
        // push-notification state.
        case 92:
          {
            AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
            GetPushNotificationStateUseCase getPushNotificationStateUseCase =
                ViewModelFactory.provideGetPushNotificationStateUseCase(viewModelFactory);
            UpdatePushNotificationStateUseCase updatePushNotificationStateUseCase =
                ViewModelFactory.provideUpdatePushNotificationStateUseCase(viewModelFactory);
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new NotificationSettingsViewModel(analyticsManager, getPushNotificationStateUseCase,
                updatePushNotificationStateUseCase, settingsApi, application, userFlowProvider);
          }
        // PointHistoryViewModel takes the point-history repository directly.
        case 93:
          {
            PointHistoryRepository pointHistoryRepository = singletonComponent.pointHistoryRepositoryProvider.get();
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new PointHistoryViewModel(pointHistoryRepository, settingsApi, application, userFlowProvider);
          }
        // ProfileSearchResultViewModel takes 15 arguments: the profile search helper, followed by
        // the data-interaction group, the report and email helpers, settings, the Application and
        // a UserFlowProvider.
        case 94:
          {
            SearchProfileUseCase searchProfileUseCase = ViewModelFactory.provideSearchProfileUseCase(viewModelFactory);
            AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
            SavedStateHandle savedStateHandle = viewModelFactory.savedStateHandle;
            AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
            LikeDataUseCase likeDataUseCase = viewModelFactory.likeDataUseCaseProvider.get();
            UnlikeDataUseCase unlikeDataUseCase = viewModelFactory.unlikeDataUseCaseProvider.get();
            PostCommentUseCase postCommentUseCase = viewModelFactory.postCommentUseCaseProvider.get();
            DeleteCommentUseCase deleteCommentUseCase = viewModelFactory.deleteCommentUseCaseProvider.get();
            DeleteDataUseCase deleteDataUseCase = viewModelFactory.deleteDataUseCaseProvider.get();
            ShareDataUseCase shareDataUseCase = viewModelFactory.shareDataUseCaseProvider.get();
            SendReportUseCase sendReportUseCase = ViewModelFactory.provideSendReportUseCase(viewModelFactory);
            EmailService emailService = ViewModelFactory.provideEmailService(viewModelFactory);
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new ProfileSearchResultViewModel(searchProfileUseCase, analyticsManager, savedStateHandle,
                aiDataListScope, likeDataUseCase, unlikeDataUseCase, postCommentUseCase, deleteCommentUseCase,
                deleteDataUseCase, shareDataUseCase, sendReportUseCase, emailService, settingsApi, application,
                userFlowProvider);
          }
        // ReAuthenticationViewModel's only use case is a SignInUseCase built from preferences and
        // the Context, after the usual d1.a_2.j step.
        case 95:
          {
            AppComponent component = viewModelFactory.singletonComponent;
            UserRepository userRepository = component.preferences.get();
            Context context = component.applicationContextModule.a;
            d1.a_2.j(context);
            SignInUseCase signInUseCase = new SignInUseCase(userRepository, context);
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            return (T) new ReAuthenticationViewModel(signInUseCase, settingsApi, application);
          }
        // ReplacementListViewModel receives all three replacement use cases, each built on the
        // replacement repository.
        case 96:
          {
            AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
            FetchReplacementListUseCase fetchReplacementListUseCase =
                ViewModelFactory.provideFetchReplacementListUseCase(viewModelFactory);
            DeleteReplacementUseCase deleteReplacementUseCase =
                ViewModelFactory.provideDeleteReplacementUseCase(viewModelFactory);
            AddReplacementUseCase addReplacementUseCase =
                ViewModelFactory.provideAddReplacementUseCase(viewModelFactory);
            AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
            SavedStateHandle savedStateHandle = viewModelFactory.savedStateHandle;
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new ReplacementListViewModel(analyticsManager, fetchReplacementListUseCase,
                deleteReplacementUseCase, addReplacementUseCase, aiDataListScope, savedStateHandle, settingsApi,
                application, userFlowProvider);
          }
        // Both ReplyTimeSettingsViewModel branches read ids 22 and 51. This one, for the ai
        // package class, also takes an AnalyticsManager first.
        case 97:
          {
            AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
            FetchChatUseCase fetchChatUseCase = viewModelFactory.fetchChatUseCaseProvider.get();
            UpdateReplyTimeUseCase updateReplyTimeUseCase = viewModelFactory.updateReplyTimeUseCaseProvider.get();
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            return (T) new ReplyTimeSettingsViewModel(analyticsManager, fetchChatUseCase, updateReplyTimeUseCase,
                settingsApi, application);
          }
        // Same inputs as case 97 minus analytics. The class is named fully qualified because the
        // simple name already refers to the ai package class.
        case 98:
          {
            FetchChatUseCase fetchChatUseCase = viewModelFactory.fetchChatUseCaseProvider.get();
            UpdateReplyTimeUseCase updateReplyTimeUseCase = viewModelFactory.updateReplyTimeUseCaseProvider.get();
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            return (T) new ai.gartetra.gartetra.feature.presentation.feature.profile.group.time.ReplyTimeSettingsViewModel(
                fetchChatUseCase, updateReplyTimeUseCase, settingsApi, application);
          }
        // ReportIdentificationViewModel takes the identification-report helper, built on the
        // report repository.
        case 99:
          {
            PostReportIdentificationUseCase postReportIdentificationUseCase =
                ViewModelFactory.providePostReportIdentificationUseCase(viewModelFactory);
            SavedStateHandle savedStateHandle = viewModelFactory.savedStateHandle;
            AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
            SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
            Application application = v.a_2.a(singletonComponent.applicationContextModule);
            UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
            return (T) new ReportIdentificationViewModel(postReportIdentificationUseCase, savedStateHandle,
                analyticsManager, settingsApi, application, userFlowProvider);
          }
        // Every id from 0 to 99 has a case. This default is reached only by ids that get routed
        // here without being in that range, such as a negative id.
        default:
          throw new AssertionError(id);
      }
    }

    /**
     * Routes by id: range 0 goes to createInstance, range 1 to the switch below, any other range
     * throws. Like createInstance, every branch constructs a new object, so repeated calls return
     * distinct instances.
     */
    @Override
    public final T get() {
      int id = this.id;
      // ids 0-99 are built in createInstance(), ids 100-199 here
      int range = id / 100;
      if (range != 0) {
        if (range != 1) {
          throw new AssertionError(id);
        }
        AppComponent singletonComponent = this.singletonComponent;
        ViewModelFactory viewModelFactory = this.viewModelFactory;
        // Each case assigns instance and breaks, and the default throws, so instance is always
        // assigned before the cast at the end.
        Object instance;
        switch (id) {
          // ReportViewModel takes only the send-report helper, plus analytics, the handle,
          // settings, the Application and a UserFlowProvider.
          case 100:
            {
              AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
              SendReportUseCase sendReportUseCase = ViewModelFactory.provideSendReportUseCase(viewModelFactory);
              SavedStateHandle savedStateHandle = viewModelFactory.savedStateHandle;
              SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
              Application application = v.a_2.a(singletonComponent.applicationContextModule);
              UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
              instance = new ReportViewModel(analyticsManager, sendReportUseCase, savedStateHandle, settingsApi,
                  application, userFlowProvider);
              break;
            }
          // ResetPasswordViewModel and SecurityViewModel (102) each get their own
          // RequestPasswordResetUseCase over profileRepositoryProvider. Only SecurityViewModel
          // also takes a UserFlowProvider.
          case 101:
            {
              AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
              ProfileRepository profileRepository =
                  viewModelFactory.singletonComponent.profileRepositoryProvider.get();
              RequestPasswordResetUseCase requestPasswordResetUseCase =
                  new RequestPasswordResetUseCase(profileRepository);
              SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
              Application application = v.a_2.a(singletonComponent.applicationContextModule);
              instance = new ResetPasswordViewModel(analyticsManager, requestPasswordResetUseCase, settingsApi,
                  application);
              break;
            }
          case 102:
            {
              AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
              ProfileRepository profileRepository =
                  viewModelFactory.singletonComponent.profileRepositoryProvider.get();
              RequestPasswordResetUseCase requestPasswordResetUseCase =
                  new RequestPasswordResetUseCase(profileRepository);
              SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
              Application application = v.a_2.a(singletonComponent.applicationContextModule);
              UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
              instance = new SecurityViewModel(analyticsManager, requestPasswordResetUseCase, settingsApi,
                  application, userFlowProvider);
              break;
            }
          // SignViewModel takes 10 arguments. Sign-up, resend-verification and sign-in use cases
          // each get a separate preferences read, and sign-in also gets the Context.
          case 103:
            {
              AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
              ProfileRepository settingsRepository =
                  viewModelFactory.singletonComponent.settingsRepositoryProvider.get();
              GetTutorialStatusUseCase getTutorialStatusUseCase = new GetTutorialStatusUseCase(settingsRepository);
              UpdateTutorialStatusUseCase updateTutorialStatusUseCase =
                  ViewModelFactory.provideUpdateTutorialStatusUseCase(viewModelFactory);
              AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
              AppComponent component = viewModelFactory.singletonComponent;
              UserRepository signUpUserRepository = component.preferences.get();
              SignUpUseCase signUpUseCase = new SignUpUseCase(signUpUserRepository);
              UserRepository verificationUserRepository = component.preferences.get();
              ResendVerificationMailUseCase resendVerificationMailUseCase =
                  new ResendVerificationMailUseCase(verificationUserRepository);
              UserRepository signInUserRepository = component.preferences.get();
              Context context = component.applicationContextModule.a;
              d1.a_2.j(context);
              SignInUseCase signInUseCase = new SignInUseCase(signInUserRepository, context);
              ResourceProvider resourceProvider = ViewModelFactory.provideResourceProvider(viewModelFactory);
              SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
              Application application = v.a_2.a(singletonComponent.applicationContextModule);
              instance = new SignViewModel(analyticsManager, getTutorialStatusUseCase, updateTutorialStatusUseCase,
                  aiDataListScope, signUpUseCase, resendVerificationMailUseCase, signInUseCase, resourceProvider,
                  settingsApi, application);
              break;
            }
          // SubscriptionViewModel takes a PurchaseSubscriptionUseCase, built from preferences and
          // the Context, and a RefreshUserUseCase over a second preferences read.
          case 104:
            {
              AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
              AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
              AppComponent component = viewModelFactory.singletonComponent;
              UserRepository userRepository = component.preferences.get();
              Context context = component.applicationContextModule.a;
              d1.a_2.j(context);
              PurchaseSubscriptionUseCase purchaseSubscriptionUseCase =
                  new PurchaseSubscriptionUseCase(userRepository, context);
              UserRepository refreshUserRepository = component.preferences.get();
              RefreshUserUseCase refreshUserUseCase = new RefreshUserUseCase(refreshUserRepository);
              SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
              Application application = v.a_2.a(singletonComponent.applicationContextModule);
              UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
              instance = new SubscriptionViewModel(analyticsManager, aiDataListScope, purchaseSubscriptionUseCase,
                  refreshUserUseCase, settingsApi, application, userFlowProvider);
              break;
            }
          // UserPrivacySettingViewModel takes a new UpdateUserPrivacyUseCase over preferences.
          case 105:
            {
              AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
              AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
              UserRepository userRepository = viewModelFactory.singletonComponent.preferences.get();
              UpdateUserPrivacyUseCase updateUserPrivacyUseCase = new UpdateUserPrivacyUseCase(userRepository);
              SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
              Application application = v.a_2.a(singletonComponent.applicationContextModule);
              instance = new UserPrivacySettingViewModel(analyticsManager, aiDataListScope, updateUserPrivacyUseCase,
                  settingsApi, application);
              break;
            }
          // UserProfileViewModel takes 16 arguments. It reads id 4's ChatRepository directly and
          // builds refresh, privacy, upload-icon and account-status use cases, each over its own
          // component read.
          case 106:
            {
              AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
              PasswordUseCase passwordUseCase = ViewModelFactory.provideAuthService(viewModelFactory);
              AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
              AppComponent component = viewModelFactory.singletonComponent;
              UserRepository refreshUserRepository = component.preferences.get();
              RefreshUserUseCase refreshUserUseCase = new RefreshUserUseCase(refreshUserRepository);
              UserRepository privacyUserRepository = component.preferences.get();
              UpdateUserPrivacyUseCase updateUserPrivacyUseCase = new UpdateUserPrivacyUseCase(privacyUserRepository);
              FollowUseCase followUseCase = ViewModelFactory.provideFollowUseCase(viewModelFactory);
              UpdateChatProfileUseCase updateChatProfileUseCase =
                  ViewModelFactory.provideAccountSync(viewModelFactory);
              UserRepository iconUserRepository = component.preferences.get();
              UploadIconUseCase uploadIconUseCase = new UploadIconUseCase(iconUserRepository);
              AccountStatusRepository relationshipRepository = component.relationshipRepositoryProvider.get();
              AccountStatusUseCase accountStatusUseCase = new AccountStatusUseCase(relationshipRepository);
              ChatRepository chatRepository = viewModelFactory.chatRepositoryProvider.get();
              ResourceProvider resourceProvider = ViewModelFactory.provideResourceProvider(viewModelFactory);
              EmailService emailService = ViewModelFactory.provideEmailService(viewModelFactory);
              SavedStateHandle savedStateHandle = viewModelFactory.savedStateHandle;
              SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
              Application application = v.a_2.a(singletonComponent.applicationContextModule);
              UserFlowProvider userFlowProvider = ViewModelFactory.provideUserFlowProvider(viewModelFactory);
              instance = new UserProfileViewModel(analyticsManager, passwordUseCase, aiDataListScope,
                  refreshUserUseCase, updateUserPrivacyUseCase, followUseCase, updateChatProfileUseCase,
                  uploadIconUseCase, accountStatusUseCase, chatRepository, resourceProvider, emailService,
                  savedStateHandle, settingsApi, application, userFlowProvider);
              break;
            }
          // VoiceConfigurationOnCreationViewModel takes 13 arguments, mostly ids 108 to 113, plus
          // the recorder, volume controller and id 10's AudioPlayer. Case 114 takes the same list
          // with id 115 inserted second.
          case 107:
            {
              AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
              GetVoiceUseCase getVoiceUseCase = viewModelFactory.voiceUseCaseProvider.get();
              AudioRecorder audioRecorder = singletonComponent.audioRecorderProvider.get();
              AudioVolumeController audioVolumeController = singletonComponent.audioVolumeControllerProvider.get();
              AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
              DecideVoiceUseCase decideVoiceUseCase = viewModelFactory.decideVoiceUseCaseProvider.get();
              GetFollowingVoicesUseCase getFollowingVoicesUseCase =
                  viewModelFactory.followingVoicesUseCaseProvider.get();
              GetRecommendationVoicesUseCase getRecommendationVoicesUseCase =
                  viewModelFactory.recommendationVoicesUseCaseProvider.get();
              UploadVoiceUseCase uploadVoiceUseCase = viewModelFactory.uploadVoiceUseCaseProvider.get();
              DeleteVoiceUseCase deleteVoiceUseCase = viewModelFactory.deleteVoiceUseCaseProvider.get();
              AudioPlayer audioPlayer = viewModelFactory.audioPlayerProvider.get();
              SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
              Application application = v.a_2.a(singletonComponent.applicationContextModule);
              instance = new VoiceConfigurationOnCreationViewModel(analyticsManager, getVoiceUseCase, audioRecorder,
                  audioVolumeController, aiDataListScope, decideVoiceUseCase, getFollowingVoicesUseCase,
                  getRecommendationVoicesUseCase, uploadVoiceUseCase, deleteVoiceUseCase, audioPlayer, settingsApi,
                  application);
              break;
            }
          // Cases 108, 111, 112 and 113 each wrap only the voice repository in one use case.
          case 108:
            {
              VoiceRepository voiceRepository = singletonComponent.voiceRepositoryProvider.get();
              instance = new GetVoiceUseCase(voiceRepository);
              break;
            }
          // DecideVoiceUseCase takes the voice repository first and the message repository second.
          case 109:
            {
              VoiceRepository voiceRepository = singletonComponent.voiceRepositoryProvider.get();
              CallRepository messageRepository = singletonComponent.messageRepositoryProvider.get();
              instance = new DecideVoiceUseCase(voiceRepository, messageRepository);
              break;
            }
          // GetFollowingVoicesUseCase, like GetAiVoiceUseCase (115), is built from preferences and
          // encryptedStore rather than the voice repository.
          case 110:
            {
              UserRepository userRepository = singletonComponent.preferences.get();
              AccountRepository accountRepository = singletonComponent.encryptedStore.get();
              instance = new GetFollowingVoicesUseCase(userRepository, accountRepository);
              break;
            }
          case 111:
            {
              VoiceRepository voiceRepository = singletonComponent.voiceRepositoryProvider.get();
              instance = new GetRecommendationVoicesUseCase(voiceRepository);
              break;
            }
          case 112:
            {
              VoiceRepository voiceRepository = singletonComponent.voiceRepositoryProvider.get();
              instance = new UploadVoiceUseCase(voiceRepository);
              break;
            }
          case 113:
            {
              VoiceRepository voiceRepository = singletonComponent.voiceRepositoryProvider.get();
              instance = new DeleteVoiceUseCase(voiceRepository);
              break;
            }
          // VoiceConfigurationViewModel takes 14 arguments: case 107's list with the id 115 AI
          // voice use case inserted after analytics.
          case 114:
            {
              AnalyticsManager analyticsManager = singletonComponent.analyticsManagerProvider.get();
              GetAiVoiceUseCase getAiVoiceUseCase = viewModelFactory.aiVoiceUseCaseProvider.get();
              GetVoiceUseCase getVoiceUseCase = viewModelFactory.voiceUseCaseProvider.get();
              AudioRecorder audioRecorder = singletonComponent.audioRecorderProvider.get();
              AudioVolumeController audioVolumeController = singletonComponent.audioVolumeControllerProvider.get();
              AiDataListScope aiDataListScope = ViewModelFactory.provideGroupProfileStore(viewModelFactory);
              DecideVoiceUseCase decideVoiceUseCase = viewModelFactory.decideVoiceUseCaseProvider.get();
              GetFollowingVoicesUseCase getFollowingVoicesUseCase =
                  viewModelFactory.followingVoicesUseCaseProvider.get();
              GetRecommendationVoicesUseCase getRecommendationVoicesUseCase =
                  viewModelFactory.recommendationVoicesUseCaseProvider.get();
              UploadVoiceUseCase uploadVoiceUseCase = viewModelFactory.uploadVoiceUseCaseProvider.get();
              DeleteVoiceUseCase deleteVoiceUseCase = viewModelFactory.deleteVoiceUseCaseProvider.get();
              AudioPlayer audioPlayer = viewModelFactory.audioPlayerProvider.get();
              SettingsApi settingsApi = singletonComponent.settingsApiProvider.get();
              Application application = v.a_2.a(singletonComponent.applicationContextModule);
              instance = new VoiceConfigurationViewModel(analyticsManager, getAiVoiceUseCase, getVoiceUseCase,
                  audioRecorder, audioVolumeController, aiDataListScope, decideVoiceUseCase,
                  getFollowingVoicesUseCase, getRecommendationVoicesUseCase, uploadVoiceUseCase, deleteVoiceUseCase,
                  audioPlayer, settingsApi, application);
              break;
            }
          // Same inputs and order as case 110: preferences first, then encryptedStore.
          case 115:
            {
              UserRepository userRepository = singletonComponent.preferences.get();
              AccountRepository accountRepository = singletonComponent.encryptedStore.get();
              instance = new GetAiVoiceUseCase(userRepository, accountRepository);
              break;
            }
          default:
            throw new AssertionError(id);
        }
        // Unchecked cast. A mismatch between T and the branch's type shows up only where the
        // caller uses the result.
        return (T) instance;
      }
      // Range 0 covers ids 0 to 99, and also negative ids above -100, because division truncates
      // toward zero.
      return createInstance();
    }
  }
}
