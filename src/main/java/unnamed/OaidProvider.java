/*
 * Binds to an identifier service in another package, checks that package is installed, and asks
 * the bound service for an id on behalf of this app. The query passes the app's package name, a
 * SHA-1 fingerprint of its signing certificate, a query key and a version. bindService must run
 * before getOaid: the query goes through the BindHelper that bindService creates, and until that
 * helper and its service exist getOaid returns the stored value, null at first. The id, the
 * support result and its flag are static, so once set they are shared by every instance; the latch
 * passed to each helper is likewise one shared object.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;

/**
 * 获取唯一识别id 的基类
 */
public class OaidProvider implements IdentifierProvider {
    private BindHelper connection;
    private static String oaid;
    private static boolean supportedCache;
    private String packageName;
    private String className;
    private String action;
    private String serviceInterface;
    private String appPackage;
    private String appSignature;
    private static boolean checkedFlag;
    private static final CountDownLatch latch = new CountDownLatch(1);

    /**
     * 初始化OaidProvider
     *
     * @param packageName      服务所属包名
     * @param className        服务类名，为空时只设置包名，否则调用setComponent方法
     * @param action           action，不为空时调用setAction方法
     * @param serviceInterface 访问接口
     */
    public OaidProvider(String packageName, String className, String action, String serviceInterface) {
        this.packageName = packageName;
        this.className = className;
        this.action = action;
        this.serviceInterface = serviceInterface;
    }

    /**
     * 绑定服务
     *
     * @param context 上下文
     * @return 返回是否绑定成功
     */
    @Override
    public boolean bindService(Context context) {
        if (context == null || TextUtils.isEmpty(this.packageName)) {
            return false;
        }
        if (this.connection == null) {
            this.connection = new BindHelper(this.serviceInterface, latch);
        }
        Intent intent = new Intent();
        // Without a class name the intent is limited to the package; with one it targets that
        // exact component.
        if (TextUtils.isEmpty(this.className)) {
            intent.setPackage(this.packageName);
        } else {
            intent.setComponent(new ComponentName(this.packageName, this.className));
        }
        if (!TextUtils.isEmpty(this.action)) {
            intent.setAction(action);
        }
        return this.connection.bind(context, intent);
    }

    /**
     * 检查支持度
     *
     * @param context 上下文
     * @return 返回是否支持
     */
    @Override
    public boolean isSupported(Context context) {
        if (checkedFlag) {
            return supportedCache;
        }
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
                // From Android P the result is returned straight away without setting the cache or
                // the flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    return packageInfo != null && packageInfo.getLongVersionCode() >= 1L;
                }
                supportedCache = packageInfo != null && packageInfo.versionCode >= 1;
            } catch (Throwable t) {
                // A lookup failure, such as the package not being installed, returns false and
                // leaves the check to be repeated.
                return false;
            }
        } else {
            supportedCache = false;
        }
        checkedFlag = true;
        return supportedCache;
    }

    /**
     * 获取设备唯一识别oaid
     *
     * @param context 上下文
     * @return 返回oaid
     */
    @Override
    public String getOaid(Context context) {
        if (TextUtils.isEmpty(oaid) && this.connection != null && this.connection.getService() != null) {
            try {
                oaid = this.connection.getService().queryId(this.getAppPackage(context), this.getAppSignature(context), this.getQueryKey(), this.getQueryVersion());
                // The binding is released only after a non-empty id arrives; an empty result
                // leaves it bound so a later call can query again.
                if (!TextUtils.isEmpty(oaid)) {
                    context.unbindService(this.connection);
                }
            } catch (Throwable ignored) {
            }
        }
        return oaid;
    }

    public String getRegisterId(Context context) {
        return null;
    }

    public String getSerialId(Context context) {
        return null;
    }


    public String getQueryKey() {
        return "OUID";
    }

    /**
     * 查询版本
     *
     * @return 返回版本
     */
    public int getQueryVersion() {
        return 1;
    }

    /**
     * 获取包名
     *
     * @param context 上下文
     * @return 返回包名
     */
    public String getAppPackage(Context context) {
        if (TextUtils.isEmpty(this.appPackage)) {
            // Cached after the first call, so the context is read only then.
            this.appPackage = context.getPackageName();
        }
        return this.appPackage;
    }

    /**
     * 获取签名
     *
     * @param context 上下文
     * @return 返回签名
     */
    public String getAppSignature(Context context) {
        if (TextUtils.isEmpty(this.appSignature)) {
            try {
                this.appPackage = this.getAppPackage(context);
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(this.appPackage, PackageManager.GET_SIGNATURES);
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && signatures.length > 0) {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                    // Only the first signature is hashed.
                    byte[] bytes = messageDigest.digest(signatures[0].toByteArray());
                    StringBuilder builder = new StringBuilder();

                    for (byte b : bytes) {
                        // (b & 255) | 256 lies in 256 to 511, whose hex form has three digits, so
                        // characters 1 and 2 give a zero-padded byte: 0x0A becomes 10a, then 0a,
                        // and -1 becomes 1ff, then ff.
                        builder.append(Integer.toHexString(b & 255 | 256).substring(1, 3));
                    }

                    this.appSignature = builder.toString();
                }
            } catch (Throwable ignored) {

            }
        }
        return this.appSignature;
    }
}
