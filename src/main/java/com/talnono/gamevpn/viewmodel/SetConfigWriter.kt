/*
 * Adds one named config entry from DuckConfigData to a presets.bytes JSON object in the preset
 * directory. invoke resets a local staging file at configFilePath and, only when the config text
 * is non-empty, queues writeConfigFile through model.runTask. writeConfigFile merges the entry
 * into each existing presets.bytes, or builds a new one-entry file when none is found. The merged
 * text is written to the staging file first, and copyFileToDocument then copies it to the
 * document.
 */
package com.talnono.gamevpn.viewmodel

import com.blankj.utilcode.util.c0_2
import com.talnono.gamevpn.App
import com.talnono.gamevpn.mode.DuckConfigData
import com.talnono.gamevpn.util.copyFileToDocument
import com.talnono.gamevpn.util.log
import com.talnono.gamevpn.util.showMessage
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.IOException
import java.io.InputStreamReader

class SetConfigWriter(private val data: DuckConfigData, private val model: AccViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A null conf or name becomes an empty string, and an empty conf means no write task is
        // queued.
        val content = data.conf ?: ""
        val name = data.name ?: ""
        c0_2.delete(File(AccViewModel.configFilePath()))
        val file = File(AccViewModel.configFilePath())
        // Recreates the staging file, making one parent directory level if needed; a creation
        // failure is only printed, not rethrown.
        if (!file.exists()) {
            if (!file.parentFile.exists()) file.parentFile.mkdir()
            try { file.createNewFile() }
            catch (e: IOException) { e.printStackTrace() }
        }
        if (content.isNotEmpty()) {
            model.runTask { writeConfigFile(model, file, name, content) }
        }
    }

    companion object {
        @JvmStatic
        fun writeConfigFile(model: AccViewModel, file: File, name: String, content: String) {
            val preset = AccViewModel.presetDirectory(model)
            if (preset == null) { showMessage("配置失败"); return }
            // oc records whether any presets.bytes was found; if none is found, the block at the
            // end creates one.
            var oc = false
            val files = preset.listFiles()
            for (key in files) {
                val link = key.uri.toString()
                // The match is a substring test on the URI, so every listed file whose URI
                // contains presets.bytes is handled in turn.
                if (link.contains("presets.bytes")) {
                    oc = true
                    val `is` = App.getContext().contentResolver.openInputStream(key.uri)
                    val reader: InputStreamReader? = `is`?.reader()
                    val info: String? = reader.use { it?.readText() }
                    log("find file : " + key.uri)
                    log("read text : $info")
                    // lsIndex is the position of the last closing brace, where the new entry is
                    // inserted; it is null when nothing could be read.
                    val lsIndex: Int? = info?.lastIndexOf("}")
                    // If an entry is keyed by this name (with or without the zero-width space
                    // written below), that preset is left unchanged.
                    if (Regex("\"${Regex.escape(name)}\u200B?\":").containsMatchIn(info.toString())) {
                        showMessage("$name已经配置")
                    } else {
                        log("lsIndex : $lsIndex")
                        log("content : $content ")
                        // Adds the entry before the closing brace; an empty object needs no leading comma
                        val result = StringBuilder()
                        result.append(info)
                        if (lsIndex != null && lsIndex == 1) {
                            result.insert(1, "\"$name\u200B\":$content")
                        } else if (lsIndex != null) {
                            result.insert(lsIndex, ",\"$name\u200B\":$content")
                        }
                        file.writeText(result.toString())
                        copyFileToDocument(file, key)
                        showMessage("${name}配置成功")
                    }
                }
            }
            if (!oc) {
                // With no existing presets file, writes a one-entry object and copies it into a
                // newly created presets.bytes; if createFile returns null, nothing is copied.
                file.writeText("{\"$name\u200B\":$content}")
                val presetDir = AccViewModel.presetDirectory(model)
                val docFile = presetDir?.createFile(c0_2.E("presets.bytes"), "presets.bytes")
                docFile?.let { copyFileToDocument(file, it) }
                showMessage("${name}配置成功")
            }
        }
    }
}
