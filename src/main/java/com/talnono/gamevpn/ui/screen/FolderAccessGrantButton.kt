/*
 * Renders a button that opens the system folder picker, with ggdDocumentFilePath suggested as the
 * starting location. It asks for read, write and persistable access to the chosen tree. The picker
 * is started through the launcher held in MainActivity.reqDocumentFilePermission.
 */
package com.talnono.gamevpn.ui.screen

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.ui.CommonBtnView
import com.talnono.gamevpn.util.ggdDocumentFilePath

internal object FolderAccessGrantButton {
    @Composable
    operator fun ColumnScope.invoke() {
        CommonBtnView(
            btnText = "\u53bb\u6388\u6743",
            onClick = {
                try {
                    // The path has to be a URI string that the document provider understands, or
                    // the picker ignores the hint.
                    val uri: Uri = Uri.parse(ggdDocumentFilePath)
                    val intent = Intent("android.intent.action.OPEN_DOCUMENT_TREE")
                    intent.putExtra("android.provider.extra.INITIAL_URI", uri)
                    // The persistable flag lets the grant be kept with
                    // takePersistableUriPermission after the result comes back.
                    intent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    )
                    // If no launcher is set, the safe call skips the launch and the tap does
                    // nothing.
                    MainActivity.reqDocumentFilePermission?.launch(intent)
                } catch (e: Exception) {
                    // Any parse or launch failure, such as no activity handling the intent, is
                    // printed and otherwise ignored.
                    e.printStackTrace()
                }
            }
        )
    }
}
