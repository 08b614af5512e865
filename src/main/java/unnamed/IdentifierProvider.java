package unnamed;

import android.content.Context;

/**
 * A source of the device's advertising identifier (OAID) kept by a vendor service on the phone.
 */
public interface IdentifierProvider {

    /**
     * Binds the vendor service; true when the bind was started.
     */
    boolean bindService(Context context);

    /**
     * True when the vendor service is installed on this device.
     */
    boolean isSupported(Context context);

    /**
     * The identifier, or null while it is not known.
     */
    String getOaid(Context context);
}
