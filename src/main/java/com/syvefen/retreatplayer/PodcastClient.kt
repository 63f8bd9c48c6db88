/*
 * Downloads an RSS feed and maps each item with an enclosure to an Episode, and items without one
 * are dropped.
 */
package com.syvefen.retreatplayer

import org.w3c.dom.Element
import javax.xml.parsers.DocumentBuilderFactory

internal data class Episode(val title: String, val audioUrl: String, val durationMs: Long)

internal object PodcastClient {
    suspend fun fetch(feedUrl: String): List<Episode> {
        val doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(httpGet(feedUrl).byteInputStream())
        val items = doc.getElementsByTagName("item")
        return (0 until items.length).mapNotNull { i ->
            val item = items.item(i) as Element
            // A missing tag reads as empty text.
            fun text(tag: String) = item.getElementsByTagName(tag).item(0)?.textContent?.trim().orEmpty()
            (item.getElementsByTagName("enclosure").item(0) as Element?)?.let { Episode(text("title"), it.getAttribute("url"), durationMs(text("itunes:duration"))) }
        }
    }

    /**
     * Reads colon parts as base 60: "1:02:03" gives ((1·60+2)·60+3)·1000 = 3723000 ms, and empty
     * or non-numeric text gives 0.
     */
    fun durationMs(text: String) = runCatching { text.split(':').fold(0L) { sum, part -> sum * 60 + part.toLong() } * 1000 }.getOrDefault(0)
}
