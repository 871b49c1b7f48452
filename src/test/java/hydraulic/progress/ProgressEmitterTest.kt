/*
 * Checks that ProgressEmitter reports its base on creation, clamps increments to the expected
 * total, and sends nothing more once complete. It also checks that a later setMessage and close
 * send one report each, however often close is called.
 */
package hydraulic.progress

import hydraulic.types.progress.ImmutableProgress
import hydraulic.types.progress.Progress
import org.junit.Assert.assertEquals
import org.junit.Test

/** Formats a report as `completed/expectedTotal message` */
fun show(report: Progress) = "${report.getCompleted()}/${report.getExpectedTotal()} ${report.getMessage()}"

class ProgressEmitterTest {
    @Test
    fun reportsIncrementsClampedThenCloseOnce() {
        val reports = ArrayList<String>()
        val emitter = ProgressEmitter(ImmutableProgress.builder().expectedTotal(10).build()) { reports.add(show(it)) }
        emitter.increment()
        // Adding 20 to 1 against a total of 10 is expected to report 10/10, not 21/10.
        emitter.increment(20, "done")
        emitter.increment(1, "dropped")
        emitter.close()
        // This is expected to send nothing by itself; 3/4 first appears with the message from
        // setMessage.
        emitter.setLastReport(ImmutableProgress.builder().expectedTotal(4).completed(3).build())
        emitter.setMessage("last")
        emitter.close()
        emitter.close()
        assertEquals(listOf("0/10 null", "1/10 null", "10/10 done", "3/4 last", "4/4 last"), reports)
    }
}
