/*
 * Renders the gohan talk chat screen in Jetpack Compose. A stateful overload gets the view model
 * from Hilt and hands drawing to a stateless overload. The stateless overload reads only
 * GohanTalkUiState and reports every user action as a GohanTalkEvent through one callback. The
 * stateful overload owns one LazyListState and passes that same instance down to MessageList, so
 * view model intents can scroll the list and snapshot flows can report scroll position and item
 * count back. The body shows sign-up, the message list or a prompt to select a gohan, and a header
 * column is drawn after the Scaffold.
 */
package jp.garvano.uchirepi.ui.screen.gohan_talk

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.core.LoadResult
import jp.garvano.uchirepi.ui.core.LoadResultComposable
import jp.garvano.uchirepi.ui.modifier.coloredShadow
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.theme.LocalThemeColors as LocalAppColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography as LocalAppTypography
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import jp.garvano.uchirepi.ui.widget.TopAppBarNavigationIcons
import jp.garvano.uchirepi.ui.widget.UchirepiIconButton
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar
import kotlinx.coroutines.launch
import app.ui.theme.AppShapes

/**
 * Keeps no screen data of its own and reads everything from uiState. Each click and text edit
 * becomes a GohanTalkEvent passed to onUiEvent, so this overload can be driven by a fixed state
 * and any callback.
 */
