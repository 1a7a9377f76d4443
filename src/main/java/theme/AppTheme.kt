/*
 * Gives every screen one shared set of colour and brush names, all of which resolve to a few
 * entries of the Colors palette. The vals read Colors once, when the object is first used.
 * Functions that read Colors directly, such as hintText or dividerColor, read it on each call.
 * Many names share one palette entry, so changing that entry in Colors changes every alias at
 * once, while repointing one val or function changes only that name.
 */
package theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.talnono.gamevpn.ui.theme.Colors

/**
 * AppColors is a second name for this same object, so screens written against either name read
 * identical values.
 */
typealias AppColors = AppTheme

/**
 * The app's colours under the names the screens read them by, drawn from the palette in
 * ui.theme.Colors. Some names are read both as a property and as a call; both give one value.
 */
object AppTheme {
    /**
     * Both return the object itself and store nothing, so AppTheme.instance.x and
     * AppColors.colors.x reach the same members.
     */
    val instance get() = this
    val colors get() = this

    // Page backgrounds
    val background: Color = Colors.mainBackground
    val backgroundColor: Color = Colors.mainBackground
    val pageBackground: Color = Colors.mainBackground
    val contentBackground: Color = Colors.mainBackground
    fun backgroundColor() = backgroundColor
    fun pageBackground() = pageBackground
    fun screenBackground() = pageBackground
    fun bottomBackground() = pageBackground
    fun contentBackground() = contentBackground
    @JvmName("background") fun getBackground() = background
    fun headerBrush(): Brush = Colors.userCenterTopBrush

    // Cards, items, bars
    val cardBackground: Color = Colors.cardItemBgColor
    val itemBackground: Color = Colors.cardItemBgColor
    val surfaceColor: Color = Colors.cardItemBgColor
    val bottomBar: Color = Colors.cardItemBgColor
    fun cardBackground() = cardBackground
    fun cardBackgroundColor() = cardBackground
    fun cardColor() = cardBackground
    fun itemColor() = cardBackground
    fun tabBackgroundColor() = cardBackground

    // Dialogs and sheets
    val dialogBackground: Color = Colors.dialogBgGray
    val sheetBackground: Color = Colors.dialogBgGray
    fun dialogBackground() = dialogBackground
    fun dialogBackgroundColor() = dialogBackground
    fun loadingBackground() = dialogBackground
    fun sheetBackground() = sheetBackground
    fun sheetColor() = sheetBackground
    fun closeButtonBackground(): Color = Colors.black50

    // Text on dark backgrounds
    val textColor: Color = Colors.text_F1F3FF
    val primaryText: Color = Colors.text_F1F3FF
    val textPrimary: Color = Colors.text_F1F3FF
    val primaryTextColor: Color = Colors.text_F1F3FF
    val inputText: Color = Colors.text_F1F3FF
    val buttonText: Color = Colors.text_F1F3FF
    val text: Color = Colors.text_F1F3FF
    val content: Color = Colors.text_F1F3FF
    val cardText: Color = Colors.text_F1F3FF
    val chipText: Color = Colors.text_F1F3FF
    val onAccent: Color = Colors.text_F1F3FF
    fun textColor() = textColor
    fun primaryText() = primaryText
    fun textPrimary() = textPrimary
    @JvmName("textPrimaryColor") fun getTextPrimary() = textPrimary
    fun primaryTextColor() = primaryTextColor
    fun titleColor() = textColor
    fun titleTextColor() = textColor
    fun inputText() = inputText
    fun inputTextColor() = inputText
    fun buttonText() = buttonText
    fun buttonTextColor() = buttonText
    fun buttonTextEnabled() = buttonText
    fun badgeText() = textColor
    fun userNameColor() = textColor
    fun dialogText() = textColor
    fun serverTextColor() = textColor
    fun tabTextColor() = textColor

    // Secondary text
    val secondaryText: Color = Colors.text_gray
    val secondaryTextColor: Color = Colors.text_gray
    val textSecondary: Color = Colors.text_gray
    val tertiaryText: Color = Colors.text_gray
    fun secondaryText() = secondaryText
    @JvmName("textSecondaryColor") fun getTextSecondary() = textSecondary
    fun subtitleColor() = secondaryText
    fun subTextColor() = secondaryText

    // Hints and disabled text
    val buttonTextDisabled: Color = Colors.text_50F1F3FF
    /**
     * Unlike the vals above, this reads Colors on every call. The seven helpers after it all
     * delegate here, so this one line sets every hint, disabled and inactive-dot colour.
     */
    fun hintText(): Color = Colors.text_50F1F3FF
    fun hintColor() = hintText()
    fun hintTextColor() = hintText()
    fun getHintColor() = hintText()
    fun disabledText() = hintText()
    fun inactiveText() = hintText()
    fun getDisabledColor() = hintText()
    fun inactiveDotColor() = hintText()

    // Accent (links, highlights, progress)
    val accent: Color = Colors.textColorBlue
    val linkColor: Color = Colors.textColorBlue
    val indicatorColor: Color = Colors.textColorBlue
    val progressColor: Color = Colors.textColorBlue
    val progress: Color = Colors.textColorBlue
    /**
     * Shares textColorBlackBg with chipBackground and dividerColor, so changing that palette entry
     * changes all three.
     */
    val progressTrackColor: Color = Colors.textColorBlackBg
    /**
     * This is a Color from tagTextColorBlue, while buttonBackground() below returns the accent
     * Brush; the two names differ in both type and source.
     */
    val buttonBackgroundColor: Color = Colors.tagTextColorBlue
    fun accentColor() = accent
    fun linkColor() = linkColor
    fun linkText() = linkColor
    fun highlightColor() = accent
    fun textHighlight() = accent
    fun textAccent() = accent
    fun emphasisText() = accent
    fun activeDotColor() = accent
    fun resendText() = accent

    // Button and cursor brushes
    val accentBrush: Brush = Colors.accBtnBg
    val brushPrimary: Brush = Colors.accBtnBg
    val buttonGradient: Brush = Colors.accBtnBg
    val brush: Brush = Colors.accBtnBg
    val searchBrush: Brush = Colors.accBtnBg
    val confirmBrush: Brush = Colors.accBtnBg
    val brushDisabled: Brush = Colors.accBtnBg50
    fun accentBrush() = accentBrush
    fun buttonBrush() = accentBrush
    fun primaryBrush() = accentBrush
    /**
     * Returns the button accent brush, not a page background; the header's brush is headerBrush.
     */
    fun backgroundBrush() = accentBrush
    fun buttonBackground() = accentBrush
    fun buttonEnabledBg() = accentBrush
    fun inputCursorBrush() = accentBrush
    fun getButtonEnabledBrush() = accentBrush
    fun disabledBrush() = brushDisabled
    fun buttonDisabledBg() = brushDisabled
    fun getButtonDisabledBrush() = brushDisabled
    fun fieldBrush(): Brush = Colors.bgEB6Brush

    // Chips, dividers, badges, states
    val chipBackground: Color = Colors.textColorBlackBg
    fun dividerColor(): Color = Colors.textColorBlackBg
    fun badgeBackground(): Color = Colors.red
    fun getSuccessColor(): Color = Colors.green
    fun warningColor(): Color = Colors.text_FF800A

    // Identity marks of the game overlay
    val friendlyColor: Color = Colors.green
    val hostileColor: Color = Colors.red
    val neutralColor: Color = Colors.gold
    val unknownColor: Color = Colors.unselect
}
