/*
 * Matching is case-sensitive and adds only one span; for example, "tomato
 * soup".withHighlights("soup") bolds indexes 7 to 11, with the end exclusive.
 */
package format

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight

/** The first occurrence of highlight is set in bold. */
fun String.withHighlights(highlight: String?): AnnotatedString = buildAnnotatedString {
    append(this@withHighlights)
    val start = if (highlight.isNullOrEmpty()) -1 else this@withHighlights.indexOf(highlight)
    // The !! never throws here, because start is -1 whenever highlight is null.
    if (start >= 0) addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, start + highlight!!.length)
}
