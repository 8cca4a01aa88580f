/*
 * Runs a set of callbacks in one of two ways and reports to a single OnResult. In parallel mode,
 * each callback gets its own thread and AsyncObject; the objects are gathered in finish order, and
 * success is reported once every tag is marked, while the first exception reports ERR_EMPTY
 * instead. In waterfall mode, the callbacks run one after another, each handing its AsyncObject to
 * the next through OnNext, and a non-null error code ends the chain. An empty array reports
 * ERR_EMPTY at once on the caller's thread.
 */
package com.lib.dyokoyama.mylibrary.async;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class Async {
    public static final Integer ERR_EMPTY = -1;

    public interface OnProcess {

        void onProcess(String tag, AsyncObject object);
    }

    public static class AsyncObject {

        public List<Object> objects = new ArrayList<>();
    }

    public interface OnCallback {

        void onCallback(AsyncObject object, OnNext next);
    }

    public interface OnNext {

        void onNext(Integer errCode, AsyncObject object);
    }

    public interface OnResult {

        void onResult(Integer errCode, AsyncObject object);
    }

    /**
     * The list is copied to an array, so a null list fails at size() with a NullPointerException
     * before the null check runs.
     */
    public static synchronized List<Thread> parallel(List<OnCallback> callbackList, OnResult result) throws NullPointerException {

        return parallel(callbackList.toArray(new OnCallback[callbackList.size()]), result);
    }

    public static synchronized void waterfall(List<OnCallback> callbackList, OnResult result) throws NullPointerException {

        waterfall(callbackList.toArray(new OnCallback[callbackList.size()]), result);
    }

    /**
     * The class lock is held only while the threads start. Callbacks run and report on their own
     * threads, so OnResult can be called from any of them. The returned threads have already
     * started, and an empty array returns null.
     */
    public static synchronized List<Thread> parallel(final OnCallback[] callbacks, final OnResult result) {

        if (callbacks == null || result == null) {

            throw new NullPointerException("OnCallback[] or OnResult is null.");
        }

        if (callbacks.length == 0) {

            result.onResult(ERR_EMPTY, null);
            return null;
        }

        // Prepare tag map for parallel processing
        final Map<String, AtomicBoolean> processes = new HashMap<>();
        final AsyncObject out = new AsyncObject();

        // Each finished thread marks its own tag. The call that finds every flag set reports
        // success; one thread at a time marks, adds and checks, so success is reported once.
        final OnProcess process = new OnProcess() {
            @Override
            public synchronized void onProcess(String tag, AsyncObject object) {

                processes.get(tag).set(true);
                out.objects.add(object);

                for (Map.Entry<String, AtomicBoolean> entry : processes.entrySet()) {

                    if (entry.getValue().get() == false) {

                        return;
                    }
                }

                result.onResult(null, out);
            }
        };

        int len = callbacks.length;
        final AtomicBoolean err = new AtomicBoolean(false);
        List<Thread> threadList = new ArrayList<>();

        for (int i = 0; i < len; i++) {

            processes.put("process" + i, new AtomicBoolean(false));
        }

        for (int i = 0; i < len; i++) {

            final int index = i;
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {

                    try {

                        AsyncObject object = new AsyncObject();
                        // Parallel callbacks get a null OnNext and finish simply by returning; the
                        // tag is marked only after onCallback returns.
                        callbacks[index].onCallback(object, null);

                        process.onProcess("process" + index, object);

                    } catch (Exception e) {

                        e.printStackTrace();

                        // When onCallback itself throws, its tag stays unmarked, so the all-done
                        // check in process never passes and success is not reported.
                        if (err.compareAndSet(false, true)) {

                            result.onResult(ERR_EMPTY, null);
                        }
                    }
                }
            });

            th.start();
            threadList.add(th);
        }

        return threadList;
    }

    public static synchronized void waterfall(final OnCallback[] callbacks, final OnResult result) throws NullPointerException {

        if (callbacks == null || result == null) {

            throw new NullPointerException("OnCallback[] or OnResult is null.");
        }

        if (callbacks.length == 0) {

            result.onResult(ERR_EMPTY, null);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Index counter
                final AtomicInteger index = new AtomicInteger(0);
                try {
                // The counter points one past the callback now running. With 3 callbacks, the
                // successive onNext calls read 1, 2 and 3, and at 3 the last object goes to
                // onResult.
                callbacks[index.getAndAdd(1)].onCallback(new AsyncObject(), new OnNext() {
                    @Override
                    public void onNext(Integer errCode, AsyncObject object) {

                        // Each onNext call moves the chain one step. If a callback calls next
                        // directly, the following callback runs inside it on the same stack.
                        if (errCode != null) {

                            result.onResult(errCode, null);

                        } else if (index.get() == callbacks.length) {

                            result.onResult(null, object);

                        } else {

                            try {

                                callbacks[index.getAndAdd(1)].onCallback(object, this);

                            } catch (Exception e) {

                                e.printStackTrace();
                                // An exception from a callback is reported with code 1000, and the
                                // chain stops there.
                                result.onResult(1000, null);
                            }
                        }
                    }
                });
                } catch (Exception e) {

                    e.printStackTrace();
                    result.onResult(1000, null);
                }
            }
        }).start();
    }
}
