package unnamed;

/**
 * Counts the goal alerts that have arrived (ImManager adds each delivered batch) and not yet been
 * shown: each goal popup shown consumes one. Alerts that arrive while no screen shows them stay
 * counted.
 */
public class GoalAlertManager {
    private static final GoalAlertManager INSTANCE = new GoalAlertManager();

    private int pending;

    public static GoalAlertManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(int count) {
        pending += count;
    }

    /** One alert has been shown. */
    public synchronized void consume() {
        if (pending > 0) {
            pending--;
        }
    }

    /** The alerts that arrived and were not shown. */
    public synchronized int getPendingCount() {
        return pending;
    }
}
