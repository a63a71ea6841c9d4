/*
 * Shows a remote image through Coil's AsyncImage, building the request from url with a crossfade
 * and turning the optional drawable ids into painters for the loading and failure states.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * 画像を読み込んで表示するためのコンポーザブル関数。
 *
 * @param url 画像の情報を含むURL。
 * @param modifier その他の設定
 * @param placeholderResId 画像の読み込み中に表示する画像
 * @param errorResId 画像の読み込みに失敗した時に表示する画像
 * @param contentDescription 画像の説明
 * @param contentScale 画像をどのようにスケーリングするかを定義
 *
 * @see IndicatorView
 * @see AsyncImage
 */
@Composable
fun LoadableImage(
    url: String?,
    modifier: Modifier = Modifier,
    @DrawableRes placeholderResId: Int? = null,
    @DrawableRes errorResId: Int? = null,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Crop,
) {
    // The request needs the current Context, so it is built during composition; crossfade(100)
    // fades the loaded image in over 100 ms.
    val imageRequest = ImageRequest.Builder(LocalContext.current)
        .data(url)
        .crossfade(100)
        .build()

    // painterResource is composable, so it is only called here when an id is given; a null id
    // leaves that state without a painter.
    val placeholder = if (placeholderResId == null) { null } else {
        painterResource(placeholderResId)
    }

    val error = if (errorResId == null) { null} else {
        painterResource(errorResId)
    }

    // With the default ContentScale.Crop, the image fills the bounds and any overflow is cut off.
    AsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        contentScale = contentScale,
    )

}
