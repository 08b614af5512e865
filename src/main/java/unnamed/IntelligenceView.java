package unnamed;

import com.core.bean.match.MatchIntelligenceBean;

/**
 * View of the 情报 tab: receives the match intelligence loaded by MatchDetailPresenter.
 * onEmpty is called when a load has ended, whatever its result.
 */
public interface IntelligenceView extends CompetitionView {

    void setIntelligenceData(MatchIntelligenceBean bean);

    void onEmpty();

    void onLoadError(Exception e);
}
