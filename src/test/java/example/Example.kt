/*
 * Walks the regular files of a folder twice with the same printing callback. The first pass
 * reports one step per file through an iterator wrapper, and the second reports file sizes in
 * bytes through an emitter.
 */
package example

import hydraulic.progress.ProgressEmitter
import hydraulic.progress.withProgress
import hydraulic.types.progress.ImmutableProgress
import hydraulic.types.progress.Progress

import java.nio.file.Path
import kotlin.io.path.fileSize
import kotlin.io.path.isRegularFile
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name

/**
 * Reports progress over the files of the folder given as the first argument, first per file, then in bytes
 */
fun main(args: Array<String>) {
    val files = Path.of(args[0]).listDirectoryEntries().filter { it.isRegularFile() }.sorted()
    // A null message prints as nothing rather than as the word null.
    val print = Progress.Consumer { println("${it.getCompleted()}/${it.getExpectedTotal()} ${it.getMessage() ?: ""}") }

    files.iterator().withProgress(ImmutableProgress.builder().expectedTotal(files.size.toLong()).build(), print).use {
        // The loop body is empty because draining the iterator is what sends the per-file reports;
        // use then closes it.
        it.forEach { }
    }

    ProgressEmitter(ImmutableProgress.builder().expectedTotal(files.sumOf { it.fileSize() }).build(), print).use {
        for (file in files) it.increment(file.fileSize().toInt(), file.name)
    }
}
