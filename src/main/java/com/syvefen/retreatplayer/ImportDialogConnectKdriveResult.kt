/*
 * Turns a kDrive share link into a config and the audio files it holds, with any exception caught
 * by runCatching and returned as a failed Result.
 */
package com.syvefen.retreatplayer

import androidx.compose.runtime.MutableState

internal suspend fun importDialogConnectKdriveResult(
    kdriveUrl: MutableState<String>,
): Result<Pair<KDriveConfig, List<RemoteFile>>> = runCatching {
    val parsed: Pair<String, String>? = KDriveClient.parseShareUrl(urlInput = kdriveUrl.value.trim())
    // An unparsable link throws here, so the caller gets a failure with this message instead of a
    // null.
    if (parsed == null) {
        throw IllegalArgumentException("Not a kDrive share link")
    }
    val config: KDriveConfig = KDriveClient.init(driveId = parsed.first, linkUuid = parsed.second)
    // Keep only files whose extension is a known audio type
    config to KDriveClient.listFiles(cfg = config).filter { file ->
        !file.isDir && file.name.substringAfterLast('.', "").lowercase() in AUDIO_EXTS
    }
}
