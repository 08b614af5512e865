package unnamed;

/**
 * Base type of the MVP views: what a {@link BasePresenter} is attached to. The screens' own view
 * interfaces extend it.
 */
public interface CompetitionView {
}
