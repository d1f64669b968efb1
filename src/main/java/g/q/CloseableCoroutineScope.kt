package g.q

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * A [CoroutineScope] whose [close] cancels the [Job] of its [coroutineContext].
 */
class CloseableCoroutineScope(context: CoroutineContext) : Closeable, CoroutineScope {
    /**
     * The given context is kept unchanged, so any Job it holds is the one close cancels.
     */
    override val coroutineContext: CoroutineContext = context

    /**
     * A context without a Job makes close do nothing.
     */
    override fun close() {
        coroutineContext[Job]?.cancel(null)
    }
}
