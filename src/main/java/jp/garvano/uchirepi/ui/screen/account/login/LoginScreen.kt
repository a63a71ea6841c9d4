/*
 * Draws the login screen and a dialog that explains why a group cannot be joined. The stateful
 * LoginScreen links a view model to the UI. It stores where sign-in was opened from and logs an
 * analytics event. It reruns setup on each lifecycle start and collects effects, so it can launch
 * the Google sign-in intent. The result becomes either an account-selected event carrying the ID
 * token or a failure event. The stateless overload draws only from LoginUiState and reports each
 * tap as a LoginEvent through sendEvent, so the view model decides what every action does.
 */
package jp.garvano.uchirepi.ui.screen.account.login

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Shapes
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.domain.entity.analytics.SignInOpenedFrom
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.IndicatorView
import jp.garvano.uchirepi.ui.widget.ReloadableView
import jp.garvano.uchirepi.ui.widget.TopAppBarNavigationIcons
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar
import jp.garvano.uchirepi.ui.widget.CommonSubTextButton
import app.ui.theme.AppShapes
import state.LoginUiState

/**
 * グループ参加不可理由が表示されるダイアログ
 *
 * @param onDismiss ダイアログを閉じる際に呼ばれるコールバック
 * @param onRegister dismiss ボタンが押されたときに呼ばれるコールバック
 * @param onJoinGroup confirm ボタンが押されたときに呼ばれるコールバック
 */
@Composable
fun CannotJoinGroupDialog(
    onDismiss: () -> Unit,
    onRegister: () -> Unit,
    onJoinGroup: () -> Unit,
) {
    // The dialog gets its own Material theme. Its buttons take the app's primary color, while the
    // other colors, the typography and the shapes are Material defaults rather than those of the
    // enclosing theme.
    MaterialTheme(
        colors = lightColors(primary = LocalThemeColors.current.primary),
        typography = Typography(),
        shapes = Shapes(),
    ) {
        // Tapping outside the dialog or pressing back calls only onDismiss, so dismissing never
        // counts as either button choice.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onJoinGroup) {
                    Text(text = stringResource(id = R.string.cannot_join_group_join))
                }
            },
            dismissButton = {
                TextButton(onClick = onRegister) {
                    Text(text = stringResource(id = R.string.cannot_join_group_register))
                }
            },
            title = {
                Text(text = stringResource(id = R.string.cannot_join_group_title))
            },
            text = {
                Text(text = stringResource(id = R.string.cannot_join_group_message))
            },
        )
    }
}

/**
 * The suppression covers the deprecated GoogleSignIn API used in the result handler below.
 */
@Suppress("DEPRECATION")
@Composable
fun LoginScreen(
    model: LoginViewModel = hiltViewModel(),
    signInOpenedFrom: SignInOpenedFrom = SignInOpenedFrom.First,
) {
    // Keyed on signInOpenedFrom, so the origin is stored and ViewSignIn is logged when the screen
    // enters composition and again only if the origin changes, not on every recomposition.
    LaunchedEffect(signInOpenedFrom) {
        model.signInOpenedFrom = signInOpenedFrom
        model.analyticsService.logEventWithFields(
            AnalyticsEventKey.ViewSignIn,
            mapOf(AnalyticsEventField.SignInOpenedFrom to signInOpenedFrom.analyticsName),
        )
    }
    // onCreate runs at every lifecycle start, so coming back to the screen from the background
    // calls it again.
    ObserveLifecycleEvent(
        onStart = model::onCreate,
    )
    // The launcher is registered during composition so that it already exists when the effect
    // below launches it.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            runCatching {
                // runCatching turns any exception raised while reading the result into the
                // onFailure branch, so a cancelled or failed sign-in becomes OnSignInFailure
                // instead of a crash.
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                // getResult rethrows an unsuccessful task's exception as ApiException. On success,
                // the account's idToken, which may be null, is passed on as it is.
                task.getResult(ApiException::class.java)
            }.fold(
                onSuccess = { account ->
                    model.onUiEventCall(LoginEvent.OnGoogleAccountSelected(account.idToken))
                },
                onFailure = { throwable ->
                    model.onUiEventCall(LoginEvent.OnSignInFailure(throwable))
                },
            )
        },
    )
    // Keyed on the events flow, so collection restarts only if the view model exposes a different
    // flow. Effects other than LaunchGoogleSignIn are ignored here.
    LaunchedEffect(model.events) {
        model.events.collect { effect ->
            if (effect is LoginEffect.LaunchGoogleSignIn) {
                launcher.launch(effect.intent)
            }
        }
    }

    // Collection pauses while the lifecycle is below STARTED, and the latest state is shown once
    // it resumes.
    val state = model.uiState.collectAsStateWithLifecycle()

    // The back handler exists only in the anonymous pre-group-join flow, matching the X icon in
    // the top bar. In every other flow, system back keeps its default behaviour.
    if (state.value.isForAnonymousAgreeBeforeGroupJoin) {
        BackHandler {
            model.onUiEventCall(LoginEvent.OnBackClick)
        }
    }

    // Only MyPageSmartReceiptCooperate gets the smart-receipt description. Every other origin,
    // First included, uses the generic text.
    LoginScreen(
        state = state.value,
        descriptionRes = when (signInOpenedFrom) {
            SignInOpenedFrom.MyPageSmartReceiptCooperate ->
                R.string.login_description_smart_receipt
            else -> R.string.login_description
        },
        sendEvent = model::onUiEventCall,
    )
}

