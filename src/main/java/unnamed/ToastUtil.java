/*
 * Shows short toasts through the stored Application, calling Toast directly on the main thread and
 * otherwise posting the same call to a main-looper Handler.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from anywhere: shown at once on the main thread, posted to it from other threads.
 * init(Application) runs at app start.
 */
public class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();
    private static Application application;
    private static Handler mainHandler;

    private ToastUtil() {
    }

    public static void init(Application app) {
        application = app;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public static void show(final String message) {
        // Comparing loopers tells the main thread apart; both branches use application and the
        // off-thread branch uses mainHandler, so init must run before any show.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(int resId) {
        // The resource id is resolved through application before the call is handed to
        // show(String).
        show(application.getString(resId));
    }
}
