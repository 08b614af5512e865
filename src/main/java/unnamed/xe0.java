package unnamed;

public final class xe0 extends ix<Object> implements r00<Object> {

    /**
     * This is the only instance, since the constructor is private.
     */
    public static final ix<Object> a = new xe0();

    private xe0() {
    }

    @Override
    public void J5(px<? super Object> observer) {
        zz.d(observer);
    }

    /**
     * Always returns null.
     */
    @Override
    public Object call() {
        return null;
    }
}
