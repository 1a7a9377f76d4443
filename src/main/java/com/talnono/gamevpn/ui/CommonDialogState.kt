package com.talnono.gamevpn.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import com.talnono.gamevpn.R

/**
 * All fields are var and defaulted, so a state can be built empty and filled in later.
 */
data class CommonDialogState(
    var icon: Int = R.mipmap.ic_dialog_warning ,
    var title: String = "" ,
    var colorfulTitle: AnnotatedString = buildAnnotatedString {  },
    var posBtnText: String = "确定",
    var negBtnText: String = "取消",
    var context: String = "" ,
    var colorfulcontext: AnnotatedString = buildAnnotatedString {  },
    var posBtnClick: (() -> Unit)? = null ,
    var negBtnClick: (() -> Unit)? = null,
    // Game links behind a clickable colorfulTitle or colorfulcontext, e.g.
    // "/native/loginAndGet?id=123".
    var titlePosBtnUrl: String? = null,
    var colorfulPosBtnUrl: String? = null,
    // True keeps the dialog open after a button's callback has run.
    var delayDismiss: Boolean = false
)
