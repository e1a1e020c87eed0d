package cn.com.welrafen.testing;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Counts the work the app hands to RxJava's io threads: its requests, each of which posts its
 * answer to the main looper before it ends. AppDriver.settle waits until there is none.
 */
final class IoWork {

    private static final AtomicInteger PENDING = new AtomicInteger();
    private static Scheduler counting;

    private IoWork() {
    }

    /** From now on Schedulers.io() counts what it is given (once per JVM). */
    static synchronized void install() {
        if (RxJavaPlugins.getIoSchedulerHandler() == null) {
            RxJavaPlugins.setIoSchedulerHandler(IoWork::counting);
        }
    }

    private static synchronized Scheduler counting(Scheduler io) {
        if (counting == null) {
            counting = new Counting(io);
        }
        return counting;
    }

    /** True while a task given to the io threads has not run to its end (nor been dropped). */
    static boolean busy() {
        return PENDING.get() > 0;
    }

    /** The io scheduler; a task is counted from when it is handed over (timers: not at all). */
    private static final class Counting extends Scheduler {

        private final Scheduler io;

        Counting(Scheduler io) {
            this.io = io;
        }

        @Override
        public Worker createWorker() {
            Worker worker = io.createWorker();
            Queue<Task> tasks = new ConcurrentLinkedQueue<>();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    if (delay > 0) {
                        return worker.schedule(run, delay, unit);
                    }
                    Task task = new Task(run);
                    tasks.add(task);
                    task.inner = worker.schedule(task, 0, unit);
                    return task;
                }

                @Override
                public void dispose() {
                    worker.dispose();
                    for (Task task : tasks) {
                        task.done();
                    }
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }
            };
        }
    }

    private static final class Task implements Runnable, Disposable {

        private final Runnable run;
        private final AtomicBoolean open = new AtomicBoolean(true);
        volatile Disposable inner;

        Task(Runnable run) {
            this.run = run;
            PENDING.incrementAndGet();
        }

        @Override
        public void run() {
            try {
                run.run();
            } finally {
                done();
            }
        }

        void done() {
            if (open.compareAndSet(true, false)) {
                PENDING.decrementAndGet();
            }
        }

        @Override
        public void dispose() {
            Disposable d = inner;
            if (d != null) {
                d.dispose();
            }
            done();
        }

        @Override
        public boolean isDisposed() {
            return !open.get();
        }
    }
}
