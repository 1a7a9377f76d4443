/*
 * Adds the settings screen rows to a lazy list, one item per composable, shown top to bottom from
 * BackImage to RateItem.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Extension lambda on LazyListScope, so it runs only inside a lazy list's content block.
 */
internal val SettingPageItems: LazyListScope.() -> Unit = {
    item {
        BackImage()
    }
    item {
        Title()
    }
    item {
        VPNItem()
    }
    item {
        VideoItem()
    }
    item {
        PrivacyItem()
    }
    item {
        TermsItem()
    }
    item {
        LicenseItem()
    }

    item {
        RateItem()
    }
}