@Composable
fun GohanTalkScreen(
    uiState: GohanTalkUiState,
    onUiEvent: (GohanTalkEvent) -> Unit,
    listState: LazyListState
) {
    // The bottom bar flags come straight from uiState. isLoaded is true only when messageItems is
    // LoadResult.Success, so any other result leaves the bar under its scrim.
    Scaffold(
        scaffoldState = rememberScaffoldState(),
        topBar = {
            UchirepiTopAppBar(
                title = stringResource(R.string.gohan_talk_title),
                icons = TopAppBarNavigationIcons.X,
                onClick = { onUiEvent(GohanTalkEvent.OnBackClick) },
                backgroundColor = LocalAppColors.current.primary
            )
        },
        bottomBar = {
            GohanTalkBottomBar(
                text = uiState.editingMessage,
                enabled = uiState.canFeedbackMemo,
                canSend = uiState.canSendMessage,
                isSelectedGohan = uiState.isSelectedGohan,
                isLoaded = uiState.messageItems is LoadResult.Success,
                onTextChange = { value ->
                    onUiEvent(GohanTalkEvent.OnEditMessage(value))
                },
                onSend = { onUiEvent(GohanTalkEvent.OnSendClick) },
                onAttach = { onUiEvent(GohanTalkEvent.OnMemoClick) }
            )
        }
    ) { parentPadding ->
        Image(
            painter = painterResource(R.drawable.img_obon_edge),
            contentDescription = null,
            modifier = Modifier
                .zIndex(1f)
                .fillMaxWidth(),
            contentScale = ContentScale.None
        )
        // This background is cropped and anchored to the bottom end. Its bottom edge sits 80.dp
        // above the navigation bar inset. The other image declares zIndex(1f), which lifts it
        // above sibling content in this slot.
        Image(
            painter = painterResource(R.drawable.bg_omelette_rice),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .padding(bottom = 80.dp),
            alignment = Alignment.BottomEnd,
            contentScale = ContentScale.Crop
        )
        // The login check comes before the selection check, so a signed-out user sees sign-up even
        // when isSelectedGohan is true. The sign-up button sends OnDismiss.
        if (!uiState.isGoogleLoggedIn) {
            // Guests see the sign-up view in place of the talk.
            GohanTalkSignUpView(
                modifier = Modifier.fillMaxSize().padding(parentPadding),
                onSignUpClick = { onUiEvent(GohanTalkEvent.OnDismiss) }
            )
        } else if (uiState.isSelectedGohan) {
            // The modifier given to LoadResultComposable carries a clickable that sends
            // OnScrollToTop. Because indication is null, there is no ripple, and the interaction
            // source is remembered so it is kept across recompositions.
            LoadResultComposable(
                loadResult = uiState.messageItems,
                modifier = Modifier
                    .padding(parentPadding)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onUiEvent(GohanTalkEvent.OnScrollToTop) }
                    ),
                loadingContent = ComposableSingletonsGohanTalkScreenKt.loadingContent,
                successContent = { messages ->
                    Box(modifier = Modifier.fillMaxSize()) {
                        // listState is the instance created in the stateful overload, so the
                        // intent collector and both snapshot flows act on this exact list. When
                        // enabled is true, MessageList adds 32.dp of top padding (72.dp instead of
                        // 40.dp) to leave room for the header button.
                        MessageList(
                            messages = messages,
                            listState = listState,
                            enabled = uiState.isUchirepiChoButtonVisible
                        )
                        // Declared after MessageList inside the Box and aligned to BottomCenter,
                        // so it floats over the last messages. It draws nothing while
                        // isUnreadMessageButtonVisible is false, and a tap sends OnRefresh.
                        ExistUnreadMessageButton(
                            onClick = { onUiEvent(GohanTalkEvent.OnRefresh) },
                            isUnReadMessagesExit = uiState.isUnreadMessageButtonVisible,
                            modifier = Modifier.align(Alignment.BottomCenter)
                        )
                    }
                },
                errorContent = {
                    IconButton(onClick = { onUiEvent(GohanTalkEvent.OnLoadMore) }) {
                        // The error state shows only this refresh icon, and its button sends
                        // OnLoadMore.
                        Icon(Icons.Default.Refresh, contentDescription = null)
                    }
                }
            )
        } else {
            // Shown to a signed-in user with no gohan selected, and the button sends OnRetry. The
            // 24.dp vertical padding comes after verticalScroll, so it sits inside the scrolled
            // content and moves with it.
            GohanNotSelectedContent(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(parentPadding)
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 24.dp),
                onClick = { onUiEvent(GohanTalkEvent.OnRetry) }
            )
        }
    }

    // Composed after the Scaffold with no shared parent, so it draws over the top of the screen,
    // including the app bar area. statusBarsPadding plus 48.dp places the description and button
    // below the status bar.
    Column(
        modifier = Modifier
            .statusBarsPadding()
            .padding(top = 48.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.gohan_talk_description),
            style = LocalAppTypography.current.description.copy(
                color = LocalAppColors.current.white
            )
        )
        Spacer(modifier = Modifier.size(8.dp))
        // Sends OnDeleteMessage when pressed. It disappears from layout entirely when
        // isUchirepiChoButtonVisible is false.
        UchirepiChoButton(
            onClick = { onUiEvent(GohanTalkEvent.OnDeleteMessage) },
            enabled = uiState.isUchirepiChoButtonVisible
        )
    }
}

/**
 * Gets the view model from Hilt and forwards resume and pause to it. Owns the list state and a
 * composition-bound coroutine scope, and runs the side-effect collectors before delegating
 * drawing. The collectors must use the same listState that is passed down, or they would scroll
 * and track a list that is not on screen.
 */
