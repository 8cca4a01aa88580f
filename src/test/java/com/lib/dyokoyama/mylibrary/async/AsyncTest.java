/*
 * Exercises Async's two modes, built from OnCallback steps that receive an AsyncObject and an
 * OnNext, plus a final listener that receives (code, object). In waterfall, each step passes the
 * same object on by calling next.onNext(null, object), and a null code at the end means no error.
 * parallel starts one thread per callback and returns those threads so the caller can join them;
 * for an empty array it returns null and reports ERR_EMPTY. The parallel test repeats many times
 * to catch races in how the final report is made.
 */
package com.lib.dyokoyama.mylibrary.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Async runs callbacks in parallel or in a chain and reports one result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AsyncTest {

    /**
     * Builds a step that appends value to the shared objects list and hands that same object on
     * with a null error code.
     */
    private static Async.OnCallback add(String value) {
        return (object, next) -> {
            object.objects.add(value);
            next.onNext(null, object);
        };
    }

    @Test
    public void waterfallHandsEachStepTheSameObjectInOrder() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Async.AsyncObject> out = new AtomicReference<>();
        // Starts at -99 so the test can tell a listener that never ran apart from one that
        // reported the null success code.
        AtomicReference<Integer> err = new AtomicReference<>(-99);
        Async.waterfall(Arrays.asList(add("a"), add("b"), add("c")), (code, object) -> {
            err.set(code);
            out.set(object);
            done.countDown();
        });
        // waterfall may finish on another thread, so the test waits; if the latch is not released
        // within 5 s, the test fails.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNull(err.get());
        // The order a, b, c proves the steps ran in list order and all wrote to one object.
        assertEquals(Arrays.asList("a", "b", "c"), out.get().objects);
    }

    @Test
    public void parallelReportsTheCallbacksObjectsOnceEveryCallbackHasFinished() throws Exception {
        // parallel hands no OnNext: each callback finishes inside onCallback, all at the same moment
        for (int run = 0; run < 500; run++) {
            // The barrier holds each callback until all three have arrived, so they return at
            // nearly the same instant.
            CyclicBarrier together = new CyclicBarrier(3);
            Async.OnCallback work = (object, next) -> {
                try {
                    together.await(5, TimeUnit.SECONDS);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                object.objects.add("done");
            };
            AtomicInteger reports = new AtomicInteger();
            AtomicReference<Integer> err = new AtomicReference<>(-99);
            AtomicReference<Async.AsyncObject> out = new AtomicReference<>();
            List<Thread> threads = Async.parallel(new Async.OnCallback[]{work, work, work}, (code, object) -> {
                reports.incrementAndGet();
                err.set(code);
                out.set(object);
            });
            assertEquals(3, threads.size());
            // join with a timeout, so a stuck thread ends the wait after 5 s instead of hanging
            // the test.
            for (Thread thread : threads) thread.join(5000);
            // Exactly one report per run, even though three callbacks complete at once.
            assertEquals("reports in run " + run, 1, reports.get());
            assertNull(err.get());
            // the result holds the object each callback handed on
            assertEquals(3, out.get().objects.size());
            // Each entry is the AsyncObject one callback worked on; entry 2 holds only the single
            // "done" that its callback added.
            assertEquals(Arrays.asList("done"), ((Async.AsyncObject) out.get().objects.get(2)).objects);
        }
    }

    @Test
    public void anEmptyListReportsErrEmpty() {
        AtomicReference<Integer> err = new AtomicReference<>();
        // With nothing to run, the report arrives before parallel returns, so err can be checked
        // right away without waiting.
        assertNull(Async.parallel(new Async.OnCallback[0], (code, object) -> err.set(code)));
        assertEquals(Async.ERR_EMPTY, err.get());
    }
}
