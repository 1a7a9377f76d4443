/*
 * A dialog body with one button that opens the system folder-tree picker, starting at
 * ggdDocumentFilePath. The intent goes through MainActivity.documentLauncher. If that launcher is
 * null, tapping the button does nothing.
 */
package com.talnono.gamevpn.ui.screen

import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.accelerator.ActionButton
import com.talnono.gamevpn.util.ggdDocumentFilePath
import com.talnono.gamevpn.MainActivity

object FolderAccessDialog {
    @Composable
    fun ColumnScope.DialogContent() {

        ActionButton(text = "去授权") {
            openFolderPicker()
        }
    }

    fun openFolderPicker() {
        try {
            val initialUri = Uri.parse(ggdDocumentFilePath)
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri)
                // The flags ask for read, write and persistable grants on the tree the user picks.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            }

            MainActivity.documentLauncher?.launch(intent)
        } catch (e: Exception) {
            // Any failure, from parsing the URI or from launching, is only printed, and no picker
            // appears.
            e.printStackTrace()
        }
    }


}
