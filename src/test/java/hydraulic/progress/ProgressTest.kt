package hydraulic.progress

import hydraulic.types.progress.ImmutableProgress
import org.junit.Assert.assertEquals
import org.junit.Test

class ProgressTest {
    @Test
    fun completeWhenCompletedReachesTotal() {
        val report = ImmutableProgress.builder().expectedTotal(2).completed(1).build().withMessage("half")
        assertEquals(listOf(false, true), listOf(report.getComplete(), report.withCompleted(2).getComplete()))
        assertEquals("half", report.withCompleted(2).getMessage())
    }
}
