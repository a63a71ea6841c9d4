/*
 * Runs the chat screen: it turns room data, the message draft and scroll events into one
 * GohanTalkUiState and a stream of list intents. Room data arrives through the messagesFlow
 * collector started in init. While the screen is resumed, a polling loop calls currentRecipe() at
 * a configured interval. The draft lives in a saveable flow whose collector derives the send
 * button state, and sendMessage clears it only after a successful send. The flags isInitialLoad
 * and isImeVisible are shared by the scroll and message events to decide between scrolling the
 * list and showing the unread button.
 */
package jp.garvano.uchirepi.ui.screen.gohan_talk

import app.analytics.karte.AnalyticsService
import androidx.compose.runtime.saveable.Saver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.domain.entity.analytics.SignInOpenedFrom
import jp.garvano.uchirepi.domain.entity.room.MemoGroupStatus
import jp.garvano.uchirepi.domain.entity.room.MemoIndividualStatus
import jp.garvano.uchirepi.domain.entity.room.RecipeSelectedStatus
import jp.garvano.uchirepi.domain.entity.users.AccountGroupStatus
import jp.garvano.uchirepi.service.AccountService
import jp.garvano.uchirepi.ui.core.LoadResult
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.Destination
import jp.garvano.uchirepi.ui.navigation.ModalRoute
import jp.garvano.uchirepi.ui.navigation.NavigationEvent
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger
import message.ResourceErrorMessage
import app.repository.RoomStore
import app.repository.ScheduleStore
import app.repository.StartupStore
import app.validation.FormValidator

