/*
 * Checks that getComplete is false while completed is below the expected total and true once
 * withCompleted makes it equal.
 */
package hydraulic.progress

import hydraulic.types.progress.ImmutableProgress
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ProgressTest {
    @Test
    fun completeWhenCompletedReachesTotal() {
        val report = ImmutableProgress.builder().expectedTotal(2).completed(1).build()
        assertFalse(report.getComplete())
        assertTrue(report.withCompleted(2).getComplete())
    }
}
