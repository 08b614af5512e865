package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a multi-type RecyclerView adapter: each row is a view type and its data. Consecutive
 * rows of one type form a section.
 */
public class AdapterItemList {
    private final List<Integer> types = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();

    public void clear() {
        types.clear();
        items.clear();
    }

    /**
     * Appends one row; data may be null for rows that show no data.
     */
    public void add(int type, Object data) {
        types.add(type);
        items.add(data);
    }

    /**
     * Appends one row of the given type per element of list.
     */
    public void addAll(int type, List<?> list) {
        for (Object data : list) {
            add(type, data);
        }
    }

    public Object get(int position) {
        return items.get(position);
    }

    public int getType(int position) {
        return types.get(position);
    }

    public int size() {
        return items.size();
    }

    /**
     * Position of the first row of the type, or -1.
     */
    public int indexOfType(int type) {
        return types.indexOf(type);
    }

    public int getSectionCount() {
        int count = 0;
        for (int i = 0; i < types.size(); i++) {
            if (i == 0 || !types.get(i).equals(types.get(i - 1))) {
                count++;
            }
        }
        return count;
    }

    /**
     * View type of the section at sectionIndex (in order of appearance).
     */
    public int getSectionType(int sectionIndex) {
        int index = -1;
        for (int i = 0; i < types.size(); i++) {
            if (i == 0 || !types.get(i).equals(types.get(i - 1))) {
                index++;
                if (index == sectionIndex) {
                    return types.get(i);
                }
            }
        }
        throw new IndexOutOfBoundsException("section " + sectionIndex + " of " + (index + 1));
    }

    /**
     * Writes the first position of the first section of type into range[0] and its row count
     * into range[1]. range is left as it is when no row has that type.
     */
    public void getSectionRange(int type, int[] range) {
        int start = types.indexOf(type);
        if (start < 0) {
            return;
        }
        int end = start;
        while (end < types.size() && types.get(end) == type) {
            end++;
        }
        range[0] = start;
        range[1] = end - start;
    }
}
