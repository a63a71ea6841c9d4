/*
 * Draws one chat message row in one of two layouts. Own messages sit on the right, with the time
 * before the bubble. Other users' messages sit on the left, with avatar, name, bubble and then the
 * time. Both layouts read text and createdAt from the Message, format the time with a pattern from
 * a string resource, and share the bubble shape, colour and padding from the theme.
 */
package jp.garvano.uchirepi.ui.screen.gohan_talk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.room.Message
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import app.ui.theme.AppShapes as ThemeShapes
import jp.garvano.uchirepi.ui.widget.AvatarIcon
import java.time.format.DateTimeFormatter

/**
 * 自分発言ビュー
 * @param message
 */
@Composable
fun MessageMyself(message: Message) {
    // The 64dp start inset stops own bubbles from reaching the left edge of the full-width row.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(start = 64.dp) // スペース余裕をもたせつつ最大幅を設定
    // End arrangement pushes the time and bubble to the right edge. Bottom alignment lines the
    // time up with the bubble's lower edge when the text wraps.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Bottom
    ) {
        // 時刻用フォーマットを取得
        val context = LocalContext.current
        // The pattern is read and parsed again on every recomposition. format throws if the
        // pattern asks for a field that createdAt does not carry.
        val formatter = DateTimeFormatter.ofPattern(context.getString(R.string.time_format))
        // 時刻文言
        Text(
            text = message.createdAt.format(formatter),
            style = LocalThemeTypography.current.captionXXS.copy(color = LocalThemeColors.current.textPrimary)
        )
        // The time is declared before the bubble, so in this row it appears on the bubble's left,
        // 4dp away.
        Spacer(modifier = Modifier.width(4.dp))
        // 内容文言
        Text(
            text = message.message,
            modifier = Modifier
                .clip(ThemeShapes.messageBubble)
                .background(color = LocalThemeColors.current.bubble)
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
            style = LocalThemeTypography.current.contentsS.copy(color = LocalThemeColors.current.textPrimary)
        )
    }
}

/**
 * 他者発言ビュー
 * @param message
 */
@Composable
fun MessageOther(message: Message) {
    // Other users' rows keep only a 32dp end inset; the avatar occupies the start side instead.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(end = 32.dp)
    // Top alignment pins the avatar to the top of the row, and its 14dp top padding drops it
    // roughly level with the bubble below the name.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        // アイコン
        AvatarIcon(
            modifier = Modifier
                .padding(top = 14.dp)
                .size(40.dp),
            text = message.profile.avatarUrl,
            onClick = null,
            enabledClick = false
        )
        Spacer(modifier = Modifier.width(4.dp))
        // The name is stacked above the bubble-and-time row.
        Column {
            // ユーザー名
            Text(
                text = message.profile.name,
                style = LocalThemeTypography.current.contentsLBold.copy(color = LocalThemeColors.current.textPrimary)
            )
            // The bubble has weight(1f) with the default fill, so it takes all the width left
            // after the spacer and the time, whatever the text length. This keeps the time visible
            // even for long messages.
            Spacer(modifier = Modifier.height(4.dp))
            // 吹き出し（テキスト＋時刻）
            Row(verticalAlignment = Alignment.Bottom) {
                // 内容文言
                Text(
                    text = message.message,
                    modifier = Modifier
                        .clip(ThemeShapes.messageBubble)
                        .background(color = LocalThemeColors.current.bubble)
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
                        .weight(1f),
                    style = LocalThemeTypography.current.contentsS.copy(color = LocalThemeColors.current.textPrimary)
                )
                Spacer(modifier = Modifier.width(4.dp))
                // 時刻文言
                val context = LocalContext.current
                // This builds the same formatter as in MessageMyself, also on every recomposition.
                val formatter = DateTimeFormatter.ofPattern(context.getString(R.string.time_format))
                // Here the time follows the bubble, so it appears on the right, aligned to the
                // bubble's bottom.
                Text(
                    text = message.createdAt.format(formatter),
                    style = LocalThemeTypography.current.captionXXS.copy(color = LocalThemeColors.current.textPrimary)
                )
            }
        }
    }
}
