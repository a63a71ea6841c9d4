/*
 * Shows a screen of identification details (user id, optional karte id, app version, model name,
 * OS version) and lets the user copy them. The view-model-bound overload starts the load on
 * lifecycle create, collects one-off events to write text to the clipboard, and passes the
 * collected UI state to the stateless overload. The stateless overload wraps a load result in a
 * scaffold and picks between the success view and an error view whose retry goes back out as a UI
 * event. In the success view, all rows share one width map so every label column takes the widest
 * measured label.
 */
package jp.garvano.uchirepi.ui.screen.identificationinformation

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import identification.IdentificationInfo as IdentificationInformation
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.core.LoadResultComposable
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import jp.garvano.uchirepi.ui.widget.ErrorView
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar
import state.IdentificationInformationState
import util.resolveMessage as resolveText

/* ───────────────────────────────
   Screen
──────────────────────────────── */
@Composable
fun IdentificationInformationScreen(
    model: IdentificationInformationViewModel = hiltViewModel(),
) {
    // model::getInformation is passed as the onCreate handler rather than called in the composable
    // body, where it would run again on every recomposition.
    ObserveLifecycleEvent(
        onCreate = model::getInformation
    )
    // Composition locals can only be read in composable scope, so context and clipboard are
    // captured here for the coroutine below to use.
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    /* イベントを購読してクリップボードへコピー ------------------------ */
    LaunchedEffect(model.eventFlow) {
        // The collection runs until the effect leaves composition, and restarts only if the
        // eventFlow instance changes, because it is the effect key.
        model.eventFlow.collect { event ->
            when (event) {
                is IdentificationInformationEvent.CopyToClipboard -> {
                    // event.text is not a plain String, so it is resolved against the current
                    // resources before copying.
                    val text = resolveText(context.resources, event.text)
                    // The clipboard takes an AnnotatedString, so the resolved text is wrapped
                    // without any styling.
                    clipboard.setText(AnnotatedString(text))
                }
            }
        }
    }

    /* UI ステートを購読 --------------------------------- */
    val uiState by model.informationState.collectAsStateWithLifecycle()
    // The content receives only state and a callback, so it does not depend on the view model.
    IdentificationInformationScreen(
        uiState = uiState,
        onUiEventCall = model::onUiEventCall
    )

}

/* ───────────────────────────────
   Content
──────────────────────────────── */
@Composable
fun IdentificationInformationScreen(
    uiState: IdentificationInformationState,
    onUiEventCall: (IdentificationInformationUiEvent) -> Unit
) {
    // The back action in the top bar is not handled here; it is sent upward as a NavigateBack UI
    // event.
    Scaffold(
        topBar = {
            UchirepiTopAppBar(
                title = stringResource(R.string.identification_information_title),
                onClick = {
                    onUiEventCall(IdentificationInformationUiEvent.NavigateBack)
                }
            )
        },
    ) {
        // Retry from the error view is sent through the Retry UI event.
        LoadResultComposable(
            loadResult = uiState.information,
            successContent = { information ->
                SuccessView(
                    information = information,
                    onUiEvent = onUiEventCall
                )
            },
            errorContent = {
                ErrorView(
                    onClick = {
                        onUiEventCall(IdentificationInformationUiEvent.Retry)
                    },
                    modifier = Modifier.fillMaxSize()
                )
            }
        )
    }
}

/**
 * Draws one label/value row with a divider under it. widths is shared by every row in a
 * SuccessView and keyed by the title resource id, so each row holds exactly one entry.
 */
