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

internal fun importableFile(fileName: String, localUri: Uri?, url: String?) = Importable(fileName.substringBeforeLast('.'), fileName.substringAfterLast('.', ""), 0, localUri, url)

internal fun displayName(context: Context, uri: Uri) =
    context.contentResolver.query(uri, arrayOf(DISPLAY_NAME), null, null, null)?.use { if (it.moveToFirst()) it.getString(0) else null } ?: "${uri.lastPathSegment}"

internal fun probeDuration(file: File): Long = MediaMetadataRetriever().run {
    runCatching { setDataSource(file.path); extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong() }.getOrDefault(0).also { release() }
}

private fun showError(context: Context, error: Throwable) = Toast.makeText(context, error.message ?: "$error", Toast.LENGTH_LONG).show()

internal fun onImportDialogFiveStateAction(scope: CoroutineScope, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, context: Context, state4: MutableState<*>, state5: MutableState<*>) {
    scope.launch {
        (state2 as MutableState<Boolean>).value = true
        val found = importDialogConnectKdriveResult(state1 as MutableState<String>).map { (cfg, files) -> files.map { importableFile(it.name, null, KDriveClient.downloadUrl(cfg, it)) } }
        (state3 as MutableState<List<Importable>>).value = found.getOrDefault(emptyList())
        (state4 as MutableState<Set<String>>).value = emptySet()
        found.onFailure { showError(context, it) }
        state2.value = false
    }
}

internal fun onImportDialogSixStateAction(scope: CoroutineScope, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, context: Context, state4: MutableState<*>, state5: MutableState<*>, state6: MutableState<*>) {
    val selected = state2 as MutableState<Set<String>>
    val loadingLabel = state5 as MutableState<String?>
    val chosen = (state1.value as List<Importable>).filter { it.key in selected.value }
    scope.launch {
        (state4 as MutableState<Boolean>).value = true
        val added = chosen.mapIndexedNotNull { i, item ->
            loadingLabel.value = "Loading ${i + 1}/${chosen.size}"
            withContext(Dispatchers.IO) {
                importDialogLoadResult(item, context, state6 as MutableState<Float>)
            }.onFailure { showError(context, it) }.getOrNull()
        }
        val recordings = state3 as MutableState<List<Recording>>
        playerAppPersist(context, recordings, recordings.value + added)
        selected.value = emptySet()
        loadingLabel.value = null
        state4.value = false
    }
}
