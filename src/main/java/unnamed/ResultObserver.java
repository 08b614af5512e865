package unnamed;

public interface ResultObserver<T> {

	void onSubscribe(@jy oy d);

	void onNext(@jy T data);

	void onComplete();

	void onError(@jy Throwable e);

}
