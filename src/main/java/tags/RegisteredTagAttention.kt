package tags

import androidx.annotation.DrawableRes
import jp.garvano.uchirepi.ui.screen.recipe_detail.parts.RegisteredTag
import message.ResourceErrorMessage

/** A tag shown on the recipe detail: its kind, its icon (a drawable id) and its text. */
data class RegisteredTagAttention(
    val tag: RegisteredTag,
    @DrawableRes val imageUrl: Int,
    val text: ResourceErrorMessage,
)
