/*
 * Buffers every item from a Flowable in a bounded deque that drops the oldest item when full, and
 * hands the items downstream only after the upstream completes. The upstream is asked for
 * everything. The subscriber is at once the deque, the upstream's subscriber and the downstream's
 * Subscription. onComplete and request both call drain, and a wip counter lets only one caller run
 * the loop; a call made while it runs raises the counter so the running loop goes around again.
 * Errors skip the buffer and go downstream at once.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;

public final class FlowableOnBackpressureBuffer<T> extends Flowable<T> {
    // The upstream (held here: RxJava's AbstractFlowableWithUpstream is package-private).
    protected final Flowable<T> source;
    public final int capacity;

    public FlowableOnBackpressureBuffer(Flowable<T> source, int capacity) {
        this.source = source;
        this.capacity = capacity;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        this.source.subscribe(new BackpressureBufferSubscriber<>(subscriber, this.capacity));
    }

    public static final class BackpressureBufferSubscriber<T> extends ArrayDeque<T> implements FlowableSubscriber<T>, Subscription {
        private static final long serialVersionUID = 7240042530241604978L;
        public volatile boolean cancelled;
        public final int capacity;
        public volatile boolean done;
        public final Subscriber<? super T> downstream;
        /**
         * Outstanding downstream demand, summed by request with a cap at Long.MAX_VALUE and
         * lowered by drain after emitting.
         */
        public final AtomicLong requested = new AtomicLong();
        public final AtomicInteger wip = new AtomicInteger();
        public Subscription upstream;

        public BackpressureBufferSubscriber(Subscriber<? super T> downstream, int capacity) {
            this.downstream = downstream;
            this.capacity = capacity;
        }

        @Override
        public void cancel() {
            // Set before cancelling upstream so a running drain stops at its next check.
            this.cancelled = true;
            this.upstream.cancel();
        }

        /**
         * Example: with 3 buffered items and 2 requested after completion, drain emits two, stops
         * with one left and lowers requested to 0; a later request(1) emits the third, then finds
         * the buffer empty at the requested mark and completes.
         */
        public void drain() {
            if (this.wip.getAndIncrement() == 0) {
                Subscriber<? super T> downstream = this.downstream;
                long requested = this.requested.get();

                while (true) {
                    if (this.cancelled) {
                        return;
                    }

                    if (this.done) {
                        long emitted = 0L;

                        while (true) {
                            long currentRequested = requested;
                            // Emitting stops at the requested amount, and the remaining items wait
                            // for a later request. An empty buffer goes on to the poll below, which
                            // completes.
                            if (emitted == requested && !this.isEmpty()) {
                                break;
                            }

                            if (this.cancelled) {
                                return;
                            }

                            T value = this.poll();
                            if (value == null) {
                                downstream.onComplete();
                                return;
                            }

                            downstream.onNext(value);
                            ++emitted;
                        }

                        // An unbounded request (Long.MAX_VALUE) is never decremented, so it stays
                        // unbounded.
                        if (emitted != 0L && requested != Long.MAX_VALUE) {
                            requested = this.requested.addAndGet(-emitted);
                        } else {
                            // A request that came in during this pass is read for the next one.
                            requested = this.requested.get();
                        }
                    }

                    // Nonzero means drain was called again during this pass, so the loop runs
                    // again to pick up new demand or cancellation.
                    if (this.wip.decrementAndGet() == 0) {
                        break;
                    }
                }
            }

        }

        @Override
        public void onComplete() {
            this.done = true;
            this.drain();
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public void onNext(T value) {
            // keep only the latest items: drop the oldest once full
            if (this.capacity == this.size()) {
                // Example: capacity 3 holding a, b, c; onNext(d) polls a, leaving b, c, d.
                this.poll();
            }

            this.offer(value);
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            // validate refuses a second subscription by cancelling it, so upstream is assigned
            // only once.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
                // Everything is requested because this buffer, not upstream demand, decides what
                // reaches downstream.
                subscription.request(Long.MAX_VALUE);
            }

        }

        @Override
        public void request(long n) {
            // Non-positive amounts are rejected and do not trigger a drain.
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(this.requested, n);
                this.drain();
            }

        }
    }
}
