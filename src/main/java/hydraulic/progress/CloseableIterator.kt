package hydraulic.progress

import java.io.Closeable

/**
 * An iterator that holds a resource, released by [close]
 */
interface CloseableIterator<T> : Iterator<T>, Closeable
