/*
 * Provides centered, single-line outlined text inputs styled from the theme's typography and
 * colors, with transparent borders and a pill shape. A String variant and a TextFieldValue variant
 * share the same styling, and the TextFieldValue variant also fills the width and accepts a
 * placeholder. Both clear focus on any keyboard action. The auto-focus variant wraps the String
 * field, attaches a FocusRequester through its modifier, and requests focus once after it first
 * enters the composition.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography

/**
 * 単一行のテキスト入力フィールド。
 *
 * キーボードのいずれかのアクションでフォーカスを外す。
 */
@Composable
fun SingleLineTextField(
    value: String,
    onValueChange: (String) -> Unit,
    isError: Boolean,
    modifier: Modifier = Modifier,
) {
    // The focus manager is read here because composition locals cannot be read inside the
    // non-composable keyboard action lambda.
    val focusManager = LocalFocusManager.current
    // The field only shows the caller's value, so the caller must store what onValueChange
    // delivers or typed text will not appear.
    OutlinedTextField(
        value = value,
        modifier = modifier,
        onValueChange = onValueChange,
        isError = isError,
        singleLine = true,
        textStyle = LocalThemeTypography.current.default.copy(
            textAlign = TextAlign.Center,
        ),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            backgroundColor = LocalThemeColors.current.background,
            focusedBorderColor = Color.Transparent,
            unfocusedBorderColor = Color.Transparent,
            textColor = if (isError) {
                // When isError is true, the text is drawn in the theme's error color.
                LocalThemeColors.current.error
            } else {
                // Otherwise the text uses the theme's normal text color.
                LocalThemeColors.current.text
            },
        ),
        shape = CircleShape,
        keyboardActions = KeyboardActions(
            onAny = {
                focusManager.clearFocus(force = false)
            },
        ),
    )
}

/**
 * 単一行のテキスト入力フィールド (TextFieldValue 版)。
 *
 * 横幅いっぱいに広がる。
 */
@Composable
fun SingleLineTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    isError: Boolean,
    modifier: Modifier = Modifier,
    placeholder: @Composable (() -> Unit)? = null,
) {
    val focusManager = LocalFocusManager.current
    // fillMaxWidth is appended after the caller's modifier, so the field always takes the full
    // width left after the caller's own modifiers.
    OutlinedTextField(
        value = value,
        modifier = modifier.fillMaxWidth(),
        onValueChange = onValueChange,
        placeholder = placeholder,
        isError = isError,
        singleLine = true,
        textStyle = LocalThemeTypography.current.default.copy(
            textAlign = TextAlign.Center,
        ),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            backgroundColor = LocalThemeColors.current.background,
            focusedBorderColor = Color.Transparent,
            unfocusedBorderColor = Color.Transparent,
            textColor = if (isError) {
                LocalThemeColors.current.error
            } else {
                LocalThemeColors.current.text
            },
        ),
        shape = CircleShape,
        keyboardActions = KeyboardActions(
            onAny = {
                focusManager.clearFocus(force = false)
            },
        ),
    )
}

/**
 * フォーカス付き単一行テキスト入力フィールド (FocusRequester 対応版)。
 *
 * 最初のコンポジション時にフォーカスを要求する。
 */
@Composable
fun AutoFocusSingleLineTextField(
    value: String,
    onValueChange: (String) -> Unit,
    isError: Boolean,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
) {
    // The default FocusRequester is remembered, so it survives recomposition. Callers may pass
    // their own FocusRequester to move focus here again later.
    SingleLineTextField(
        value = value,
        onValueChange = onValueChange,
        isError = isError,
        modifier = modifier.focusRequester(focusRequester),
    )

    // Keying on Unit runs this once per entry into the composition, not on every recomposition.
    LaunchedEffect(Unit) {
        // The effect runs after composition is applied, so the focusRequester modifier is already
        // attached when focus is requested.
        focusRequester.requestFocus()
    }
}
