/*
 * Turns picked or remotely listed audio into Importable entries and then into saved recordings,
 * and an entry's key is the token that the selection set holds. Connecting replaces the entries
 * with a remote listing and clears the selection. Loading works through the selected entries on
 * the IO dispatcher, shows a toast for each failure and skips it, then appends the rest and
 * persists once. busy stays set for the whole run.
 */
package com.syvefen.retreatplayer

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns.DISPLAY_NAME
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.*
import java.io.File

internal data class Importable(val title: String, val ext: String, val durationMs: Long, val localUri: Uri?, val url: String? = null) {
    val key get() = url ?: "$localUri"
}

/**
 * Splits at the last dot: "talk.mp3" gives title "talk" and ext "mp3", while a name without a dot
 * keeps the whole name as title with an empty ext. Duration starts at 0.
 */
internal fun importableFile(fileName: String, localUri: Uri?, url: String?) = Importable(fileName.substringBeforeLast('.'), fileName.substringAfterLast('.', ""), 0, localUri, url)

internal fun displayName(context: Context, uri: Uri) =
    context.contentResolver.query(uri, arrayOf(DISPLAY_NAME), null, null, null)?.use { if (it.moveToFirst()) it.getString(0) else null } ?: "${uri.lastPathSegment}"

internal fun probeDuration(file: File): Long = MediaMetadataRetriever().run {
    // Any failure in reading the source or the metadata yields 0, and release runs in both cases.
    runCatching { setDataSource(file.path); extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong() }.getOrDefault(0).also { release() }
}

private fun showError(context: Context, error: Throwable) = Toast.makeText(context, error.message ?: "$error", Toast.LENGTH_LONG).show()

internal fun onImportDialogConnectAction(scope: CoroutineScope, kdriveUrl: MutableState<String>, busy: MutableState<Boolean>, items: MutableState<List<Importable>>, context: Context, selected: MutableState<Set<String>>, state5: MutableState<*>) {
    scope.launch {
        busy.value = true
        val found = importDialogConnectKdriveResult(kdriveUrl).map { (cfg, files) -> files.map { importableFile(it.name, null, KDriveClient.downloadUrl(cfg, it)) } }
        items.value = found.getOrDefault(emptyList())
        selected.value = emptySet()
        found.onFailure { showError(context, it) }
        busy.value = false
    }
}

internal fun onImportDialogLoadAction(scope: CoroutineScope, items: MutableState<List<Importable>>, selected: MutableState<Set<String>>, recordings: MutableState<List<Recording>>, context: Context, busy: MutableState<Boolean>, loadingLabel: MutableState<String?>, progress: MutableState<Float>) {
    // Read before launching, so ticks made during the load don't change this batch.
    val chosen = items.value.filter { it.key in selected.value }
    scope.launch {
        busy.value = true
        // Entries load one after another, so the second of three shows "Loading 2/3".
        val added = chosen.mapIndexedNotNull { i, item ->
            loadingLabel.value = "Loading ${i + 1}/${chosen.size}"
            withContext(Dispatchers.IO) {
                importDialogLoadResult(item, context, progress)
            }.onFailure { showError(context, it) }.getOrNull()
        }
        playerAppPersist(context, recordings, recordings.value + added)
        selected.value = emptySet()
        loadingLabel.value = null
        busy.value = false
    }
}
