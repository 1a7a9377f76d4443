/*
 * Draws a row with a tap-to-toggle checkbox icon and a label for not reminding again, backed by a
 * shared Boolean state. Tapping the icon flips the state and saves the new value through
 * AppSettings, so on recomposition the image shows the checked or unchecked mipmap.
 */
package ui.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.download2.AppSettings
import coil.compose.AsyncImage
import com.talnono.gamevpn.R

/**
 * chooseTips is owned by the caller, and this class only reads and writes it.
 */
class NoRemindCheckbox(private val chooseTips: MutableState<Boolean>) {

    @Composable
    fun ColumnScope.NoRemindRow() {
        Row(
            modifier = Modifier.padding(top = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {


            AsyncImage(
                model = if (!chooseTips.value) R.mipmap.ic_tip_unchecked else R.mipmap.ic_tip_checked,
                contentDescription = "",
                modifier = Modifier
                    .size(16.dp)
                    .clickable(
                        interactionSource = remember {
                            MutableInteractionSource()
                        },
                        indication = null,
                    ) {
                        toggleRemindState(chooseTips = chooseTips)
                    }
            )
            Text(
                text = "不再提示",
                modifier = Modifier.padding(start = 4.dp),
                style = TextStyle(color = Color(0xffb8bdcd), fontSize = 14.sp),
                textAlign = TextAlign.Center
            )
        }
    }

    companion object {
        /**
         * Flips first, then persists the flipped value, so the stored setting matches what the
         * icon shows: a false state becomes true and true is saved.
         */
        private fun toggleRemindState(chooseTips: MutableState<Boolean>) {
            chooseTips.value = !chooseTips.value
            AppSettings.instance.setNoTipChangeServer(chooseTips.value)
        }
    }
}
