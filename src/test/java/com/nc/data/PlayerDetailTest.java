/*
 * Opens a player's detail from the app's start and checks what it shows: the header, the base info
 * with transfers and honours, and the technical statistics of the season chosen in a popup.
 * openPlayer goes through 中超's player ranking to reach the activity, and each test waits with
 * settle for the data it reads. A last test draws AbilityView on a bitmap before and after its
 * data is set.
 */
package com.nc.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.NumberPicker;

import com.nc.data.component.abilityView.AbilityView;
import com.nc.data.ui.competitionDetail.CompetitionDetailActivity;
import com.nc.data.ui.playerDetail.PlayerDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import unnamed.AbilityItem;

/** A player's header, base info (transfers, honours) and technical statistics by season. */
public class PlayerDetailTest extends DataTestBase {

    /** From the app's start: 中超, its player ranking, then the player of that name. */
    private PlayerDetailActivity openPlayer(String name) {
        // Tab 2 of the competition is its player ranking.
        CompetitionDetailActivity detail = openCompetition("中超");
        View tab = competitionTab(detail, 2);
        settle("the player ranking", () -> findText(tab, name) != null);
        // Taps the name inside infoRv, the ranking's list, so a text elsewhere on the tab with the
        // same name is not chosen.
        tapText(tab.findViewById(R.id.infoRv), name);
        PlayerDetailActivity player = startedActivity(detail, PlayerDetailActivity.class);
        // The header's name filling in marks the player as loaded.
        settle("the player", () -> text(player, R.id.playerNameCTv).length() > 0);
        return player;
    }

    @Test
    public void playerHeaderAndBaseInfoWithTransfers() {
        PlayerDetailActivity player = openPlayer("黎仁克");
        assertEquals("黎仁克", text(player, R.id.playerNameCTv));
        // The header line joins height, weight and nationality with slashes; the team line joins
        // team, number, position and foot.
        assertEquals("身高178cm/体重68kg/塞尔维亚", text(player, R.id.playerInfoTv));
        assertEquals("北京国安/8号/中场/左脚", text(player, R.id.playerInfoTeamTv));
        View info = player.findViewById(R.id.containerV);
        settle("the base info", () -> findText(info, "全名") != null);
        // The base info reads in order as label and value pairs, then the transfer rows with date,
        // fee, the club left, an arrow and the club joined.
        assertEquals(Arrays.asList("基本资料", "全名", "黎仁克", "生日", "1997-07-25", "身价", "680万欧", "号码", "8号",
                "位置", "中场", "球队", "北京国安", "转会记录", "2023-07-01", "600万欧", "本菲卡", "→", "北京国安"), texts(info));
    }

    @Test
    public void honoursListTheSeasonsWon() {
        PlayerDetailActivity player = openPlayer("王弘");
        View info = player.findViewById(R.id.containerV);
        settle("the base info", () -> findText(info, "荣誉") != null);
        List<String> shown = texts(info);
        // The honours section runs from its title to the end: the count, the title won, then the
        // seasons in which it was won.
        assertEquals(Arrays.asList("荣誉", "1", "联赛冠军", "2023"), shown.subList(shown.indexOf("荣誉"), shown.size()));
    }

    @Test
    public void technologyShowsAbilitiesAndTheChosenSeasonsStatistics() {
        PlayerDetailActivity player = openPlayer("王弘");
        // Tab 1 is the technical statistics.
        selectTab(player.findViewById(R.id.tab_layout), 1);
        settle("the statistics", () -> !text(player, R.id.goalTv).isEmpty());
        assertEquals(View.VISIBLE, player.findViewById(R.id.abilityFl).getVisibility());
        // The selector shows the short name and season, while the picker's values show the season
        // followed by the full name.
        assertEquals("中超2025", text(player, R.id.technologySelectorNameTv));
        assertEquals("7/7", text(player, R.id.comeOutFirstRoundTv));
        assertEquals("5", text(player, R.id.goalTv));

        tap(player.findViewById(R.id.technologySelectorLl));
        NumberPicker picker = popup().getContentView().findViewById(R.id.numberPicker);
        assertArrayEquals(new String[]{"2025中国足球超级联赛", "2025亚洲冠军联赛"}, picker.getDisplayedValues());
        // The picker opens on the season shown.
        assertEquals(0, picker.getValue());
        scroll(picker, 1);
        tap(popup().getContentView().findViewById(R.id.ok));
        // the selector shows the season chosen, its statistics follow
        assertEquals("亚冠2025", text(player, R.id.technologySelectorNameTv));
        // The selector label changes at once, but the statistics reload, so the test waits for
        // them.
        settle("the 亚冠 statistics", () -> "4/4".equals(text(player, R.id.comeOutFirstRoundTv)));
        assertEquals("1", text(player, R.id.goalTv));

        tap(player.findViewById(R.id.technologySelectorLl));
        // Opening the popup again starts on the season chosen, index 1.
        assertEquals(1, ((NumberPicker) popup().getContentView().findViewById(R.id.numberPicker)).getValue());
    }

    @Test
    public void abilityViewDrawsBeforeAndAfterItsData() {
        // Measured and laid out at 600x600 so that drawing has a real size.
        AbilityView view = new AbilityView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 600);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888));
        // Drawing before setData must not throw; the test passes only if both draws complete.
        view.draw(canvas);
        // Three abilities, each with a name and a value out of 100.
        view.setData(new AbilityItem[]{new AbilityItem("进攻", 80), new AbilityItem("防守", 40),
                new AbilityItem("技术", 60)});
        view.draw(canvas);
    }
}
