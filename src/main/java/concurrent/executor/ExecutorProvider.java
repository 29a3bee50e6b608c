/*
 * Supplies the ExecutorFactory in use; it starts as a factory that builds fixed-size thread pools.
 * The field is volatile, so every thread calling getFactory sees the latest value written.
 */
package concurrent.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorProvider {
    private static final ExecutorFactory defaultFactory = new DefaultExecutorFactory();
    private static volatile ExecutorFactory factory = defaultFactory;

    public static ExecutorFactory getFactory() {
        return factory;
    }

    private static class DefaultExecutorFactory implements ExecutorFactory {

        @Override
        public @NonNull
        ExecutorService createExecutor(ThreadFactory threadFactory, ExecutorPolicy policy) {
            // A single worker: tasks queued on it run one at a time, in the order they were
            // submitted.
            return createExecutor(1, threadFactory, policy);
        }

        public @NonNull
        ExecutorService createExecutor(int threadCount, ThreadFactory threadFactory, ExecutorPolicy policy) {
            // Core and maximum size are equal and the queue is unbounded, so the pool never grows
            // beyond threadCount. Core timeout lets idle threads exit after 60 seconds, and the
            // wrapper stops callers from casting back to resize the pool.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(threadCount, threadCount,
                    60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(), threadFactory);
            executor.allowCoreThreadTimeOut(true);
            return Executors.unconfigurableExecutorService(executor);
        }

    }
}
