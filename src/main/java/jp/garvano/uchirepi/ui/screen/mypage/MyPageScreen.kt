/*
 * My page tab. A stateful entry point binds MyPageViewModel and passes its state to a stateless
 * overload, which draws everything from MyPageUiState and reports every tap as a MyPagesEvent
 * through onEvent. Share requests arrive on the view model's events and open the system share
 * sheet. The content follows the load state of remoteInfo: a loading view, the menus on success
 * and while reloading, and an error view whose tap sends OnRefresh.
 */
package jp.garvano.uchirepi.ui.screen.mypage

import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.mypages.state.MyPageUiState
import app.mypages.state.MyPagesEvent
import app.mypages.state.MyPagesState
import app.mypages.state.ShareInvite
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.core.LoadResultComposable
import jp.garvano.uchirepi.ui.navigation.navbar.UchirepiNavBarHeight
import jp.garvano.uchirepi.ui.screen.mypage.composables.AccountMenu
import jp.garvano.uchirepi.ui.screen.mypage.composables.FamilyMenu
import jp.garvano.uchirepi.ui.screen.mypage.composables.HelpsMenu
import jp.garvano.uchirepi.ui.screen.mypage.composables.LetsInvite
import jp.garvano.uchirepi.ui.screen.mypage.composables.MyPageHeader
import jp.garvano.uchirepi.ui.screen.mypage.composables.NotificationMenu
import jp.garvano.uchirepi.ui.screen.mypage.composables.SettingsMenu
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.widget.ErrorView
import jp.garvano.uchirepi.ui.widget.IndicatorView
import jp.garvano.uchirepi.ui.widget.LoadingView
import jp.garvano.uchirepi.ui.widget.TopAppBarNavigationIcons
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar

/**
 * Stateful entry point that connects the view model to the stateless overload below.
 */
@Composable
fun MyPageScreen(model: MyPageViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // Keyed on the flow object, so collection runs while the screen is composed and restarts only
    // if events is replaced.
    LaunchedEffect(model.events) {
        // Only ShareInvite.ShareInviteUrl is handled; its url is shared as plain text through the
        // default chooser.
        model.events.collect { event ->
            when (event) {
                is ShareInvite.ShareInviteUrl -> context.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, event.url),
                        null,
                    )
                )
            }
        }
    }
    // Set by the my-page-edit deep link before the tab opens.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the check runs once each time the screen enters composition, not on
        // every recomposition.
        if (model.navigator.pendingMyPageEdit) model.navigateFromEditAccountToMyPages()
    }
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates pause in the background.
    val uiState by model.uiStateFlow.collectAsStateWithLifecycle()
    MyPageScreen(uiState = uiState, onEvent = model::onEvent)
}

/**
 * Stateless overload: everything shown comes from uiState, and each tap is reported as a
 * MyPagesEvent.
 */
@Composable
fun MyPageScreen(uiState: MyPageUiState, onEvent: (MyPagesEvent) -> Unit) {
    // The whole scaffold sits inside IndicatorView, enabled while uiState.isInviteLoading is true.
    IndicatorView(enabled = uiState.isInviteLoading) {
        // Success and reloading both render MyPageContent, so the menus stay on screen during a
        // reload; the scaffold padding goes to the content.
        Scaffold(
            topBar = {
                UchirepiTopAppBar(
                    title = stringResource(R.string.my_page_title),
                    icons = TopAppBarNavigationIcons.Nothing,
                    backgroundColor = LocalThemeColors.current.topAppBarBackground,
                )
            },
        ) { padding ->
            LoadResultComposable(
                loadResult = uiState.remoteInfo,
                modifier = Modifier.padding(padding).fillMaxSize(),
                loadingContent = { LoadingView() },
                successContent = { remoteInfo -> MyPageContent(uiState, remoteInfo, onEvent) },
                reloadingContent = { remoteInfo -> MyPageContent(uiState, remoteInfo, onEvent) },
                errorContent = { ErrorView(onClick = { onEvent(MyPagesEvent.OnRefresh) }, modifier = Modifier.fillMaxSize()) },
            )
        }
    }
}

/**
 * Scrollable column of the header and menu sections separated by 32dp spacers; each callback wraps
 * one MyPagesEvent for onEvent.
 */
@Composable
private fun MyPageContent(uiState: MyPageUiState, remoteInfo: MyPagesState, onEvent: (MyPagesEvent) -> Unit) {
    // One shared 16dp horizontal padding for the menu sections; the header is drawn without it.
    val menuModifier = Modifier.padding(horizontal = 16.dp)
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        MyPageHeader(remoteInfo = remoteInfo, onEditClick = { onEvent(MyPagesEvent.OnProfileClick) })
        // The invite card appears only for a Verified remoteInfo with isShowLetsInvite true; its
        // spacer is inside the if, so no gap is left when the card is hidden.
        if (remoteInfo is MyPagesState.Verified && remoteInfo.isShowLetsInvite) {
            // The card's invite button and FamilyMenu's both send OnInviteClick, so they start the
            // same flow.
            LetsInvite(
                onDeleteClick = { onEvent(MyPagesEvent.OnLetsInviteClose) },
                onInviteClick = { onEvent(MyPagesEvent.OnInviteClick) },
                modifier = menuModifier,
            )
            Spacer(modifier = Modifier.height(32.dp))
        }
        FamilyMenu(remoteInfo = remoteInfo, onInviteClick = { onEvent(MyPagesEvent.OnInviteClick) }, modifier = menuModifier)
        Spacer(modifier = Modifier.height(32.dp))
        // The campaign badge and banners are read from uiState, not from remoteInfo.
        NotificationMenu(
            onCampaignsClick = { onEvent(MyPagesEvent.OnCampaignClick) },
            showBadge = uiState.isShowCampaignBadge,
            banners = uiState.notificationBanners,
            onBannerClick = { onEvent(MyPagesEvent.OnBannerClick(it)) },
            modifier = menuModifier,
        )
        Spacer(modifier = Modifier.height(32.dp))
        SettingsMenu(onSmartReceiptCooperateClick = { onEvent(MyPagesEvent.OnSmartReceiptCooperateClick) }, modifier = menuModifier)
        Spacer(modifier = Modifier.height(32.dp))
        // Each help link maps to its own event, and the view model decides where it leads.
        HelpsMenu(
            onHowToInviteClick = { onEvent(MyPagesEvent.OnHowToInviteClick) },
            onFaqClick = { onEvent(MyPagesEvent.OnFaqClick) },
            onContactClick = { onEvent(MyPagesEvent.OnContactClick) },
            onIdentificationInformationClick = { onEvent(MyPagesEvent.OnIdentificationInformationClick) },
            onTermsClick = { onEvent(MyPagesEvent.OnTermsClick) },
            onPrivacyPolicyClick = { onEvent(MyPagesEvent.OnPrivacyPolicyClick) },
            onLicensesClick = { onEvent(MyPagesEvent.OnLicenseClick) },
            modifier = menuModifier,
        )
        Spacer(modifier = Modifier.height(32.dp))
        AccountMenu(onDeleteAccountClick = { onEvent(MyPagesEvent.OnDeleteAccountClick) }, modifier = menuModifier)
        // Leaves 48dp plus UchirepiNavBarHeight below AccountMenu, so the last menu can scroll
        // clear of the nav bar.
        Spacer(modifier = Modifier.height(48.dp + UchirepiNavBarHeight))
    }
}
