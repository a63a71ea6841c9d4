/*
 * Shows the app's list of open-source libraries, each with its authors, license badges and source
 * link, plus a dialog that shows license text. LicenseScreen loads the library list through
 * AboutLibraries, stores it in the view model's selectedLibraryState and logs the screen view.
 * LicenseScreenContent draws one Library row per entry. A badge click goes to the view model's
 * openLicenseDialog. The dialog shows while the view model's isLoadingState holds a string, and
 * closing it calls closeLicenseDialog.
 */
package jp.garvano.uchirepi.ui.screen.license

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Badge
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.util.withContext
import app.ui.theme.AppShapes
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar

/**
 * Shows the given text in a scrolling dialog. Tapping outside, pressing back and the close button
 * all call onClose.
 */
@Composable
fun LicenseDialog(text: String, onClose: () -> Unit) {
    // With usePlatformDefaultWidth off, the Box padding of 16dp at the sides and 40dp at top and
    // bottom sets the dialog size, not the platform's default width.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The Box stacks its children, so the button at BottomCenter is drawn over the lower part
        // of the scrolling Column.
        Box(
            modifier = Modifier
                .padding(16.dp, 40.dp)
                .background(LocalThemeColors.current.dialog, AppShapes.dialog)
        ) {
            // Bottom padding keeps the scrolled text clear of the close button
            Column(
                modifier = Modifier
                    .padding(bottom = 112.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = text,
                    modifier = Modifier
                        .padding(top = 40.dp)
                        .padding(horizontal = 32.dp),
                    style = LocalThemeTypography.current.contentsS.copy(color = LocalThemeColors.current.text)
                )
            }
            // The button sits 40dp above the dialog's bottom edge and is always enabled.
            CommonMainButton(
                text = stringResource(id = R.string.general_close),
                onClick = onClose,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(top = 24.dp, bottom = 40.dp),
                enabled = true
            )
        }
    }
}

/**
 * Holds no state; everything comes in through parameters. A null libraries list draws an empty
 * list. A non-null isLoadingState is used as the dialog's text.
 */
@Composable
fun LicenseScreenContent(
    libraries: List<Library>?,
    onUrlClick: (String) -> Unit,
    onLicenseClick: (String?) -> Unit,
    onClose: () -> Unit,
    isLoadingState: String?,
    navigateUp: () -> Unit
) {
    Scaffold(topBar = {
        UchirepiTopAppBar(
            title = stringResource(id = R.string.license_title),
            onClick = navigateUp,
            backgroundColor = Color.Transparent
        )
    }, content = {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = WindowInsets.navigationBars.asPaddingValues()
        ) {
            // Adds one lazy item per library, with no keys, so items are identified by their
            // position.
            libraries?.forEach {
                item {
                    Library(
                        modifier = Modifier.padding(16.dp),
                        library = it,
                        onUrlClick = onUrlClick,
                        onLicenseClick = onLicenseClick
                    )
                }
            }
        }
    })
    // The dialog is composed beside the Scaffold, not inside its content, so it opens over the
    // whole screen.
    isLoadingState?.let {
        LicenseDialog(it, onClose)
    }
}

/**
 * Connects the view model to LicenseScreenContent and turns badge clicks and dialog closes into
 * view model calls.
 */
@Composable
fun LicenseScreen(viewModel: LicenseViewModel = hiltViewModel(), navigateUp: () -> Unit) {
    val context = LocalContext.current

    // Keyed on Unit, so this runs when the screen enters composition and not on recomposition.
    // Until it finishes, selectedLibraryState holds whatever the view model started with, such as
    // null, which shows an empty list.
    LaunchedEffect(Unit) {
        // AboutLibraries builds the list of library definitions, using the context to find its
        // data.
        val libs = Libs.Builder().withContext(context).build()
        viewModel.selectedLibraryState.value = libs.libraries
        viewModel.analyticsService.logScreen(AnalyticsScreen.License)
    }

    LicenseScreenContent(
        libraries = viewModel.selectedLibraryState.value,
        onUrlClick = viewModel::openLibrary,
        onLicenseClick = { license ->
            viewModel.openLicenseDialog(license)
        },
        onClose = {
            viewModel.closeLicenseDialog()
        },
        isLoadingState = viewModel.isLoadingState.value,
        navigateUp = navigateUp
    )
}

/**
 * Draws one entry: the name on a single ellipsized line, an optional author line, a row of license
 * badges and an optional source link.
 */
@Composable
fun Library(modifier: Modifier = Modifier, library: Library, onUrlClick: (url: String) -> Unit, onLicenseClick: (content: String?) -> Unit) {
    Column(modifier) {
        Text(
            text = library.name,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalThemeTypography.current.titleM.copy(color = LocalThemeColors.current.text)
        )
        // Developer names are joined with ", ", so developers named A and B give "A, B". With no
        // developers, the organization name is used, which may be null.
        val authorText = if (library.developers.isNotEmpty()) {
            library.developers.map { developer -> developer.name }.joinToString(", ")
        } else {
            library.organization?.name
        }
        // Skips the author line when there are no developers and no organization name.
        if (!authorText.isNullOrEmpty()) {
            Text(
                text = authorText,
                style = LocalThemeTypography.current.contentsS.copy(color = LocalThemeColors.current.text)
            )
        }
        if (library.licenses.isNotEmpty()) {
            Row(
                modifier = Modifier.padding(top = 4.dp),
                horizontalArrangement = Arrangement.Start
            ) {
                // Each license gets its own badge, which opens that license's text.
                library.licenses.forEach { license ->
                    Badge(
                        modifier = Modifier
                            .clickable(enabled = true) {
                                // Passes licenseContent as it is, which may be null. That is why
                                // onLicenseClick takes a String?.
                                onLicenseClick(license.licenseContent)
                            }
                            .padding(1.dp),
                        backgroundColor = LocalThemeColors.current.badgeBackground
                    ) {
                        Text(
                            text = license.name,
                            style = LocalThemeTypography.current.captionXS.copy(color = LocalThemeColors.current.badgeText)
                        )
                    }
                }
            }
        }
        // A library with no scm entry, or with an empty URL, shows no link.
        val url = library.scm?.url
        if (!url.isNullOrEmpty()) {
            Text(
                modifier = Modifier
                    .clickable(enabled = true) {
                        onUrlClick(url)
                    }
                    .padding(top = 4.dp),
                text = url,
                style = LocalThemeTypography.current.captionXS.copy(color = LocalThemeColors.current.link)
            )
        }
    }
}
