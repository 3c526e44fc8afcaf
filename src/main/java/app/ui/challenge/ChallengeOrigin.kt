package app.ui.challenge

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * A row with an icon and a text on a tinted background; the PIN challenge's warning
 * (ChallengeWarningContent) draws the origin text with it. [backgroundAlpha] applies to
 * [background] only, so the text keeps its full colour.
 */
@Composable
fun ChallengeOrigin(
    @DrawableRes icon: Int,
    @ColorRes iconTint: Int,
    @StringRes text: Int,
    @ColorRes textColor: Int,
    fontWeight: FontWeight,
    @ColorRes background: Int,
    backgroundAlpha: Float
) {
    Row(
        Modifier.fillMaxWidth()
            .background(colorResource(background).copy(alpha = backgroundAlpha))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painterResource(icon), contentDescription = null, tint = colorResource(iconTint))
        Spacer(Modifier.width(8.dp))
        Text(stringResource(text), color = colorResource(textColor), fontWeight = fontWeight)
    }
}
