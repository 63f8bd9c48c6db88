/*
 * Drives MainActivity under Robolectric and compares all visible text, read top to bottom, with an
 * expected string. Three recordings (MEDITATION, TALK, MEDITATION) are saved before each test. job
 * runs the action in one launch and then relaunches with no action, so each expectation must also
 * hold after reloading from storage.
 */
package com.syvefen.retreatplayer

import android.app.Activity.RESULT_OK
import android.content.*
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties.Text
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(AndroidJUnit4::class)
class PlayerAppTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val ctx = getApplicationContext<Context>()
    private val saved = listOf(Category.MEDITATION, Category.TALK, Category.MEDITATION).mapIndexed { i, c -> Recording(RecordingStore.nextId(ctx), "$i", "R$i", c, 0) }

    @Before fun save() = RecordingStore.save(ctx, saved)

    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun icon(description: String) = compose.onNodeWithContentDescription(description).performClick()

    private fun job(expected: String, act: (ActivityScenario<MainActivity>) -> Unit) {
        for (run in listOf(act, {})) ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            run(scenario)
            // A substring match on "" hits every text node, and sorting by top edge gives reading
            // order.
            val texts = compose.onAllNodes(hasText("", true), true).fetchSemanticsNodes().sortedBy { it.boundsInRoot.top }
            assertEquals(expected, texts.joinToString(" ") { it.config[Text][0].text })
        }
    }

    @Test fun startShowsSavedSections() = job("Import MEDITATION R0 R2 VORTRAG R1") { }

    @Test fun moveUpTradesPlacesWithinSection() = job("Import MEDITATION R2 R0 VORTRAG R1") { icon("R2 nach oben") }

    @Test fun moveToOtherCategory() = job("Import MEDITATION R0 R1 R2") {
        icon("R1 Menü")
        // Exactly one menu entry may contain "Nach".
        assertEquals(1, compose.onAllNodesWithText("Nach", true).fetchSemanticsNodes().size)
        // R1 keeps its list position, so it lands between R0 and R2.
        click("Nach Meditation")
    }

    @Test fun deleteRemovesRecordingAndFile() {
        val file = File(RecordingStore.recordingsDir(ctx), "0").apply { createNewFile() }
        // Deleting R0 must also remove its audio file named "0".
        job("Import MEDITATION R2 VORTRAG R1") { icon("R0 Menü"); click("Löschen") }
        assertFalse(file.exists())
    }

    @Test fun movedKeepsListAtSectionEdgeOrForUnknownId() {
        // Assumes ids 1 to 3. Moving the first item up, moving the last item down and passing an
        // unknown id must each return the very same list object.
        for ((id, direction) in listOf(1L to -1, 3L to 1, 9L to -1)) assertSame(saved, RecordingStore.moved(saved, id, direction))
    }

    @Test fun importsPickedLocalFiles() = job("Import NEU a b MEDITATION R0 R2 VORTRAG R1") { scenario ->
        click("Import")
        click("Pick files")
        scenario.onActivity {
            // Each Uri serves its own name as content, so imported files can be checked by their
            // text.
            val (a, b) = listOf("a", "b").map { name -> Uri.parse("content://x/$name.mp3").also { uri -> shadowOf(it.contentResolver).registerInputStream(uri, name.byteInputStream()) } }
            // One Uri comes as data and the other as clip data, so both paths of a multiple pick
            // are used.
            shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, RESULT_OK, Intent().setData(a).apply { clipData = ClipData.newRawUri("", b) })
        }
        click("Load")
        repeat(2) { compose.onAllNodes(isToggleable())[it].performClick() }
        click("Load 2 recording(s)")
        // Waits until a node reads exactly "Load" again, as it does once the batch has cleared the
        // selection.
        compose.waitUntil { compose.onAllNodesWithText("Load").fetchSemanticsNodes().any() }
        click("Close")
        // The new recordings follow the three saved ones.
        val added = RecordingStore.load(ctx).drop(3)
        assertEquals(listOf("a", "b"), added.map { File(RecordingStore.recordingsDir(ctx), it.fileName).readText() })
        assertNotEquals(added[0].id, added[1].id)
    }
}
