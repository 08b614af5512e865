package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Looper;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class MainThreadSchedulers {

	/**
	 * The holder defers creating the main-looper Handler until the class is first used. Its
	 * messages are not asynchronous.
	 */
	public static final class MainThreadHolder {
		public static final Scheduler scheduler = AndroidSchedulers.from(Looper.getMainLooper(), false);

		private MainThreadHolder() {
		}

	}

	/**
	 * The Callable reads MainThreadHolder.scheduler only when invoked, so the holder class is not
	 * loaded earlier.
	 */
	private static final Scheduler MAIN_THREAD = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
		@Override
		public Scheduler call() throws Exception {
			return MainThreadHolder.scheduler;
		}
	});

	public static Scheduler fromLooper(Looper looper) {
		return fromLooperAsync(looper, false);
	}

	/**
	 * Creates a scheduler that runs its actions through a Handler on the given looper,
	 * marking messages asynchronous when async == true and the platform supports it.
	 *
	 * @param looper the non-null Looper
	 * @param async  the asynchronous flag
	 * @return a scheduler which uses a Handler for scheduling
	 * @throws NullPointerException if the looper parameter is null
	 */
	@SuppressLint("NewApi")
	public static Scheduler fromLooperAsync(Looper looper, boolean async) {
		Objects.requireNonNull(looper, "looper == null");
		//noinspection ConstantConditions
		int SDK_INT = Build.VERSION.SDK_INT;

		// asynchronous messages are not available before API 16
		if (SDK_INT < 16) {
			async = false;
		} else if (async && SDK_INT < 22) {
			// probe whether Message.setAsynchronous is actually present on this device
			Message m = Message.obtain();
			try {
				m.setAsynchronous(true);
			} catch (NoSuchMethodError ex) {
				async = false;
			}
			// The probe message goes back to the pool once the check is done.
			m.recycle();
		}
		//noinspection ConstantConditions
		return AndroidSchedulers.from(looper, async);
	}

	/**
	 * Returns a {@link Scheduler} which executes actions on the Android main thread.
	 */
	public static Scheduler mainThread() {
		return RxAndroidPlugins.onMainThreadScheduler(MAIN_THREAD);
	}

	private MainThreadSchedulers() {
		// No instances.
		throw new AssertionError("No instances.");
	}

}