@Composable
private fun InformationItem(
    @StringRes title: Int,
    value: String,
    widths: SnapshotStateMap<Int, Int>
) {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .heightIn(min = 44.dp)
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The remembered measure lambda is keyed on widths and title, so it is rebuilt only
            // when the map or the label changes.
            Text(
                text = stringResource(title),
                // 全項目のタイトル幅を、測定済みの中で最大の幅に揃える
                modifier = Modifier.layout(
                    remember<MeasureScope.(Measurable, Constraints) -> MeasureResult>(widths, title) {
                        { measurable, constraints ->
                            val placeable = measurable.measure(constraints)
                            // The entry is written before maxOf runs, so the map is never empty
                            // there and maxOf cannot throw. Remeasuring the same row overwrites
                            // its own entry.
                            widths[title] = placeable.width
                            // Widths are read inside measurement, so a later row that writes a
                            // larger width triggers layout again here. For labels of 80, 120 and
                            // 100 px, each row ends up reporting 120.
                            val maxWidth = widths.maxOf { it.value }
                            // The reported width can exceed the label's own width. The label sits
                            // at x = 0, so the extra space trails after it and the value columns
                            // line up.
                            layout(maxWidth, placeable.height) {
                                placeable.placeRelative(0, 0)
                            }
                        }
                    }
                ),
                color = LocalThemeColors.current.textSecondary,
                style = LocalThemeTypography.current.contentsM
            )
            // The fixed 8 dp gap keeps a minimum space between label and value, and the weighted
            // spacer after it takes whatever row width is left, pushing the value to the end.
            Spacer(Modifier.width(8.dp))
            Spacer(Modifier.weight(1f))
            // TextAlign.End keeps wrapped lines of a long value right-aligned.
            Text(
                value,
                color = LocalThemeColors.current.textSecondary,
                textAlign = TextAlign.End,
                style = LocalThemeTypography.current.contentsSBold
            )
        }
        // FillWidth scales the divider drawable to the full row width.
        Image(
            painter = painterResource(id = R.drawable.divider),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(1f),
            contentScale = ContentScale.FillWidth
        )

    }
}

/**
 * Splits the height 3:1 between the scrolling list of items and the copy-button area below it.
 */
@Composable
private fun SuccessView(
    information: IdentificationInformation,
    onUiEvent: (uiEvent: IdentificationInformationUiEvent) -> Unit
) {
    Column(
        modifier = Modifier.navigationBarsPadding(),
        verticalArrangement = Arrangement.Top
    ) {
        // The weight gives this column a bounded height, which verticalScroll needs so it can
        // scroll when the items overflow.
        Column(
            modifier = Modifier
                .weight(3f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 32.dp)
        ) {
            // A fresh width map is created whenever SuccessView enters composition, so widths from
            // an earlier load are not carried over.
            val widths = remember { mutableStateMapOf<Int, Int>() }
            Spacer(Modifier.height(32.dp))
            Text(
                text = stringResource(R.string.identification_information_description),
                color = LocalThemeColors.current.textSecondary,
                style = LocalThemeTypography.current.body
            )
            Spacer(Modifier.height(32.dp))
            InformationItem(
                title = R.string.identification_information_profile_id_title,
                value = information.userId.toString(),
                widths = widths
            )
            // Copying the value into a local val lets the null check smart-cast it. When it is
            // null, the row is skipped and adds no entry to widths.
            val karteId = information.karteId
            if (karteId != null) {
                InformationItem(
                    title = R.string.identification_information_karte_id_title,
                    value = karteId,
                    widths = widths
                )
            }
            // appVersion is passed as a format argument into a decorated string resource, not
            // shown raw.
            InformationItem(
                title = R.string.identification_information_app_version_title,
                value = stringResource(
                    R.string.identification_information_app_version_decoration,
                    information.appVersion
                ),
                widths = widths
            )
            InformationItem(
                title = R.string.identification_information_model_name_title,
                value = information.modelName,
                widths = widths
            )
            // The OS version is decorated the same way as the app version.
            InformationItem(
                title = R.string.identification_information_os_version_title,
                value = stringResource(
                    R.string.identification_information_os_version_decoration,
                    information.osVersion
                ),
                widths = widths
            )
            Spacer(Modifier.height(12.dp))
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(12.dp))
            // The button sends no text; the clipboard content arrives later through the event flow
            // handled in the view-model-bound overload.
            CommonMainButton(
                text = stringResource(R.string.identification_information_copy_to_clipboard_button),
                onClick = {
                    onUiEvent(IdentificationInformationUiEvent.CopyToClipboard)
                }
            )
        }
    }
}
