/*
 * Checks the reports that withProgress sends to a recording callback. Each run is expected to open
 * with a report at zero, send one report per item, and end with one report at the expected total.
 * The tests cover a base message, indeterminate reports, closing early and having no callback.
 */
package hydraulic.progress

import hydraulic.types.progress.ImmutableProgress
import hydraulic.types.progress.Progress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.Closeable
import java.nio.file.Path

class IteratorWithProgressTest {
    private val reports = ArrayList<String>()
    // Every report, the opening one included, must reach the callback as an immutable snapshot.
    private val record = Progress.Consumer { assertTrue(it is ImmutableProgress); reports.add(show(it)) }

    private fun base(total: Long) = ImmutableProgress.builder().expectedTotal(total)

    /**
     * Calling hasNext after the end and then close lets each expected list check that these extra
     * calls add no second completion report.
     */
    private fun drain(iterator: CloseableIterator<*>) {
        iterator.forEach { }
        iterator.hasNext()
        iterator.close()
    }

    @Test
    fun reportsEachItemAndCompletionOnce() {
        // Two items against a total of three still end at 3/3, so completion lifts completed to
        // the total; a Path item reports only its file name.
        drain(listOf(Path.of("in", "a.txt"), Path.of("b.txt")).iterator().withProgress(base(3).build(), record))
        assertEquals(listOf("0/3 null", "1/3 a.txt", "2/3 b.txt", "3/3 null"), reports)

        reports.clear()
        // This base is not an ImmutableProgress, so the check inside record shows that the opening
        // report is converted into a snapshot.
        val copying = object : Progress {
            override fun getExpectedTotal() = 1L
            override fun getMessage() = "copying"
        }
        drain(listOf(Path.of("c.txt")).iterator().withProgress(copying, record))
        assertEquals(listOf("0/1 copying", "1/1 copying"), reports)
    }

    @Test
    fun indeterminateGetsOnlyOpeningAndCompletion() {
        drain(listOf(1, 2).iterator().withProgress(base(2).indeterminate(true).build(), record))
        assertEquals(listOf("0/2 null", "2/2 null"), reports)
    }

    @Test
    fun closeBeforeEndCompletesAndClosesTracked() {
        var closed = false
        // Delegates to a list iterator and records close, so the test can see withProgress closing
        // a Closeable source.
        val tracked = object : Iterator<Int> by listOf(1, 2).iterator(), Closeable {
            override fun close() { closed = true }
        }
        val iterator = tracked.withProgress(base(2).build(), record)
        iterator.next()
        iterator.close()
        assertTrue(closed)
        assertEquals(listOf("0/2 null", "1/2 null", "2/2 null"), reports)
    }

    @Test
    fun noCallbackTakesAllItems() {
        // With a null callback, every item must still pass through unchanged.
        assertEquals(listOf(1, 2), listOf(1, 2).iterator().withProgress(base(2).build(), null).asSequence().toList())
    }
}