@Composable
fun GohanTalkScreen(
    viewModel: GohanTalkViewModel = hiltViewModel()
) {
    ObserveLifecycleEvent(
        onResume = viewModel::onResume,
        onPause = viewModel::onPause
    )

    // Captured during composition because the intent collector runs in a coroutine, where
    // composition locals cannot be read.
    val focusManager = LocalFocusManager.current
    val listState = rememberLazyListState()
    // This scope is cancelled when the screen leaves composition, which also stops any scroll
    // animation still running.
    val coroutineScope = rememberCoroutineScope()

    // Keyed on the intents object, so collection restarts only if the view model exposes a
    // different flow instance. Collection ends with the composition.
    LaunchedEffect(viewModel.intents) {
        viewModel.intents.collect {
            // Second clears focus, which closes the keyboard; the others scroll to the last item,
            // the "sentinel" that marks the bottom of the list.
            if (it is GohanTalkIntent.GohanTalkIntentSecond) {
                focusManager.clearFocus()
                return@collect
            }
            // The scroll runs in a separate child coroutine so that an ongoing animation does not
            // hold up collection of the next effect.
            coroutineScope.launch {
                // With 25 items this scrolls to index 24. For an empty list, totalItemsCount is 0
                // and coerceAtLeast(0) turns index -1 into 0.
                listState.animateScrollToItem((listState.layoutInfo.totalItemsCount - 1).coerceAtLeast(0))
            }
        }
    }

    // Emits a pair whenever scrolling starts or stops or the first visible index changes.
    // snapshotFlow skips consecutive equal pairs, so MessageScrollTracker, built with the list
    // state and view model, receives only changes.
    LaunchedEffect(listState) {
        snapshotFlow { listState.isScrollInProgress to listState.firstVisibleItemIndex }
            .collect(MessageScrollTracker(listState, viewModel))
    }

    // A change in the number of items means new messages arrived.
    LaunchedEffect(listState) {
        // TotalItemsCountProvider is the block snapshotFlow re-reads against listState.
        // ChatEventForwarder, built with the view model, collects each distinct result.
        snapshotFlow(TotalItemsCountProvider(listState)).collect(ChatEventForwarder(viewModel))
    }

    // Notifies the view model whenever the keyboard height changes
    val imeBottomPadding = WindowInsets.ime.asPaddingValues().calculateBottomPadding()
    // Keyed on the inset value, so it runs once on first composition and again whenever the
    // padding changes. The event sent each time is OnImageClick.
    LaunchedEffect(imeBottomPadding) {
        viewModel.onUiEventCall(GohanTalkEvent.OnImageClick)
    }

    // collectAsStateWithLifecycle pauses collection of uiState while the lifecycle is below
    // STARTED. The method reference routes every event through onUiEventCall.
    GohanTalkScreen(
        uiState = viewModel.uiState.collectAsStateWithLifecycle().value,
        onUiEvent = viewModel::onUiEventCall,
        listState = listState
    )
}

/**
 * A LazyColumn driven by the caller's listState, with MessageListBuilder(messages) used directly
 * as the content block. Padding is 16.dp on both sides and 12.dp at the bottom. The top is 72.dp
 * when enabled and 40.dp otherwise.
 */
@Composable
fun MessageList(
    messages: List<GohanTalkUiState.MessageItem>,
    listState: LazyListState,
    enabled: Boolean
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(
            start = 16.dp,
            top = if (enabled) 72.dp else 40.dp,
            end = 16.dp,
            bottom = 12.dp
        ),
        content = MessageListBuilder(messages)
    )
}

@Composable
fun UchirepiChoButton(
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    // The early return removes the button from layout instead of greying it out, so the header
    // column shrinks to just the description.
    if (!enabled) return

    val colors = LocalAppColors.current
    // widthIn(max = 256.dp) before fillMaxWidth caps the fill. On a 360.dp wide column the button
    // is 256.dp wide, and in 200.dp of space it is 200.dp.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .height(52.dp)
            .widthIn(max = 256.dp)
            .fillMaxWidth()
            .coloredShadow(colors.primary, 12.dp, 0.1f, 4.dp, 4.dp),
        shape = AppShapes.small,
        border = BorderStroke(2.dp, colors.accent),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colors.white,
            contentColor = colors.textPrimary
        ),
        content = ComposableSingletonsGohanTalkScreenKt.goToGohanLogButtonContent
    )
}

/**
 * Emits nothing while isUnReadMessagesExit is false, so callers can keep it in the tree
 * unconditionally. When shown, it is an accent-coloured large-shape button with 8.dp start and
 * 12.dp end content padding.
 */
@Composable
fun ExistUnreadMessageButton(
    onClick: () -> Unit,
    isUnReadMessagesExit: Boolean,
    modifier: Modifier = Modifier
) {
    if (isUnReadMessagesExit) {
        Button(
            modifier = modifier,
            onClick = onClick,
            shape = AppShapes.large,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = LocalAppColors.current.accent,
                contentColor = LocalAppColors.current.white
            ),
            contentPadding = PaddingValues(start = 8.dp, top = 4.dp, end = 12.dp, bottom = 4.dp),
            content = ComposableSingletonsGohanTalkScreenKt.unreadMessageButtonContent
        )
    }
}

