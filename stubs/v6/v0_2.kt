package v6

import android.os.CancellationSignal
import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o1.y_2

/** Stand-in for the shrunk coroutine helpers of the database: the callable runs off the main thread. */
object v0_2 {
    @JvmStatic
    suspend fun <R> I(db: y_2, signal: CancellationSignal, callable: Callable<R>): R =
        withContext(Dispatchers.IO) { callable.call() }

    @JvmStatic
    suspend fun <R> J(db: y_2, callable: Callable<R>): R =
        withContext(Dispatchers.IO) { callable.call() }
}
