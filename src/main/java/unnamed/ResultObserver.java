/*
 * Callback contract shaped like an RxJava Observer: subscription handle, each item, then
 * completion or error.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public interface ResultObserver<T> {

	void onSubscribe(@NonNull Disposable d);

	void onNext(@NonNull T data);

	void onComplete();

	void onError(@NonNull Throwable e);

}