/**
 * The only state it keeps is the scroll position, so it can be driven entirely by a LoginUiState
 * value and a sendEvent that records events.
 */
@Composable
fun LoginScreen(
    state: LoginUiState,
    descriptionRes: Int,
    sendEvent: (LoginEvent) -> Unit,
) {
    // Sign-in loading wraps the whole screen, while the reload view handles normal loading and
    // error with a retry that reloads the startup configuration.
    IndicatorView(enabled = state.isSigningIn) {
        ReloadableView(
            isLoading = state.isStartupLoading,
            isError = state.isError,
            onRetryClick = { sendEvent(LoginEvent.OnRetry) },
        ) {
            Scaffold(
                topBar = {
                    UchirepiTopAppBar(
                        icons = when {
                            // The X icon appears only in the anonymous flow. The onClick still
                            // sends OnBackClick whenever the bar invokes it.
                            state.isForAnonymousAgreeBeforeGroupJoin -> TopAppBarNavigationIcons.X
                            else -> TopAppBarNavigationIcons.Nothing
                        },
                        onClick = {
                            sendEvent(
                                LoginEvent.OnBackClick,
                            )
                        },
                    )
                },
            ) {
                // weight(1f) gives the upper column all the height the button area does not need,
                // and that column scrolls. This keeps the buttons pinned to the bottom even on
                // short screens.
                Column(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // スクロール可能な上部エリア
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 32.dp),
                    ) {
                        // The padding is applied before the width cap. The logo stays at most
                        // 180dp wide but shrinks with narrow screens because fillMaxWidth comes
                        // last.
                        Image(
                            painter = painterResource(id = R.drawable.logo),
                            contentDescription = stringResource(id = R.string.logo),
                            modifier = Modifier
                                .padding(horizontal = 48.dp)
                                .widthIn(max = 180.dp)
                                .fillMaxWidth(),
                        )

                        Spacer(Modifier.height(height = 12.dp))

                        // This image is decorative, so its null contentDescription keeps
                        // accessibility services from announcing it.
                        Image(
                            painter = painterResource(id = R.drawable.img_family_relation),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .widthIn(max = 320.dp)
                                .fillMaxWidth(),
                        )

                        Spacer(Modifier.height(height = 12.dp))

                        // The caller picks the text from the origin of the sign-in, so the same
                        // layout serves both the smart-receipt entry and the general one.
                        Text(
                            text = stringResource(id = descriptionRes),
                            style = LocalThemeTypography.current.contentsM.copy(
                                color = LocalThemeColors.current.text,
                            ),
                        )
                    }

                    // 下部に固定されるボタンエリア
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 32.dp),
                    ) {
                        Spacer(Modifier.height(height = 12.dp))

                        // The tap only sends OnSignInStarted. The intent comes back as a
                        // LaunchGoogleSignIn effect, which the stateful overload passes to the
                        // launcher.
                        GoogleSignInButton(
                            onClick = { sendEvent(LoginEvent.OnSignInStarted) },
                        )

                        Spacer(Modifier.height(height = 12.dp))

                        // 匿名連携のときだけ匿名ログインを許可しない
                        if (!state.isForAnonymousAgreeBeforeGroupJoin) {
                            // This sends only OnAnonymousSignInClick. Whatever follows is up to
                            // the event handler.
                            CommonSubTextButton(
                                onClick = { sendEvent(LoginEvent.OnAnonymousSignInClick) },
                                text = stringResource(id = R.string.login_anonymous),
                                textStyle = LocalThemeTypography.current.contentsSBold,
                            )
                        }
                        // The fixed 64dp gap lifts the buttons away from the bottom edge, on top
                        // of the inset spacer below.
                        Spacer(Modifier.height(height = 64.dp))
                        // A spacer with only navigationBarsPadding is as tall as the navigation
                        // bar inset, so the buttons are not drawn under the system bar.
                        Spacer(modifier = Modifier.navigationBarsPadding())
                    }
                }
            }
        }
    }
    // The dialog is drawn outside IndicatorView and ReloadableView, so it shows whenever
    // isDialogVisible is true, even while the screen is loading or in error. Each of its three
    // callbacks maps to its own LoginEvent.
    if (state.isDialogVisible) {
        CannotJoinGroupDialog(
            onDismiss = { sendEvent(LoginEvent.OnDismissDialog) },
            onRegister = { sendEvent(LoginEvent.OnRegisterClick) },
            onJoinGroup = { sendEvent(LoginEvent.OnJoinGroupClick) },
        )
    }
}

/**
 * The caller's modifier comes first, then the size rules: at least 48dp tall, at most 256dp wide,
 * and otherwise full width. The default onClick does nothing.
 */
@Composable
fun GoogleSignInButton(
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Only the background color is overridden, to white. The content color comes from the
    // buttonColors defaults of the current theme.
    Button(
        onClick = onClick,
        modifier = modifier
            .defaultMinSize(minHeight = 48.dp)
            .widthIn(max = 256.dp)
            .fillMaxWidth(),
        shape = AppShapes.button,
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
    ) {
        Text(text = stringResource(id = R.string.login_with_google))
    }
}
