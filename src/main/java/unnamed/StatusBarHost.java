package unnamed;

/**
 * A screen whose status bar colour can be set from outside (e.g. by the fragment it shows).
 */
public interface StatusBarHost {
    void setStatusBarColor(int color);
}
