// Stand-in for the Matisse media picker (github.leavesczy.matisse), written from WebView.kt: a
// request for up to maxSelectable items of a media type, and an activity-result contract that
// answers the chosen items (null when the user picks nothing). The library shows its own gallery
// screen; this stand-in hands the request to the system document picker.
package github.leavesczy.matisse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.activity.result.contract.ActivityResultContract

/** Draws thumbnails in the library's gallery; the system picker draws its own. */
interface ImageEngine

class CoilImageEngine : ImageEngine

enum class MediaType(val mimeType: String) {
    ImageOnly("image/*")
}

class Matisse(val maxSelectable: Int, val imageEngine: ImageEngine, val mediaType: MediaType)

data class MediaResource(val uri: Uri, val path: String, val name: String, val mimeType: String)

class MatisseContract : ActivityResultContract<Matisse, List<MediaResource>?>() {
    private var context: Context? = null
    private var maxSelectable = 1

    override fun createIntent(context: Context, input: Matisse): Intent {
        this.context = context.applicationContext
        maxSelectable = input.maxSelectable
        return Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(input.mediaType.mimeType)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.maxSelectable > 1)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<MediaResource>? {
        if (resultCode != Activity.RESULT_OK || intent == null) return null
        val clip = intent.clipData
        val uris = if (clip != null) List(clip.itemCount) { clip.getItemAt(it).uri } else listOfNotNull(intent.data)
        return uris.take(maxSelectable).map { describe(it) }.ifEmpty { null }
    }

    private fun describe(uri: Uri): MediaResource {
        val resolver = context?.contentResolver
        var name = uri.lastPathSegment.orEmpty()
        var path = ""
        try {
            resolver?.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it >= 0 }?.let { name = cursor.getString(it) ?: name }
                    cursor.getColumnIndex(MediaStore.MediaColumns.DATA).takeIf { it >= 0 }?.let { path = cursor.getString(it).orEmpty() }
                }
            }
        } catch (e: Exception) {
            // A provider that refuses the query leaves the name from the uri and no path.
        }
        return MediaResource(uri, path, name, resolver?.getType(uri).orEmpty())
    }
}
