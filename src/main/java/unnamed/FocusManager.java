package unnamed;

import com.component.swipereveallayout.SwipeRevealLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the open/closed state of swipe rows by item id, so that a recycled row shows the state of
 * the item it now holds.
 */
public class FocusManager {
    private final Map<String, Boolean> openStates = new HashMap<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();

    /**
     * Puts the row in the item's state and keeps that state in step with its swipes.
     */
    public void bind(SwipeRevealLayout layout, final String id) {
        // A recycled row no longer shows the item it was bound to.
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onOpened(SwipeRevealLayout view) {
                openStates.put(id, true);
            }

            @Override
            public void onClosed(SwipeRevealLayout view) {
                openStates.put(id, false);
            }
        });
        if (isOpened(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    public boolean isOpened(String id) {
        Boolean opened = openStates.get(id);
        return opened != null && opened;
    }

    /**
     * Closes the item's row (animated) if it is shown.
     */
    public void close(String id) {
        openStates.put(id, false);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) {
            layout.close(true);
        }
    }
}