/**
 * An input row with memo button, text field and send button, kept clear of the navigation bar and
 * keyboard by inset padding. enabled governs only the memo button and canSend only the send
 * button. isSelectedGohan and isLoaded together decide the scrim. The opt-in is required for
 * WindowInsets.isImeVisible.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GohanTalkBottomBar(
    text: String,
    enabled: Boolean,
    canSend: Boolean,
    isSelectedGohan: Boolean,
    isLoaded: Boolean,
    onTextChange: (String) -> Unit,
    onSend: () -> Unit,
    onAttach: () -> Unit
) {
    // The scrim Box below is sized with matchParentSize inside this Box, so it covers exactly the
    // Row's measured area; removing this wrapper would let the scrim fill the whole bottom bar
    // slot.
    Box(modifier = Modifier.safeDrawingPadding()) {
        // The outer Box and this Row both apply inset padding. Compose inset modifiers consume
        // insets an ancestor already applied, so the bottom inset is not counted twice.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .imePadding()
                .padding(top = 12.dp, bottom = 16.dp)
                .padding(horizontal = 16.dp)
        ) {
            // The memo button is hidden while the keyboard is open
            if (!WindowInsets.isImeVisible) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // onAttach sends OnMemoClick. enabled, taken from canFeedbackMemo, also
                    // switches the caption below to the disabled colour.
                    UchirepiIconButton(
                        onClick = onAttach,
                        painter = painterResource(R.drawable.ic_memo),
                        contentDescription = null,
                        enabled = enabled
                    )
                    Spacer(modifier = Modifier.size(4.dp))
                    Text(
                        text = stringResource(R.string.gohan_talk_gohan_memo),
                        color = if (enabled) {
                            LocalAppColors.current.textPrimary
                        } else {
                            LocalAppColors.current.disabled
                        },
                        style = LocalAppTypography.current.caption
                    )
                }
                // Inside the same if as the column, so this gap disappears together with the memo
                // button when the keyboard opens.
                Spacer(modifier = Modifier.width(4.dp))
            }

            // Clipped before the background so the white fill takes the medium shape.
            // Alignment.Bottom lines the send icon up with the bottom of the field.
            Row(
                modifier = Modifier
                    .clip(AppShapes.medium)
                    .background(LocalAppColors.current.white),
                verticalAlignment = Alignment.Bottom
            ) {
                // weight(1f) gives the field all the width the send button leaves. Its own
                // background and indicators are transparent, so only the row's white rounded fill
                // shows.
                TextField(
                    value = text,
                    onValueChange = onTextChange,
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    textStyle = LocalAppTypography.current.body,
                    maxLines = 5,
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = LocalAppColors.current.textPrimary,
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        trailingIconColor = LocalAppColors.current.accent
                    )
                )

                // The send button is enabled only while the text is valid and no send is running.
                IconButton(
                    onClick = onSend,
                    enabled = canSend,
                    content = ComposableSingletonsGohanTalkScreenKt.sentIcon
                )
            }
        }

        // Dims the bottom bar until a gohan is selected and its messages are loaded
        if (!isSelectedGohan || !isLoaded) {
            // Declared after the Row, so it is drawn on top of it with black at 0.6 alpha. Its
            // clickable is disabled and has an empty onClick.
            Box(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = false,
                        onClick = {}
                    )
                    .background(LocalAppColors.current.black.copy(alpha = 0.6f))
                    .matchParentSize()
            )
        }
    }
}

/**
 * Shown while no gohan is selected in the room; the button opens today's menu to choose one.
 */
@Composable
fun GohanNotSelectedContent(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Centres one CommonMainButton horizontally. The caller's modifier supplies size, scrolling
    // and padding.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        CommonMainButton(onClick = onClick, text = stringResource(R.string.home_todays_menu_unselected))
    }
}
