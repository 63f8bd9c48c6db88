/*
 * Fetches episodes from the trimmed feed URL, returning any exception as a failed Result instead
 * of throwing.
 */
package com.syvefen.retreatplayer

import androidx.compose.runtime.MutableState

internal suspend fun importDialogFetchPodcastResult(
    podcastUrl: MutableState<String>,
): Result<List<Episode>> = runCatching {
    PodcastClient.fetch(feedUrl = podcastUrl.value.trim())
}
