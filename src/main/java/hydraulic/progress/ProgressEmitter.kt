package hydraulic.progress

import hydraulic.types.progress.ImmutableProgress
import hydraulic.types.progress.Progress

/**
 * Creates a new emitter that will report to the provided callback
 *
 * @param baseReport The initial report (configures expectedTotal)
 * @param callback A callback to report progress to
 */
class ProgressEmitter(baseReport: Progress, private val callback: Progress.Consumer) : AutoCloseable {
    private var lastReport: ImmutableProgress = baseReport.immutableReport()

    init {
        // The callback sees the initial report as soon as the emitter is built.
        callback.accept(baseReport)
    }

    /**
     * Increment the total progress
     * @param amount The amount to increase the total (will be truncated at expectedTotal)
     * @param message Optional message to set on the new report
     */
    @Synchronized
    @JvmOverloads
    fun increment(amount: Int = 1, message: String? = null) {
        // Once complete, increments and their messages are dropped without a callback.
        if (lastReport.getComplete()) return
        // Clamped to expectedTotal. For example, completed 8, total 10 and amount 5 give 10.
        val newTotal = java.lang.Long.min(lastReport.getCompleted() + amount, lastReport.getExpectedTotal())
        lastReport = if (message == null) lastReport.withCompleted(newTotal) else lastReport.withCompleted(newTotal).withMessage(message)
        callback.accept(lastReport)
    }

    @Synchronized
    fun getLastReport(): ImmutableProgress {
        return lastReport
    }

    @Synchronized
    fun setLastReport(report: ImmutableProgress) {
        // Replaces the state without notifying the callback.
        this.lastReport = report
    }

    /**
     * Returns the message of the current progress
     */
    @Synchronized
    fun getMessage(): String? {
        return lastReport.getMessage()
    }

    /**
     * Sets a new message for the current progress
     */
    @Synchronized
    fun setMessage(message: String?) {
        lastReport = lastReport.withMessage(message)
        callback.accept(lastReport)
    }

    /**
     * Completes the tracked progress (if it's not already complete)
     */
    @Synchronized
    override fun close() {
        // Only an unfinished report is filled up, so a second close sends nothing.
        if (lastReport.getCompleted() < lastReport.getExpectedTotal()) {
            lastReport = lastReport.withCompleted(lastReport.getExpectedTotal())
            callback.accept(lastReport)
        }
    }
}
