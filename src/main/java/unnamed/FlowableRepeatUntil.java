/*
 * Resubscribes to the source each time it completes until a stop predicate returns true, then
 * completes downstream. One SubscriptionArbiter, handed to the downstream first, holds whichever
 * upstream subscription is current and carries unmet demand across resubscriptions. The subscriber
 * is its own AtomicInteger counter, so a source that completes synchronously inside subscribe
 * queues the next round instead of recursing.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BooleanSupplier;
import io.reactivex.internal.subscriptions.SubscriptionArbiter;

public final class FlowableRepeatUntil<T> extends Flowable<T> {
   // The upstream (held here: RxJava's AbstractFlowableWithUpstream is package-private).
   protected final Flowable<T> source;
   public final BooleanSupplier stopPredicate;

   public FlowableRepeatUntil(Flowable<T> source, BooleanSupplier stopPredicate) {
      this.source = source;
      this.stopPredicate = stopPredicate;
   }

   @Override
   public void subscribeActual(Subscriber<? super T> subscriber) {
      // false: the arbiter does not cancel a subscription it replaces, which has already completed
      // by then.
      SubscriptionArbiter arbiter = new SubscriptionArbiter(false);
      subscriber.onSubscribe(arbiter);
      (new FlowableRepeatUntil.RepeatUntilSubscriber<>(subscriber, this.stopPredicate, arbiter, this.source)).subscribeNext();
   }

   public static final class RepeatUntilSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T> {
      private static final long serialVersionUID = -7098360935104053232L;
      public final SubscriptionArbiter arbiter;
      public final Subscriber<? super T> downstream;
      public long produced;
      public final Publisher<? extends T> source;
      public final BooleanSupplier stopPredicate;

      public RepeatUntilSubscriber(Subscriber<? super T> downstream, BooleanSupplier stopPredicate, SubscriptionArbiter arbiter, Publisher<? extends T> source) {
         this.downstream = downstream;
         this.arbiter = arbiter;
         this.source = source;
         this.stopPredicate = stopPredicate;
      }

      @Override
      public void onComplete() {
         boolean stop;
         try {
            stop = this.stopPredicate.getAsBoolean();
         } catch (Throwable e) {
            // A throwing predicate ends the sequence with that error instead of resubscribing.
            Exceptions.throwIfFatal(e);
            this.downstream.onError(e);
            return;
         }

         if (stop) {
            this.downstream.onComplete();
         } else {
            this.subscribeNext();
         }

      }

      @Override
      public void onError(Throwable e) {
         this.downstream.onError(e);
      }

      @Override
      public void onNext(T value) {
         ++this.produced;
         this.downstream.onNext(value);
      }

      @Override
      public void onSubscribe(Subscription subscription) {
         this.arbiter.setSubscription(subscription);
      }

      public void subscribeNext() {
         // Only the first caller loops; a call during the loop raises the count, and
         // addAndGet(-missed) below then returns nonzero so the loop subscribes again.
         if (this.getAndIncrement() == 0) {
            int missed = 1;

            do {
               SubscriptionArbiter arbiter = this.arbiter;
               if (arbiter.isCancelled()) {
                  return;
               }

               long produced = this.produced;
               // Items sent in the last round are taken off the arbiter's demand before the next
               // subscription; for example, 10 requested and 3 delivered leaves 7 for the new
               // round.
               if (produced != 0L) {
                  this.produced = 0L;
                  arbiter.produced(produced);
               }

               this.source.subscribe(this);
               missed = this.addAndGet(-missed);
            } while (missed != 0);
         }

      }
   }
}
