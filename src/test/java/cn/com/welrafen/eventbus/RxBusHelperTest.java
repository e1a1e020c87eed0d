package cn.com.welrafen.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.testing.AppDriver;
import io.reactivex.disposables.CompositeDisposable;

@RunWith(RobolectricTestRunner.class)
public class RxBusHelperTest {

    /** Event types of this test only: the bus is one per JVM. */
    static final class Ping {
    }

    static final class Pong {
    }

    static final class Flag {
        final int value;

        Flag(int value) {
            this.value = value;
        }
    }

    private final CompositeDisposable disposables = new CompositeDisposable();

    @After
    public void tearDown() {
        disposables.dispose();
    }

    /** Records what a subscriber gets and on which thread. */
    static final class Recorder<T> extends EventCallback<T> {
        final List<T> events = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();
        RuntimeException throwOnFirst;

        @Override
        public void onEvent(T t) {
            events.add(t);
            threads.add(Thread.currentThread());
            if (throwOnFirst != null && events.size() == 1) {
                throw throwOnFirst;
            }
        }

        @Override
        public void onError(Throwable throwable) {
            errors.add(throwable);
        }
    }

    @Test
    public void eventFromWorkerThreadReachesOnlyItsTypeOnTheMainThread() throws Exception {
        Recorder<Ping> pings = new Recorder<>();
        Recorder<Pong> pongs = new Recorder<>();
        RxBusHelper.subscribe(Ping.class, RxBusHelper.ThreadMode.MAIN, disposables, pings);
        RxBusHelper.subscribe(Pong.class, RxBusHelper.ThreadMode.MAIN, disposables, pongs);

        final Ping ping = new Ping();
        Thread worker = new Thread(() -> RxBusHelper.post(ping));
        worker.start();
        worker.join();
        AppDriver.idle();

        assertEquals(1, pings.events.size());
        assertSame(ping, pings.events.get(0));
        assertSame(Looper.getMainLooper().getThread(), pings.threads.get(0));
        assertTrue(pongs.events.isEmpty());
    }

    @Test
    public void failingHandlerKeepsItsSubscription() {
        Recorder<Flag> flags = new Recorder<>();
        flags.throwOnFirst = new IllegalStateException("handler failed");
        RxBusHelper.subscribe(Flag.class, RxBusHelper.ThreadMode.MAIN, disposables, flags);

        RxBusHelper.post(new Flag(1));
        RxBusHelper.post(new Flag(2));
        AppDriver.idle();

        assertEquals(2, flags.events.size());
        assertEquals(1, flags.errors.size());
        assertSame(flags.throwOnFirst, flags.errors.get(0));
    }

    @Test
    public void stickyEventReachesLaterStickySubscribersUntilRemoved() {
        Pong kept = new Pong();
        RxBusHelper.postSticky(kept);
        try {
            Recorder<Pong> late = new Recorder<>();
            Recorder<Pong> plain = new Recorder<>();
            RxBusHelper.subscribeSticky(Pong.class, RxBusHelper.ThreadMode.MAIN, disposables, late);
            RxBusHelper.subscribe(Pong.class, RxBusHelper.ThreadMode.MAIN, disposables, plain);
            AppDriver.idle();
            assertEquals(1, late.events.size());
            assertSame(kept, late.events.get(0));
            assertTrue(plain.events.isEmpty());

            RxBusHelper.removeSticky(kept);
            Recorder<Pong> afterRemoval = new Recorder<>();
            RxBusHelper.subscribeSticky(Pong.class, RxBusHelper.ThreadMode.MAIN, disposables, afterRemoval);
            AppDriver.idle();
            assertTrue(afterRemoval.events.isEmpty());
        } finally {
            RxBusHelper.removeSticky(kept);
        }
    }
}
