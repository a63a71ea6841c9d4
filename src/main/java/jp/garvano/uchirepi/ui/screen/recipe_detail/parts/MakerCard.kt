/*
 * Centered column with the maker's logo above a text button whose label is serviceNavigationLabel
 * and whose tap goes to the caller's onUrlClick.
 */
package jp.garvano.uchirepi.ui.screen.recipe_detail.parts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.ui.widget.CommonSubTextButton
import jp.garvano.uchirepi.ui.widget.LoadableImage
import model.MakerInfo

/** The maker's service logo and the link to the maker's site. */
@Composable
fun MakerCard(
    makerCard: MakerInfo,
    onUrlClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // A null serviceLogoImageUrl leaves no image slot, so the button moves to the top with
        // only its 8dp padding; otherwise the logo is drawn at 164×60dp with the maker's name as
        // description.
        makerCard.serviceLogoImageUrl?.let {
            LoadableImage(url = it, modifier = Modifier.size(width = 164.dp, height = 60.dp), contentDescription = makerCard.name)
        }
        CommonSubTextButton(
            onClick = onUrlClick,
            text = makerCard.serviceNavigationLabel,
            modifier = Modifier.padding(top = 8.dp),
        )
    }
}
