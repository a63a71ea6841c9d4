/*
 * Defines the app's colors: a private palette, and an AppColors class that binds many role names
 * onto it, often several names to one color. Recoloring a palette entry therefore changes every
 * role bound to it. materialColors passes a few of these roles into a Material light Colors value.
 */
package app.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

/**
 * Private, so screens reach these colors only through AppColors roles.
 */
private val Orange = Color(0xFFEE7F22)
private val OrangeLight = Color(0xFFFFF1E3)
private val Ink = Color(0xFF333333)
private val SubInk = Color(0xFF6E6E6E)
private val Hint = Color(0xFF9E9E9E)
private val Grey = Color(0xFFBDBDBD)
private val Line = Color(0xFFE0E0E0)
private val Pale = Color(0xFFF5F3EF)
private val Red = Color(0xFFD32F2F)
private val Green = Color(0xFF2E6B3A)
private val Brown = Color(0xFF3E2723)

/**
 * Holds only constant values, so any two instances give identical colors.
 */
class AppColors {
    val primary = Orange
    val secondary = Green
    val accent = Brown
    // Has no palette entry; materialColors uses it as primaryVariant.
    val accentDark = Color(0xFFC25E0B)
    val main = Orange
    val background = Color.White
    val surface = Color.White
    val white = Color.White
    val black = Color.Black
    val paleGray = Pale
    val cell = Pale
    val darkGreen = Green

    // Every role in this group maps to Ink; to retint just one of them, give it its own value.
    val text = Ink
    val textPrimary = Ink
    val textColor = Ink
    val textMain = Ink
    val titleText = Ink
    val contentsPrimary = Ink
    val content = Ink
    val ink = Ink
    val labelText = Ink
    val colorMainContent = Ink
    val listItemText = Ink
    val registerListItemText = Ink
    val completion_text_color = Ink
    // Secondary text roles map to SubInk, and hint roles map to Hint.
    val textSecondary = SubInk
    val secondaryText = SubInk
    val subText = SubInk
    val colorSubContentLight = SubInk
    val textHint = Hint
    val textPlaceholder = Hint
    val hint = Hint
    val link = Color(0xFF1565C0)
    // Selected text takes Orange, while unselected text takes Hint.
    val selectedText = Orange
    val unselectedText = Hint
    val badgeText = Color.White
    val tabText = Ink
    val tabLabel = Ink
    val tabContentColorSelected = Color.White

    // Error roles all share Red; warning has its own value.
    val error = Red
    val colorError = Red
    val errorContent = Red
    val alert = Red
    val warning = Color(0xFFE65100)
    val inactive = Grey
    val disabled = Grey
    val actionSecondary = Grey
    val actionSecondaryStroke = Orange
    val inputActive = Orange
    val inputInactive = Line
    val actionBack = Pale

    val cardBackground = Color.White
    val chipBackground = OrangeLight
    val containerTertiary = Pale
    val dialog = Color.White
    val dialogBackground = Color(0x99000000)
    val bubble = OrangeLight
    val tray = Pale
    val tabBackground = Pale
    val tagBackground = Color.White
    // A selected tag switches to an OrangeLight fill and an Orange border.
    val tagSelectedBackground = OrangeLight
    val tagBorder = Line
    val tagSelectedBorder = Orange
    val badgeBackground = Orange
    val searchBarBackground = Pale
    val navBarBackground = Color.White
    val topAppBarBackground = Color.White
    val textFieldBackground = Pale
    val bgSecondary = Pale
    val sheetHandle = Grey
    val progressTrack = Line
    val snackbarNormal = Ink
    val snackbarError = Red

    val border = Line
    val divider = Line
    val icon = Ink
    val ripple = Orange
    val overlay = Color.White
    val visible = Color.White
    val loadingViewColor = Color.White
    val errorViewColor = Color.White

    // lightColors fills every slot not given here, such as onPrimary and secondaryVariant, with
    // the library's defaults; only onBackground and onSurface follow text.
    val materialColors: Colors = lightColors(
        primary = primary,
        primaryVariant = accentDark,
        secondary = secondary,
        background = background,
        surface = surface,
        error = error,
        onBackground = text,
        onSurface = text,
    )
}
