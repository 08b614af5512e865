package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts ARouter for the app and hands it the route tables that its annotation processor
 * generated (module "app", plus ARouter's own "arouterapi" services). ARouter.init finds those
 * tables by scanning the installed dex files; where there are none to scan (a JVM test run) it
 * finds nothing, so every generated table is registered here by name after init.
 */
public class AppInitializer {
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes.";
    private static final String[] MODULES = {"arouterapi", "app"};

    public static void initialize(Application application) {
        ARouter.init(application);
        for (String module : MODULES) {
            registerRouteGroups(module);
            registerProviders(module);
        }
        restartServices();
    }

    public static ARouter getRouter() {
        return ARouter.getInstance();
    }

    /**
     * Adds every group listed by ARouter$$Root$$module, if that class was generated.
     */
    private static void registerRouteGroups(String module) {
        IRouteRoot root = (IRouteRoot) newGenerated(ROUTES_PACKAGE + "ARouter$$Root$$" + module);
        if (root == null) {
            return;
        }
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        root.loadInto(groups);
        for (Class<? extends IRouteGroup> groupClass : groups.values()) {
            try {
                ARouter.getInstance().addRouteGroup(groupClass.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load route group " + groupClass.getName(), e);
            }
        }
    }

    /**
     * Adds the providers of ARouter$$Providers$$module (looked up by interface name) to ARouter's
     * provider index. ARouter has no public call for it, so its index is filled directly.
     */
    @SuppressWarnings("unchecked")
    private static void registerProviders(String module) {
        IProviderGroup providers = (IProviderGroup) newGenerated(ROUTES_PACKAGE + "ARouter$$Providers$$" + module);
        if (providers == null) {
            return;
        }
        try {
            Field index = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("providersIndex");
            index.setAccessible(true);
            providers.loadInto((Map<String, RouteMeta>) index.get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot register the providers of " + module, e);
        }
    }

    /**
     * ARouter.init looks up its interceptor service (needed to open activities) right after
     * loading routes; when it found none, it is looked up again now that the routes are in.
     */
    private static void restartServices() {
        try {
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot start ARouter's services", e);
        }
    }

    private static Object newGenerated(String className) {
        Class<?> generated;
        try {
            generated = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            return generated.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + className, e);
        }
    }
}
