package unnamed;

/**
 * A part of the project's pull-to-refresh layout (header, footer or the layout's scrolled content),
 * as handed to header callbacks and refresh event listeners.
 */
public interface RefreshComponent {
}
