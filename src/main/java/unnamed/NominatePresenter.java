/*
 * Presenter that loads nominations in pages of 10 through the model and pushes results to the
 * view. Two disposables act as in-flight guards: listDisposable for the first-page refresh,
 * pagingDisposable for later pages. A refresh blocks only another refresh, while a page load is
 * skipped while either request runs. session is assigned in onCreate, which must run before any
 * load or isLoggedIn.
 */
package unnamed;

import android.os.Bundle;

import com.core.bean.nominate.NominateListBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class NominatePresenter extends BasePresenter<NominateModel, NominateView> {
	private UserSession session;
	private Disposable listDisposable;
	private Disposable pagingDisposable;

	/**
	 * Disposes only if still active but always nulls the field, which is what reopens the guard
	 * for the next request.
	 */
	private void cancelPagingDisposable() {
		if (pagingDisposable != null && !pagingDisposable.isDisposed()) {
			pagingDisposable.dispose();
		}
		pagingDisposable = null;
	}

	private void cancelListDisposable() {
		if (listDisposable != null && !listDisposable.isDisposed()) {
			listDisposable.dispose();
		}
		listDisposable = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		session = UserSession.getInstance();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onDestroy() {
		// Both requests are disposed so neither delivers results after destruction.
		cancelListDisposable();
		cancelPagingDisposable();
	}

	@Override
	public NominateModel createModel() {
		return new NominateModel();
	}

	public boolean isLoggedIn() {
		return session.isLogin();
	}

	public boolean isListLoading() {
		return listDisposable != null;
	}

	public void loadNominateList() {
		if (listDisposable != null) {
			return;
		}
		// The guard is armed in onSubscribe, so it holds from subscription until onFinish clears
		// it.
		model.getNominateList(session.getToken(), 1, 10).subscribe(new BaseObserver<NominateListBean>() {
			@Override
			public void onSubscribe(@NonNull Disposable disposable) {
				listDisposable = disposable;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (view != null) {
					view.finishRefresh();
				}
				// The guard is cleared only after the view is notified, so isListLoading() still
				// returns true inside finishRefresh.
				cancelListDisposable();
			}

			@Override
			public void onSuccess(@NonNull NominateListBean nominateListBean) {
				if (view != null) {
					view.showNominates(nominateListBean.data);
				}
			}
		});
	}

	public void loadNominatePage(int page) {
		if (listDisposable != null) {
			return;
		}
		if (pagingDisposable != null) {
			return;
		}
		model.getNominateList(session.getToken(), page, 10).subscribe(new BaseObserver<NominateListBean>() {
			@Override
			public void onSubscribe(@NonNull Disposable disposable) {
				pagingDisposable = disposable;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Unlike the refresh path, the guard is cleared before finishLoadMore, so the view
				// may start another page load from inside that callback.
				cancelPagingDisposable();
				if (view != null) {
					view.finishLoadMore();
				}
			}

			@Override
			public void onSuccess(NominateListBean value) {
				super.onSuccess(value);
				if (view != null) {
					view.appendNominates(value.data);
				}
			}
		});
	}

}