@HiltViewModel
class GohanTalkViewModel @Inject constructor(
    private val roomRepository: RoomStore,
    private val accountService: AccountService,
    private val applicationRepository: StartupStore,
    private val analyticsService: AnalyticsService,
    private val gohanTalkBadgeRepository: ScheduleStore,
    private val mainViewMessenger: MessengerEventSender,
    private val navigator: Navigator,
    private val messageValidator: FormValidator,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The draft is stored through SavedStateHandle, so it survives process recreation. Only the
     * string is saved, and restore wraps it in a new flow.
     */
    @OptIn(SavedStateHandleSaveableApi::class)
    private val _editingMessage: MutableStateFlow<String> = savedStateHandle.saveable(
        key = "GOHAN_TALK_EDITING_MESSAGE",
        saver = Saver<MutableStateFlow<String>, String>(
            save = { it.value },
            restore = { MutableStateFlow(it) },
        ),
        init = { MutableStateFlow("") },
    )

    /**
     * editingMessage and canSendMessage start empty and false, then observeEditingMessage
     * overwrites them with the restored draft on its first collect. isGoogleLoggedIn is read once
     * here and not updated anywhere in this class.
     */
    private val _uiState = MutableStateFlow(
        GohanTalkUiState(
            editingMessage = "",
            canFeedbackMemo = false,
            canSendMessage = false,
            isUchirepiChoButtonVisible = false,
            isUnreadMessageButtonVisible = false,
            messageItems = LoadResult.Idle,
            isGoogleLoggedIn = accountService.getLoginStatus().isLoggedIn(),
            isSelectedGohan = true,
        ),
    )
    val uiState: StateFlow<GohanTalkUiState> = _uiState.asStateFlow()

    /**
     * This shared flow has no replay, so an intent emitted while no collector is subscribed is
     * dropped.
     */
    private val _listScrollIntents = MutableSharedFlow<GohanTalkIntent>()
    val intents: SharedFlow<GohanTalkIntent> = _listScrollIntents.asSharedFlow()

    /**
     * isInitialLoad stays true until the first OnCopyMessage reaches its scroll branch.
     * isImeVisible is true while the list's last visible key is "sentinel".
     */
    private var pollingJob: Job? = null
    private var isInitialLoad: Boolean = true
    private var isImeVisible: Boolean = true

    init {
        observeMessages()
        observeEditingMessage()
    }

    // メッセージの定期取得は画面表示中のみ
    fun onResume() = startMessagePolling()

    /**
     * Cancelling leaves the reference set. The next onResume cancels it again and starts a fresh
     * loop.
     */
    fun onPause() {
        pollingJob?.cancel()
    }

    fun onEvent(uiEvent: GohanTalkEvent) = onUiEventCall(uiEvent)

    fun onUiEventCall(uiEvent: GohanTalkEvent) {
        when (uiEvent) {
            is GohanTalkEvent.OnLoadMore -> {
                // Restarting the loop cancels any running poll and makes an immediate
                // currentRecipe() call instead of waiting out the current delay.
                startMessagePolling()
            }

            is GohanTalkEvent.OnSendClick -> {
                val message = uiState.value.editingMessage
                // An empty draft sends nothing. Non-empty drafts are not validated again here,
                // even though canSendMessage gates the button.
                if (message.isEmpty()) return
                sendMessage(message)
            }

            is GohanTalkEvent.OnRefresh -> {
                viewModelScope.launch {
                    _listScrollIntents.emit(GohanTalkIntent.GohanTalkIntentFirst.instance)
                }
            }

            is GohanTalkEvent.OnScrollToTop -> {
                viewModelScope.launch {
                    _listScrollIntents.emit(GohanTalkIntent.GohanTalkIntentSecond.instance)
                }
            }

            is GohanTalkEvent.OnScroll -> {
                // Scroll events are ignored until the first OnCopyMessage has cleared
                // isInitialLoad.
                if (isInitialLoad) return
                // 末尾の番兵アイテムが表示されているか
                isImeVisible = uiEvent.visibleLastItemKey == "sentinel"
                if (!isImeVisible) return
                _uiState.update { it.copy(isUnreadMessageButtonVisible = false) }
            }

            is GohanTalkEvent.OnCopyMessage -> {
                val items = uiState.value.messageItems.valueOrNull() ?: return
                val lastItem = items.lastOrNull() ?: return
                // If the user is scrolled away from the end and the newest message is from someone
                // else, the list is not moved and the unread button appears instead. Example: with
                // isInitialLoad false, isImeVisible false and the last message not mine, only the
                // button flag is set.
                if (!isInitialLoad && !isImeVisible && !lastItem.isMyself) {
                    _uiState.update { it.copy(isUnreadMessageButtonVisible = true) }
                    return
                }
                viewModelScope.launch {
                    _listScrollIntents.emit(GohanTalkIntent.GohanTalkIntentThird.instance)
                }
                // Clearing this flag only after the first scroll intent keeps the first load from
                // being treated as unread.
                isInitialLoad = false
            }

            is GohanTalkEvent.OnImageClick -> {
                if (isImeVisible) {
                    viewModelScope.launch {
                        _listScrollIntents.emit(GohanTalkIntent.GohanTalkIntentThird.instance)
                    }
                }
            }

            is GohanTalkEvent.OnEditMessage -> _editingMessage.update { uiEvent.message }

            is GohanTalkEvent.OnBackClick -> {
                viewModelScope.launch {
                    // The intent is emitted before navigating, so collectors see it while the
                    // screen is still present.
                    _listScrollIntents.emit(GohanTalkIntent.GohanTalkIntentSecond.instance)
                    navigator.navigateBack()
                }
            }

            is GohanTalkEvent.OnDismiss -> {
                viewModelScope.launch {
                    navigator.navigateToSignIn(SignInOpenedFrom.GohanTalk)
                }
            }

            is GohanTalkEvent.OnRetry -> {
                viewModelScope.launch {
                    navigator.navigateToTodaysMenu()
                }
            }

            is GohanTalkEvent.OnDeleteMessage -> {
                viewModelScope.launch {
                    navigator.setCookFeedbackMemoTab()
                }
            }

            is GohanTalkEvent.OnMemoClick -> {
                viewModelScope.launch {
                    navigator.mutableNavigationEventFlow.emit(NavigationEvent.NavigateMain(Destination.GohanMemoRootRoute.INSTANCE))
                }
            }
        }
    }

    /**
     * Each non-null room response replaces the whole message list and its flags. canFeedbackMemo
     * is true only when the personal memo is NotSubmitted and a recipe is selected.
     */
    private fun observeMessages() {
        viewModelScope.launch {
            roomRepository.messagesFlow().collect { response ->
                if (response == null) return@collect
                _uiState.update { current ->
                    current.copy(
                        canFeedbackMemo = response.roomMemoIndividualStatus == MemoIndividualStatus.NotSubmitted &&
                            response.roomRecipeSelectedStatus == RecipeSelectedStatus.Exist,
                        isSelectedGohan = response.roomRecipeSelectedStatus == RecipeSelectedStatus.Exist,
                        isUchirepiChoButtonVisible = response.roomMemoGroupStatus == MemoGroupStatus.Exist,
                        messageItems = LoadResult.Success(
                            response.messages.map { message ->
                                GohanTalkUiState.MessageItem(
                                    isMyself = accountService.isMyself(message.profile.firebaseUid),
                                    message = message,
                                )
                            },
                        ),
                    )
                }
                // The badge schedule receives the newest message's createdAt, or null when the
                // room has no messages.
                val lastMessage = response.messages.lastOrNull()
                gohanTalkBadgeRepository.setSchedule(lastMessage?.createdAt)

                // 初回のみ以降の処理を行う
                if (applicationRepository.isExpired()) return@collect
                applicationRepository.markShown()

                // 単独利用の場合のみ遷移する
                if (response.accountGroupStatus == AccountGroupStatus.Single) {
                    // The invite modal opens only when the account's group status is Single.
                    navigator.mutableNavigationEventFlow.emit(NavigationEvent.NavigateMain(ModalRoute.InviteRoute.INSTANCE))
                }
            }
        }
    }

    private fun observeEditingMessage() {
        viewModelScope.launch {
            _editingMessage
                .collect { message ->
                    _uiState.update {
                        // canSendMessage follows the validator for every draft change, including
                        // the clear after a successful send.
                        it.copy(
                            editingMessage = message,
                            canSendMessage = messageValidator.validate(message).isValid,
                        )
                    }
                }
        }
    }

    private fun sendMessage(message: String) {
        viewModelScope.launch {
            // The button is disabled for the duration of the request, which blocks double sends
            // from the UI.
            _uiState.update { it.copy(canSendMessage = false) }
            try {
                roomRepository.sendMessage(message)
            } catch (t: Throwable) {
                _uiState.update { it.copy(canSendMessage = true) }
                mainViewMessenger.showErrorSnackbar(ResourceErrorMessage(R.string.gohan_talk_error_send))
                Logger.error(t)
                return@launch
            }

            // Clearing the draft goes through the editing flow, so observeEditingMessage also
            // resets canSendMessage.
            _editingMessage.update { "" }
            try {
                // A failure in this follow-up refresh is only logged, since the message was
                // already sent.
                roomRepository.currentRecipe()
            } catch (t: Exception) {
                Logger.error(t)
            }

            // groupId and roomId come from the latest room response. Both are null if none has
            // arrived yet.
            analyticsService.logEventWithFields(
                AnalyticsEventKey.PostTalk,
                mapOf(
                    AnalyticsEventField.GroupId to roomRepository.messagesFlow().value?.groupId,
                    AnalyticsEventField.RoomId to roomRepository.messagesFlow().value?.roomId,
                ),
            )
        }
    }

    /**
     * Only one loop runs at a time. Each iteration calls currentRecipe(), and the message list
     * itself is updated only by the observeMessages collector.
     */
    private fun startMessagePolling() {
        // Guests never poll, so their message list stays at Idle.
        if (accountService.getLoginStatus().isGuest()) {
            return
        }

        // A running loop is cancelled first, so only one loop polls at a time.
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            // Loading is shown only when there is no list yet, so a restart keeps the messages
            // already displayed.
            if (!_uiState.value.messageItems.hasValue()) {
                _uiState.update { current ->
                    current.copy(messageItems = LoadResult.Loading)
                }
            }

            // The interval falls back to 10 seconds when the configuration or its value is
            // missing. For example, a null configuration gives delay(10.seconds) between calls,
            // and the first call runs with no delay.
            val pollingSeconds = applicationRepository.currentConfiguration()?.pollingInterval?.gohanTalkMessage ?: 10

            while (isActive) {
                try {
                    roomRepository.currentRecipe()
                } catch (e: Exception) {
                    // Cancellation is not logged. Other errors are logged and, when no list has
                    // been loaded, mark it Empty and cancel the polling job.
                    if (e !is CancellationException) {
                        Logger.error(e)
                        if (!_uiState.value.messageItems.hasValue()) {
                            _uiState.update { current ->
                                current.copy(messageItems = LoadResult.Empty)
                            }
                            pollingJob?.cancel()
                        }
                    }
                }
                delay(pollingSeconds.seconds)
            }
        }
    }
}
