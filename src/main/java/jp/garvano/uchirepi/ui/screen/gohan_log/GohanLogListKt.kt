/*
 * Renders a vertical log of days. GohanLogList walks the given days in order and hands each one to
 * GohanLogListRow. Each row draws a date header, a RecipeGrid of that day's cooked dishes, and one
 * GohanMemoCardList per feedback entry. The onClickRecipe callback is passed down unchanged to
 * every grid and card list, so one handler gets the RecipeId from anywhere on the screen.
 */
package jp.garvano.uchirepi.ui.screen.gohan_log

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gohanlogmodel.GohanLogDay
import java.time.format.DateTimeFormatter
import java.util.Locale
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.account.FirebaseId
import jp.garvano.uchirepi.domain.entity.housemate.Housemate
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.domain.entity.users.Gender
import jp.garvano.uchirepi.domain.entity.users.GroupType
import jp.garvano.uchirepi.domain.entity.users.Profile
import jp.garvano.uchirepi.domain.entity.users.ProfileId
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.GohanMemoCardList

// Sample profile; not referenced by the composables below.
private val profileSeed = Profile(
    "https://avatar.com",
    "たろう",
    GroupType.Other,
    FirebaseId("firebase"),
    ProfileId(1),
    null,
    Gender.Man,
    Housemate(emptyList(), emptyList()),
)

@Composable
fun GohanLogList(
    modifier: Modifier = Modifier,
    gohanLogList: List<GohanLogDay>,
    onClickRecipe: (RecipeId) -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // A plain loop in a Column composes every day at once rather than lazily, and an empty
        // list yields an empty Column.
        for (gohanLogDay in gohanLogList) {
            GohanLogListRow(day = gohanLogDay, onClickRecipe = onClickRecipe)
            // The 24dp gap follows each day, including the last one.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

@Composable
fun GohanLogListRow(
    modifier: Modifier = Modifier,
    day: GohanLogDay,
    onClickRecipe: (RecipeId) -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The pattern comes from a string resource, but the locale is fixed to Japan, so any
            // text fields such as day-of-week names come out in Japanese whatever the device
            // locale.
            val date = day.date.format(
                DateTimeFormatter.ofPattern(
                    stringResource(R.string.date_format_month_date_day_of_week),
                    Locale.JAPAN,
                )
            )
            Text(
                text = date,
                textAlign = TextAlign.Center,
                style = LocalThemeTypography.current.medium.copy(color = LocalThemeColors.current.subText),
            )
            Spacer(modifier = Modifier.width(8.dp))
            // In the Row, fillMaxWidth takes the width left after the date and spacer, and
            // ContentScale.None draws the divider at its own size without stretching it.
            Image(
                painter = painterResource(R.drawable.divider),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.None,
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        RecipeGrid(day.cookedDishes, onClickRecipe)
        // The spacer goes only between feedback cards, so no gap trails the last card and none
        // sits between the grid and the first card.
        day.feedbacks.forEachIndexed { index, recipeFeedback ->
            if (index > 0) {
                Spacer(modifier = Modifier.height(24.dp))
            }
            GohanMemoCardList(
                Modifier.padding(horizontal = 32.dp),
                recipeFeedback.recipe,
                recipeFeedback.feedbacks,
                onClickRecipe,
            )
        }
    }
}
