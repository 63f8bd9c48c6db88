/*
 * Reads a public kDrive share over plain HTTP GET. parseShareUrl pulls the drive and link ids from
 * a share link, init resolves the shared folder's id, and listFiles reads that folder's entries.
 * downloadUrl builds a file link without making any request.
 */
package com.syvefen.retreatplayer

import kotlinx.coroutines.*
import org.json.JSONObject
import java.net.URL

internal data class KDriveConfig(val share: String, val folderId: Long)

internal data class RemoteFile(val id: Long, val name: String, val isDir: Boolean)

internal val AUDIO_EXTS = setOf("mp3", "m4a", "aac", "ogg", "wav", "flac")

internal object KDriveClient {
    var baseUrl = "https://kdrive.infomaniak.com"

    /**
     * For example, ".../app/share/123/ab-cd?x=1" gives ("123", "ab-cd"), and any other host or
     * shape gives null.
     */
    fun parseShareUrl(urlInput: String) = Regex("^https://kdrive\\.infomaniak\\.com/app/share/(\\d+)/([^/?#]+)").find(urlInput)?.groupValues?.let { it[1] to it[2] }

    suspend fun init(driveId: String, linkUuid: String) = "/app/$driveId/share/$linkUuid".let {
        KDriveConfig(it, JSONObject(httpGet("$baseUrl/2$it/init")).getJSONObject("data").getLong("file_id"))
    }

    suspend fun listFiles(cfg: KDriveConfig) = JSONObject(httpGet("$baseUrl/3${cfg.share}/files/${cfg.folderId}/files")).getJSONArray("data").let { data ->
        List(data.length()) { data.getJSONObject(it).run { RemoteFile(getLong("id"), getString("name"), getString("type") == "dir") } }
    }

    fun downloadUrl(cfg: KDriveConfig, file: RemoteFile) = "$baseUrl/2${cfg.share}/files/${file.id}/download"
}

/**
 * Runs the blocking read on the IO dispatcher, and errors reach the caller.
 */
internal suspend fun httpGet(url: String) = withContext(Dispatchers.IO) { URL(url).readText() }
