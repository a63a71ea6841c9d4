/*
 * Builds a scrollable screen that explains two numbered methods for cooperating with smart receipt
 * apps, with a button for each method and a separate My Data Room button.
 * SmartReceiptCooperateScreen takes a Hilt view model and runs two effects, one for logging and
 * one for reporting a received result. It then collects the view model's UiState and passes that
 * state and the view model's callbacks down to the stateless SmartReceiptCooperateContent. The
 * content composable stacks titles, an illustration, and two sections built by
 * SmartReceiptCooperateMethod, each headed by a number badge from
 * SmartReceiptCooperateMethodCount. The whole layout sits inside IndicatorView, which receives
 * UiState.isMyDataRoomIndicating.
 */
package jp.garvano.uchirepi.ui.screen.smart_receipt

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.garvano.uchirepi.ui.theme.AppTheme
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import jp.garvano.uchirepi.ui.widget.CommonMainDetailButton
import jp.garvano.uchirepi.ui.widget.IndicatorView
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar

/**
 * Renders the method number centred over a fixed 42x48 dp image. The Box's Center alignment
 * applies to both children, and the Text is declared after the Image, so the digit is drawn on top
 * of the picture.
 */
@Composable
private fun SmartReceiptCooperateMethodCount(
    modifier: Modifier = Modifier,
    count: Int,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Image(
            modifier = Modifier.size(
                width = 42.dp,
                height = 48.dp,
            ),
            painter = painterResource(id = R.drawable.img_obon_s),
            contentDescription = null,
        )
        // count.toString() turns a method value of 2 into the text "2", which is then styled as
        // titleL.
        Text(
            text = count.toString(),
            style = AppTheme.typography.titleL,
            color = AppTheme.colors.textPrimary,
        )
    }
}

/**
 * Has no state of its own, so every action leaves through the lambdas. onMethod1Click has a String
 * receiver, which means the caller gets the app URL as `this` when the lambda is invoked.
 */
@Composable
private fun SmartReceiptCooperateContent(
    uiState: SmartReceiptCooperateViewModel.UiState,
    onNavigateUp: () -> Unit,
    onMethod1Click: (String.() -> Unit),
    onMethod2Click: () -> Unit,
    onMyDataRoomClick: () -> Unit,
) {
    // The Scaffold and all of its content are passed as IndicatorView's content, so the
    // isMyDataRoomIndicating flag governs the whole screen.
    IndicatorView(uiState.isMyDataRoomIndicating) {
        Scaffold(
            topBar = {
                UchirepiTopAppBar(
                    title = "",
                    onClick = onNavigateUp,
                )
            },
        ) {
            // verticalScroll lets the long column scroll. navigationBarsPadding keeps the final
            // spacer clear of the system navigation bar.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .navigationBarsPadding(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(id = R.string.smart_receipt_cooperate_screen_title),
                    modifier = Modifier
                        .padding(horizontal = 32.dp)
                        .fillMaxWidth(),
                    style = AppTheme.typography.contentsLBold,
                    color = AppTheme.colors.textPrimary,
                )
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = stringResource(id = R.string.smart_receipt_cooperate_screen_description),
                    modifier = Modifier
                        .padding(horizontal = 32.dp)
                        .fillMaxWidth(),
                    style = AppTheme.typography.contentsS,
                    color = AppTheme.colors.textPrimary,
                )
                Spacer(modifier = Modifier.height(24.dp))
                Image(
                    modifier = Modifier.padding(horizontal = 32.dp),
                    painter = painterResource(id = R.drawable.img_let_invite_dialog),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.height(48.dp))
                Text(
                    text = stringResource(id = R.string.smart_receipt_cooperate_screen_method_title),
                    modifier = Modifier
                        .padding(horizontal = 32.dp)
                        .fillMaxWidth(),
                    style = AppTheme.typography.contentsLBold,
                    color = AppTheme.colors.textPrimary,
                )
                Spacer(modifier = Modifier.height(32.dp))

                // This string is resolved here because stringResource can only be called during
                // composition, not inside an onClick lambda. The resolved value is captured and
                // handed to onMethod1Click as its receiver when the button is clicked.
                val smartReceiptAppUrl = stringResource(id = R.string.smart_receipt_apps)
                SmartReceiptCooperateMethod(
                    modifier = Modifier.fillMaxWidth(),
                    method = 1,
                    title = stringResource(id = R.string.smart_receipt_cooperate_screen_method_1_title),
                    description = stringResource(id = R.string.smart_receipt_cooperate_screen_method_1_description),
                    buttonText = stringResource(id = R.string.smart_receipt_cooperate_screen_method_1_button),
                    onClick = {
                        onMethod1Click(smartReceiptAppUrl)
                    },
                )

                Spacer(modifier = Modifier.height(32.dp))
                // Method 2 is the only section that passes a note, so it is the only one that
                // shows the extra caption block.
                SmartReceiptCooperateMethod(
                    modifier = Modifier.fillMaxWidth(),
                    method = 2,
                    title = stringResource(id = R.string.smart_receipt_cooperate_screen_method_2_title),
                    description = stringResource(id = R.string.smart_receipt_cooperate_screen_method_2_description),
                    note = stringResource(id = R.string.smart_receipt_cooperate_screen_method_2_note),
                    buttonText = stringResource(id = R.string.smart_receipt_cooperate_screen_method_2_button),
                    onClick = onMethod2Click,
                )

                Spacer(modifier = Modifier.height(32.dp))
                CommonMainDetailButton(
                    text = stringResource(id = R.string.smart_receipt_cooperate_screen_method_my_data_room_button),
                    onClick = onMyDataRoomClick,
                )

                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(id = R.string.smart_receipt_cooperate_screen_method_my_data_room_description),
                    modifier = Modifier
                        .padding(horizontal = 32.dp)
                        .fillMaxWidth(),
                    style = AppTheme.typography.captionXS,
                    color = AppTheme.colors.textPrimary,
                )

                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}

