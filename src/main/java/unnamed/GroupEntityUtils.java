package unnamed;

import com.nc.match.component.groupedadapter.GroupEntity;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the league filter's groups from a page's count map (league name → matches): one group per
 * initial letter, A to Z, then "#" for names that start with neither a letter nor a common Chinese
 * character.
 */
public class GroupEntityUtils {

    private static final String OTHER = "#";
    /**
     * The first character of each initial in the GB2312 level-1 table, which is in pinyin order
     * (no syllable starts with I, U or V).
     */
    private static final String BOUNDARY_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String BOUNDARY_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /**
     * Last code of the GB2312 level-1 table; the level-2 characters after it are not in pinyin order.
     */
    private static final int LEVEL1_END = 0xD7F9;

    public static ArrayList<GroupEntity> toGroupEntities(Map<String, Integer> counts) {
        ArrayList<GroupEntity> groups = new ArrayList<>();
        if (counts == null) {
            return groups;
        }
        TreeMap<String, ArrayList<FilterItem>> byLetter = new TreeMap<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            String letter = initialOf(entry.getKey());
            ArrayList<FilterItem> items = byLetter.get(letter);
            if (items == null) {
                items = new ArrayList<>();
                byLetter.put(letter, items);
            }
            items.add(new FilterItem(entry.getKey(), entry.getValue()));
        }
        for (Map.Entry<String, ArrayList<FilterItem>> entry : byLetter.entrySet()) {
            if (!OTHER.equals(entry.getKey())) {
                groups.add(new GroupEntity(entry.getKey(), sortByName(entry.getValue())));
            }
        }
        if (byLetter.containsKey(OTHER)) {
            groups.add(new GroupEntity(OTHER, sortByName(byLetter.get(OTHER))));
        }
        return groups;
    }

    private static ArrayList<FilterItem> sortByName(ArrayList<FilterItem> items) {
        Collections.sort(items, (a, b) -> a.name.compareTo(b.name));
        return items;
    }

    /**
     * "英超" gives "Y", "arsenal" gives "A", "U23" gives "U", "1. FC" gives "#".
     */
    public static String initialOf(String name) {
        if (name == null || name.isEmpty()) {
            return OTHER;
        }
        char first = name.charAt(0);
        if ((first >= 'A' && first <= 'Z') || (first >= 'a' && first <= 'z')) {
            return String.valueOf(Character.toUpperCase(first));
        }
        int code = gbCode(first);
        if (code < gbCode(BOUNDARY_CHARS.charAt(0)) || code > LEVEL1_END) {
            return OTHER;
        }
        int index = 0;
        for (int i = 0; i < BOUNDARY_CHARS.length(); i++) {
            if (code >= gbCode(BOUNDARY_CHARS.charAt(i))) {
                index = i;
            }
        }
        return String.valueOf(BOUNDARY_LETTERS.charAt(index));
    }

    private static int gbCode(char ch) {
        byte[] bytes = String.valueOf(ch).getBytes(Charset.forName("GB2312"));
        if (bytes.length < 2) {
            return -1;
        }
        return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
    }
}
