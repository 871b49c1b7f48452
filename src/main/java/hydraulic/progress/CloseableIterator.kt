package hydraulic.progress

import hydraulic.types.progress.Progress

import java.io.Closeable

/**
 * An iterator that holds a resource, released by [close]
 */
interface CloseableIterator<T> : Iterator<T>, Closeable

/**
 * Returns an iterator over these items that reports progress to [callback], if one is given
 */
fun <T> Iterator<T>.withProgress(baseReport: Progress, callback: Progress.Consumer?): CloseableIterator<T> =
    IteratorWithProgress(this, callback, baseReport)
