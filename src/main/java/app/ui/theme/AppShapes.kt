/*
 * Holds the app's corner shapes: 8, 16 and 24 dp rounded corners reused under role names, and
 * CircleShape under several other role names. It also builds a Material Shapes set plus two
 * variants, each of which swaps one size for CircleShape.
 */
package app.ui.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

object AppShapes {
    val small = RoundedCornerShape(8.dp)
    val medium = RoundedCornerShape(16.dp)
    val large = RoundedCornerShape(24.dp)
    val shapes = Shapes(small = small, medium = medium, large = large)
    val button = CircleShape
    val badge = CircleShape
    val indicator = CircleShape
    val textField = CircleShape
    val rounded = CircleShape
    val chipBar = CircleShape
    val card = large
    val tile = large
    val dialog = large
    /**
     * Only the top corners are rounded; the bottom ones stay square.
     */
    val bottomSheet = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
    val image = medium
    val messageBubble = medium
    val bar = Shapes(small = small, medium = medium, large = CircleShape)
    val chip = Shapes(small = CircleShape, medium = medium, large = large)
}

/**
 * Top-level aliases, usable without going through AppShapes.
 */
val RoundedShape = CircleShape
val TabShape = CircleShape
val CookingMinutesShape = RoundedCornerShape(10.dp)
val DividerShape = RoundedCornerShape(1.dp)
val SheetHandleShape = CircleShape

object ProfileImageShape {
    val Round8 = RoundedCornerShape(8.dp)
    val Card = RoundedCornerShape(24.dp)
}
