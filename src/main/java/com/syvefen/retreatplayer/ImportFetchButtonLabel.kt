/*
 * Builds the fetch button's content: "Fetching…" while busy with no loading label set, otherwise
 * "Fetch episodes".
 */
package com.syvefen.retreatplayer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal fun importFetchButtonLabel(
    busy: MutableState<Boolean>,
    loadingLabel: MutableState<String?>,
): @Composable RowScope.() -> Unit = {
    Text(if (busy.value && loadingLabel.value == null) "Fetching…" else "Fetch episodes")
}
