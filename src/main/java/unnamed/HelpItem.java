package unnamed;

/**
 * One entry of the match detail legend popup (PopupHelpView): an event icon and its name.
 */
public class HelpItem {
    public int icon;
    public String text;

    public HelpItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }
}
