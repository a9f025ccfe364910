/*
 * Creates threads through the JDK default factory, first wrapping each runnable in g_2 and then
 * giving every thread the same fixed name.
 */
package app.threading;

import androidx.annotation.RecentlyNonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import x4.g_2;

public class NamedThreadFactory implements ThreadFactory {

    public final String threadName;
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public NamedThreadFactory(@RecentlyNonNull String threadName) {
        this.threadName = threadName;
    }
    @Override
    @RecentlyNonNull
    public final Thread newThread(@RecentlyNonNull Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(new g_2(runnable));
        // Renaming after creation replaces the pool-numbered name that the default factory
        // assigns, so threads from one factory cannot be told apart by name.
        thread.setName(this.threadName);
        return thread;
    }
}
