package unnamed;

/**
 * Base type of the MVP models: what a {@link BasePresenter} keeps in its {@code model} field.
 */
public interface CompetitionModel {
}
