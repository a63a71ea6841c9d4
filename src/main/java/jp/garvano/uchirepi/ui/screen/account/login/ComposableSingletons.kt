/*
 * Reusable composable lambdas for the login screen, each reading its text or image descriptions
 * from Android resources when composed. The lambdas with a RowScope receiver can only be called
 * inside a RowScope. The title and text lambdas take no receiver, so any composable slot can use
 * them. The object's init block builds a preview of LoginScreen from sample data.
 */
package jp.garvano.uchirepi.ui.screen.account.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import preview.ScreenStateProvider

object ComposableSingletons {
    object LoginScreen {

        /**
         * Lays out the Google sign-in button content as a logo image, a fixed gap and a second
         * image holding the sign-in wording. Each image gets a content description for
         * accessibility. The inner Row centers both images vertically, even if their heights
         * differ.
         */
        val GoogleSignInButtonContent: @Composable RowScope.() -> Unit = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                val painterResourceRes: Painter = painterResource(R.drawable.ic_google)
                val geogleLogoContentDescription: String = stringResource(R.string.ic_google)
                Image(
                    painter = painterResourceRes,
                    contentDescription = geogleLogoContentDescription,
                )

                // Fixed 20dp horizontal gap between the logo and the sign-in text image.
                Spacer(modifier = Modifier.width(20.dp))

                val signInTextPainter: Painter = painterResource(R.drawable.ic_google_sign_in_text)
                val srcName: String = stringResource(R.string.ic_google_sign_in_text)
                Image(
                    painter = signInTextPainter,
                    contentDescription = srcName,
                )
            }
        }

        /**
         * This and the next lambda differ only in which string resource they show.
         */
        val CannotJoinGroupRegisterText: @Composable RowScope.() -> Unit = {
            Text(
                stringResource(
                    R.string.login_dialog_cannot_join_group_register
                )
            )
        }

        val CannotJoinGroupNotRegisterText: @Composable RowScope.() -> Unit = {
            Text(
                stringResource(
                    R.string.login_dialog_cannot_join_group_not_register
                )
            )
        }

        val CannotJoinGroupTitle: @Composable () -> Unit = {
            Text(
                stringResource(
                    R.string.login_dialog_cannot_join_group_title
                )
            )
        }

        val CannotJoinGroupText: @Composable () -> Unit = {
            Text(
                stringResource(
                    R.string.login_dialog_cannot_join_group_text
                )
            )
        }

        /**
         * Each ScreenStateProvider() call makes a new provider. The first sample pair supplies the
         * state (first) and the second argument (second).
         */
        init {
            // Preview content: the login screen with the first sample state and a no-op event handler
            val previewContent: @Composable () -> Unit = {
                LoginScreen(
                    ScreenStateProvider().values.first().first,
                    ScreenStateProvider().values.first().second,
                    {},
                )
            }
        }
    }
}
