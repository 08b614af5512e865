package unnamed;

import com.nc.match.component.groupedadapter.GroupEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The league filter's selection rules: the side bar's letters, select all, and invert.
 */
public class FilterDataUtils {

    /**
     * The group letters in list order, for the A–Z side bar.
     */
    public static List<String> getLetters(ArrayList<GroupEntity> groups) {
        List<String> letters = new ArrayList<>();
        if (groups == null) {
            return letters;
        }
        for (GroupEntity group : groups) {
            letters.add(group.getHeader());
        }
        return letters;
    }

    /**
     * Ticks every league and puts every name into the selected set.
     */
    public static void selectAll(ArrayList<GroupEntity> groups, HashSet<String> selected) {
        if (groups == null) {
            return;
        }
        for (GroupEntity group : groups) {
            for (FilterItem item : group.getChildren()) {
                item.checked = true;
                selected.add(item.name);
            }
        }
    }

    /**
     * Ticks exactly the leagues that were not selected and returns their names.
     */
    public static HashSet<String> invertSelection(ArrayList<GroupEntity> groups, HashSet<String> selected) {
        HashSet<String> inverted = new HashSet<>();
        if (groups == null) {
            return inverted;
        }
        for (GroupEntity group : groups) {
            for (FilterItem item : group.getChildren()) {
                item.checked = !selected.contains(item.name);
                if (item.checked) {
                    inverted.add(item.name);
                }
            }
        }
        return inverted;
    }
}
