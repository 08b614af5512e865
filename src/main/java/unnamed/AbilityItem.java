package unnamed;

/**
 * One spoke of the player ability radar (AbilityView): its label and its value, 0 to 100.
 */
public class AbilityItem {
    private final String name;
    private final int value;

    public AbilityItem(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
