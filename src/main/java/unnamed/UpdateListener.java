package unnamed;

/**
 * Hears the steps of an app update download run by UpdateBinder: start, progress, the finished
 * file to install, the end of the install, and the point where the update service may stop
 * (after the install, or when the download failed).
 */
public interface UpdateListener {

    void onDownloadStart();

    /** @param progress 0 to 100 */
    void onDownloadProgress(int progress);

    /** The download is complete: the file to install, and whether the update is forced. */
    void installApk(String filePath, boolean forceInstall);

    void onInstallFinish();

    void onStopService();
}
