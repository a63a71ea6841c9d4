/*
 * Draws a phrase in which chosen substrings become tappable links: each Hyperlink's text is
 * located inside the phrase, styled with linkStyle and tagged with its url, and the resulting
 * annotated string goes to ClickableText. A tap maps the character offset back to a "URL"
 * annotation and passes its url to onLinkClick.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import model.Hyperlink

/**
 * 選択したURLにリンクを張るコンポーザブル関数
 *
 * @param text 埋め込むリンクを含んだフレーズ
 * @param hyperlinks リンクの一覧
 * @param onLinkClick リンクをクリックしたときの処理
 * @property modifier modifier
 * @property style 文字のスタイル
 * @property linkStyle リンク部分のスタイル
 * @property softWrap 文字折り返しを許可するか
 * @property overflow 文字があふれたときの表示方法。デフォルトは`TextOverflow.Clip`
 * @property maxLines 行数の上限。デフォルトはなし
 * @property onTextLayout 内容の読み込み完了後に呼ばれるcallback関数
 *
 * @see BasicText
 */
@Composable
fun HyperlinkText(
    text: String,
    hyperlinks: List<Hyperlink>,
    onLinkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    linkStyle: SpanStyle = SpanStyle(color = Color.Blue),
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    // The full phrase is appended first so that the indices found in text are also valid positions
    // in the annotated string.
    val annotatedText = buildAnnotatedString {
        append(text)
        // Only the first occurrence of each link text is marked, because indexOf stops at the
        // first match.
        hyperlinks.forEach { wordToUrlMapping ->
            val annotationStartIndex = text.indexOf(wordToUrlMapping.text)
            // For "Tap here now" and link text "here", start is 4 and end is 8, so the span covers
            // exactly "here".
            val annotationEndIndex = annotationStartIndex + wordToUrlMapping.text.length

            // indexOf returns -1 when the link text is absent, which would give a bogus range, so
            // that link is skipped.
            if (annotationStartIndex >= 0) {
                addStyle(
                    style = linkStyle, start = annotationStartIndex, end = annotationEndIndex
                )
                // The annotation range must match the styled range, so the tappable area is
                // exactly the highlighted text.
                addStringAnnotation(
                    tag = "URL",
                    annotation = wordToUrlMapping.url,
                    start = annotationStartIndex,
                    end = annotationEndIndex
                )
            }
        }
    }

    // onClick gets the tapped character offset; taps outside any annotated range find nothing and
    // do nothing, and if ranges overlap, only the first annotation returned is used.
    ClickableText(
        text = annotatedText,
        modifier = modifier,
        style = style,
        softWrap = softWrap,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        onClick = {
            annotatedText.getStringAnnotations(tag = "URL", start = it, end = it).firstOrNull()
                ?.let { annotation ->
                    onLinkClick(annotation.item)
                }
        }
    )
}
