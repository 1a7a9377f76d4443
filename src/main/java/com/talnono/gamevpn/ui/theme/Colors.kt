/*
 * Shared app palette held in one singleton object, as ARGB hex colors, solid-fill brushes and
 * gradients. Many entries are aliases that copy an earlier entry, so editing a base value such as
 * mainBackground or text_F1F3FF also changes every alias of it. Object properties initialize from
 * top to bottom, so an alias has to stay below the value it copies.
 */
package com.talnono.gamevpn.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object Colors {

    val white = Color(0xFFFFFFFF)
    val green = Color(0xFF00D4B7)

    /**
     * Alpha 0x01 out of 0xFF, so nearly invisible but still not fully transparent like
     * Color.Transparent.
     */
    val trans = Color(0x01FFFFFF)

    val red = Color(0xFFFF5151)
    val textRed = Color(0xFFFB5656)
    val textBlue = Color(0xFF95A4FF)
    val blue2 = Color(0xFF5A9CFF)
    val blue3 = Color(0xFF1FE0E0)
    val dialogBtnblue = Color(0xFF007AFF)
    val mainBlack = Color(0xFF182429)
    val mainBackground = Color(0xFF181E34)

    val bgGray = mainBackground
    /**
     * Both stops are the same color, so this paints a solid fill for places that take a Brush
     * rather than a Color.
     */
    val bgGrayBrush = Brush.linearGradient(colors = listOf(bgGray, bgGray))

    val dialogBgGray = Color(0xFF22293E)

    val textColorBlackBg = Color(0xFF2F3855)
    val bgEB6Brush = Brush.linearGradient(listOf(textColorBlackBg, textColorBlackBg))

    val userCenterTopBrush =
        Brush.verticalGradient(listOf(Color(0xFF232B44), Color(0xFF133561), Color(0xFF03285F)))

    val transBorder = Brush.verticalGradient(listOf(Color(0xFF6B8B9D), Color(0xFF465D6A)))

    val transSelectBorder =
        Brush.verticalGradient(listOf(Color(0xFFFFFCEA), Color(0xFFCAB274)))

    val transBallUnselectBg =
        Brush.verticalGradient(listOf(Color(0xFF466C7C), Color(0xFF325466)))

    /**
     * Six stops spread evenly over the height, at 0, 0.2, 0.4, 0.6, 0.8 and 1.0. Because the stops
     * come in equal pairs, the colour holds flat from 0 to 0.2 and from 0.4 to 0.6, then shades to
     * orange at the bottom.
     */
    val transBallSelectedBg =
        Brush.verticalGradient(
            listOf(
                Color(0xFFFBEFAB),
                Color(0xFFFBEFAB),
                Color(0xFFFFE07E),
                Color(0xFFFFE07E),
                Color(0xFFF7BD65),
                Color(0xFFF5A54F)
            )
        )


    val textBgGrayBrush = Brush.linearGradient(colors = listOf(textColorBlackBg, textColorBlackBg))

    /**
     * linearGradient with no offsets runs diagonally from the top-left to the bottom-right.
     */
    val chargeItemBgSelect = Brush.linearGradient(
        listOf(
            Color(0xFFFFE999),
            Color(0xFFFFB156)
        )
    )

    val chargeItemBgUnSelect = Brush.linearGradient(
        listOf(
            Color(0xFF616D96),
            Color(0xFF485273)
        )
    )


    val unselect = Color(0xFF87829A)
    val gold = Color(0xFFFFB43C)

    val titleBar = Color(0xFFFAFAFA)
    /**
     * These whites share the RGB FAFAFA. Alpha 0x80, 0x4D, 0xB3 and 0x99 come to about 50%, 30%,
     * 70% and 60%.
     */
    val white50 = Color(0x80FAFAFA)
    val black50 = Color(0x80000000)

    val white30 = Color(0x4DFAFAFA)
    val white70 = Color(0xB3FAFAFA)
    val bottomBar = Color(0xFFFAFAFA)


    val text_gray = Color(0xFF9AA0C7)
    val text_F1F3FF = Color(0xFFF1F3FF)
    val text_50F1F3FF = Color(0x80F1F3FF)

    val text_FF800A = Color(0xFFFF800A)

    val cardItemBgColor = Color(0xFF242C47)
    val chargeItemBg = Color(0xFF25353C)

    val black2c3c44 = Color(0xFF2C3C44)
    val gray50F1F3FF = Color(0x80F1F3FF)
    /**
     * Holds black at alpha 0x4D, about 30%.
     */
    val gray30F1F3FF = Color(0x4D000000)
    val accMainBgColor = bgGray


    val blue20 = Color(0x3322FFFF)

    val accBtnBg =
        Brush.linearGradient(colors = listOf(Color(0xFF54A3FF), Color(0xFF2395FF)))

    /**
     * Same stops as accBtnBg with alpha 0x80, so about half as opaque.
     */
    val accBtnBg50 =
        Brush.linearGradient(colors = listOf(Color(0x8054A3FF), Color(0x802395FF)))

    val transBrush = Brush.linearGradient(colors = listOf(Color.Transparent, Color.Transparent))

    /**
     * Transparent at both ends and opaque in the middle with one RGB, so the line fades in and
     * back out.
     */
    val userCenterCardLien =
        Brush.linearGradient(listOf(Color(0x00647D86), Color(0xFF647D86), Color(0x00647D86)))

    val dianjingBtnBg = Brush.linearGradient(
        listOf(Color(0xFFFF4438), Color(0xFFFFD19B))
    )

    /**
     * A plain color list, not a Brush, so the caller chooses the gradient direction.
     */
    val chargeBtn =
        listOf(Color(0xFFFBEFAB), Color(0xFFFFE07E), Color(0xFFF7BD65), Color(0xFFF5A54F))

    val gameDetailTopBg =
        Brush.verticalGradient(
            listOf(Color(0x001F2C32), Color(0xFF1F2C32))
        )

    /**
     * Fades from transparent to the mainBackground value, so it blends into the page.
     */
    val gameDetailBottomBg =
        Brush.verticalGradient(listOf(Color(0x00242C47), Color(0xFF181E34)))

    val textColorBlue = Color(0xFF5AA4FF)
    val textColorBlue50 = Color(0x805A9CFF)
    val tagTextColorBlue = Color(0xFF54A3FF)
    val textColorBlueEnd = Color(0xFF00CCEB)
    val textColorBlueEnd50 = Color(0x8000CCEB)

    /**
     * The aliases below are the values above under other names. They change whenever those values
     * change.
     */
    val textColor = text_F1F3FF
    val textGray = text_gray
    val appTextColor = text_F1F3FF
    val grayfff = text_gray
    val white60 = Color(0x99FAFAFA)
    /**
     * Alpha 0xB3 is about 0.7 of the base color's opacity.
     */
    val text_gray_0d7 = Color(0xB39AA0C7)
    val textColorBlue_0d7 = Color(0xB35AA4FF)
    val mainColor = tagTextColorBlue
    val colorCheck = textColorBlue
    val colorUnheckBg = textColorBlackBg
    val backgroundColor = dialogBgGray

    // The launch disclaimer is a white card: a light grey "不同意" button, a blue "同意" one.
    val launchDialogButton = Color(0xFFEEEEEE)
    val contentColor = tagTextColorBlue
    val dialogDivideColor = Color(0xFFE5E5E5)
}
