package hydraulic.progress

import hydraulic.types.progress.Progress

internal object ProgressConsumerInvoker {
    /**
     * Returns a callback that hands [consumer] an immutable snapshot of each report
     */
    fun wrap(consumer: Progress.Consumer): Progress.Consumer =
        Progress.Consumer { consumer.accept(it.immutableReport()) }
}
