/*
 * Wraps an iterator so that iterating it reports progress to a consumer, sending the base report
 * on construction. Each next() reports the running count unless the base report is indeterminate,
 * and uses a Path element's name when no message is set. Completion is sent once, from whichever
 * of hasNext, next or close sees it first, guarded by sentCompletion.
 */
package hydraulic.progress

import hydraulic.types.progress.ImmutableProgress
import hydraulic.types.progress.Progress

import java.io.Closeable
import java.nio.file.Path
import kotlin.io.path.name

internal class IteratorWithProgress<T>(
    tracked: Iterator<T>,
    callback: Progress.Consumer?,
    baseReport: Progress,
) : CloseableIterator<T> {
    private val tracked: Iterator<T>
    private val baseReport: ImmutableProgress
    private var count: Long = 0
    private val cb: Progress.Consumer
    private var sentCompletion = false

    init {
        this.tracked = tracked
        this.baseReport = baseReport.immutableReport()
        // A null callback becomes IgnoreProgress, so later calls need no null check.
        cb = ProgressConsumerInvoker.wrap(if (callback == null) IgnoreProgress else callback)
        cb.accept(baseReport)
    }

    override fun hasNext(): Boolean {
        val hasNext: Boolean = tracked.hasNext()
        if (!hasNext && !sentCompletion) {
            sentCompletion = true
            cb.accept(baseReport.withCompleted(baseReport.getExpectedTotal()))
        }
        return hasNext
    }

    override fun next(): T {
        val next: T = tracked.next()
        if (!baseReport.getIndeterminate()) {
            // count starts at 0, so with expectedTotal 3 the third element produces the complete
            // report.
            var r: ImmutableProgress = baseReport.withCompleted(++count)
            if (next is Path) {
                if (r.getMessage() == null) {
                    r = r.withMessage(next.name)
                }
            }
            if (!r.getComplete()) {
                cb.accept(r)
            } else if (!sentCompletion) {
                sentCompletion = true
                cb.accept(r)
            }
        }
        return next
    }

    override fun close() {
        if (tracked is Closeable) tracked.close()
        if (!sentCompletion) {
            cb.accept(baseReport.withCompleted(baseReport.getExpectedTotal()))
            sentCompletion = true
        }
    }
}
