package unnamed;

/**
 * Hears how an update check asked by the user (UpdateManager.checkUpdate) ended.
 */
public interface UpdateCallback {

    /** The server answered with its newest version. */
    void onUpdateCheckResult(UpdateInfo data);

    /** The server could not be asked or answered with an error. */
    void onUpdateCheckError();
}
