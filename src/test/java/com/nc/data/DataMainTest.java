/*
 * Opens the app's data tab and checks its home: the hot competitions list, the area tabs and the
 * countries of the selected area, each with its count of competitions. Taps on a hot competition,
 * and on a country's competition once its country is unfolded, must start
 * CompetitionDetailActivity with the competition's id as a string extra.
 */
package com.nc.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.nc.data.ui.competitionDetail.CompetitionDetailActivity;
import com.nc.data.ui.dataMain.DataMainFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The data tab's home and an area's countries. */
public class DataMainTest extends DataTestBase {

    @Test
    public void dataTabShowsHotCompetitionsAndAreasAndOpensAHotOne() {
        DataMainFragment data = openDataTab();
        View root = data.getView();
        // Only the names are shown, in the stub server's order.
        assertEquals(Arrays.asList("中超", "亚冠"), texts(root.findViewById(R.id.hotCompetitionRv)));
        TabLayout areas = root.findViewById(R.id.tab_layout);
        assertEquals(2, areas.getTabCount());
        assertEquals("亚洲", areas.getTabAt(0).getText());
        // the first area is the one shown first
        assertEquals(0, areas.getSelectedTabPosition());
        // Each country shows its name, then its count of competitions; no competition shows until
        // a country is tapped.
        assertEquals(Arrays.asList("中国", "1个赛事", "日本", "1个赛事", "韩国", "1个赛事"), texts(root.findViewById(R.id.containerV)));

        tapText(root.findViewById(R.id.hotCompetitionRv), "亚冠");
        CompetitionDetailActivity detail = startedActivity(data.getActivity(), CompetitionDetailActivity.class);
        // The id and name travel as string extras.
        assertEquals("2", detail.getIntent().getStringExtra(CompetitionDetailActivity.EXTRA_COMPETITION_ID));
        assertEquals("亚冠", detail.getIntent().getStringExtra(CompetitionDetailActivity.EXTRA_COMPETITION_NAME));
    }

    @Test
    public void areaShowsCountriesWhoseCompetitionsUnfoldOneAtATime() {
        DataMainFragment data = openDataTab();
        View root = data.getView();
        // Selecting the tab that is already selected leaves the same countries.
        selectTab(root.findViewById(R.id.tab_layout), 0);
        View countries = root.findViewById(R.id.containerV);
        assertEquals(Arrays.asList("中国", "1个赛事", "日本", "1个赛事", "韩国", "1个赛事"), texts(countries));

        tapText(countries, "日本");
        // A tapped country unfolds its competitions right below it.
        assertEquals(Arrays.asList("中国", "1个赛事", "日本", "1个赛事", "日职联", "韩国", "1个赛事"), texts(countries));
        tapText(countries, "韩国");
        List<String> shown = texts(countries);
        // Unfolding another country folds the one that was open.
        assertTrue(shown.toString(), shown.contains("韩K联") && !shown.contains("日职联"));

        tapText(countries, "韩K联");
        CompetitionDetailActivity detail = startedActivity(data.getActivity(), CompetitionDetailActivity.class);
        assertEquals("4", detail.getIntent().getStringExtra(CompetitionDetailActivity.EXTRA_COMPETITION_ID));
    }
}