/**
 * The viewModel parameter defaults to hiltViewModel(), which resolves the instance for the current
 * ViewModelStoreOwner. Callers pass receivedSmartReceiptResult when another app has returned a
 * result.
 */
@Composable
fun SmartReceiptCooperateScreen(
    viewModel: SmartReceiptCooperateViewModel = hiltViewModel(),
    navigateUp: () -> Unit,
    receivedSmartReceiptResult: String? = null
) {
    // Because the key is Unit, the effect does not rerun on recomposition. The screen log event
    // fires once each time this screen enters composition.
    LaunchedEffect(Unit) {
        viewModel.onScreenLogEvent()
    }

    // Reports the result handed back by the smart receipt app, if any
    LaunchedEffect(receivedSmartReceiptResult) {
        // The effect is keyed on the value itself, so it runs on first composition even when the
        // value is null, and again whenever a different value arrives.
        viewModel.onCooperateResultReceived(receivedSmartReceiptResult)
    }

    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED. Reading
    // .value subscribes this composable, so each new UiState triggers a recomposition. Method 2
    // and the My Data Room button are both bound to openMyDataRoom, so the two buttons trigger the
    // same action.
    SmartReceiptCooperateContent(
        uiState = viewModel.uiState.collectAsStateWithLifecycle().value,
        onNavigateUp = navigateUp,
        onMethod1Click = viewModel::onMethod1Click,
        onMethod2Click = viewModel::openMyDataRoom,
        onMyDataRoomClick = viewModel::openMyDataRoom,
    )
}

/**
 * Lays out one numbered section from top to bottom: a header row with the badge and title, the
 * description, an optional note, a centred button, and a full-width divider image.
 */
@Composable
private fun SmartReceiptCooperateMethod(
    modifier: Modifier = Modifier,
    method: Int,
    title: String,
    description: String,
    note: String? = null,
    buttonText: String,
    onClick: () -> Unit,
) {
    // The outer 16 dp horizontal padding combines with the inner 16 dp on the row and the texts.
    // That gives a 32 dp inset, matching the 32 dp padding used by the screen's other texts.
    Column(
        modifier = modifier.padding(start = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SmartReceiptCooperateMethodCount(count = method)
            Spacer(modifier = Modifier.width(8.dp))
            // weight(1f) gives the title whatever width remains after the 42 dp badge and the 8 dp
            // spacer, so a long title wraps rather than overflowing the row.
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                style = AppTheme.typography.titleM,
                color = AppTheme.colors.textPrimary,
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = description,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            style = AppTheme.typography.contentsS,
            color = AppTheme.colors.textPrimary,
        )
        // When note is null, both this spacer and the caption are skipped, and the description is
        // followed directly by the 32 dp spacer.
        if (note != null) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = note,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                style = AppTheme.typography.captionXS,
                color = AppTheme.colors.textPrimary,
            )
        }
        Spacer(modifier = Modifier.height(32.dp))
        CommonMainButton(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = buttonText,
            onClick = onClick,
        )
        Spacer(modifier = Modifier.height(32.dp))
        Image(
            modifier = Modifier.fillMaxWidth(),
            painter = painterResource(id = R.drawable.divider),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
        )
    }
}
