package unnamed;

import android.view.View;

import com.common.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a TagFlowLayout: holds the items and makes one tag view per item.
 */
public abstract class FlowTagAdapter<T> {
    private final List<T> data;

    /**
     * A null list gives an adapter with no items.
     */
    public FlowTagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Makes the tag view for the item at position, usually inflated with parent for its layout
     * parameters but not attached.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
