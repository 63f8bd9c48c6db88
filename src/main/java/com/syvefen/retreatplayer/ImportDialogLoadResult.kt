/*
 * Copies one importable item from its content URI into the recordings directory and builds a
 * Recording for it in the NEW category. Any failure, such as a missing URI or stream, comes back
 * as a failed Result.
 */
package com.syvefen.retreatplayer

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import java.io.File
import java.io.FileOutputStream

internal suspend fun importDialogLoadResult(
    item: Importable,
    ctx: Context,
    progress: MutableState<Float>,
): Result<Recording> = runCatching {
    // Anything other than letters, digits, dot, underscore, space or hyphen becomes an underscore,
    // then the name is cut to 80 characters; "a/b:c" becomes "a_b_c".
    val safeBase: String = Regex(pattern = "[^A-Za-z0-9._ -]").replace(input = item.title, replacement = "_").take(n = 80)
    val dir: File = RecordingStore.recordingsDir(context = ctx)
    // The nanoTime prefix keeps file names apart when two items share a title.
    val fileName: String = "${System.nanoTime()}_$safeBase.${item.ext}"
    val target: File = File(dir, fileName)
    val uri: Uri = item.localUri!!
    ctx.contentResolver.openInputStream(uri)!!.use { input ->
        FileOutputStream(target).use { output ->
            input.copyTo(output)
        }
    }
    // Progress is set to 1 only after the whole copy; no intermediate value is written.
    progress.value = 1f
    // A zero or negative known duration falls back to probing the copied file.
    val durationMs: Long = if (item.durationMs > 0L) item.durationMs else probeDuration(target)
    Recording(
        id = RecordingStore.nextId(context = ctx),
        fileName = target.name,
        name = item.title,
        category = Category.NEW,
        durationMs = durationMs
    )
}
