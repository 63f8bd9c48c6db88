/*
 * Wraps a category's SectionHeader as lazy-list item content.
 */
package com.syvefen.retreatplayer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal fun sectionHeaderItem(
    cat: Category,
): @Composable LazyItemScope.() -> Unit = {
    SectionHeader(cat)
}
