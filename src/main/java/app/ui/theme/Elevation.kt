/*
 * Elevation steps for surfaces, with several names sharing each of 0, 2, 4 and 8 dp.
 */
package app.ui.theme

import androidx.compose.ui.unit.dp

class Elevation {
    val default = 0.dp
    val topAppBar = 0.dp
    val borderBold = 2.dp
    val tag = 2.dp
    val small = 2.dp
    val level = 2.dp
    val image = 2.dp
    val button = 4.dp
    val card = 4.dp
    val medium = 4.dp
    val shadow = 4.dp
    val elevation = 4.dp
    val navBar = 8.dp
}
