/*
 * Checks two rules of the server beans without any screen: AppVersion.DataBean.isNeedUpdate
 * compares a server version with the running app's version, and
 * MatchInstantListBean.DataBean.convertToMe fills a match from a server row whose values are read
 * by position.
 */
package com.core.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.core.bean.app.AppVersion;
import com.core.bean.match.MatchInstantListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules that the screens read from the server beans as written. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeanRulesTest {

    /**
     * Builds a bean holding only the server version and asks it, with the Robolectric application
     * as the context, whether to offer the update.
     */
    private static boolean needUpdate(String serverVersion) {
        AppVersion.DataBean data = new AppVersion.DataBean();
        data.version = serverVersion;
        return data.isNeedUpdate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void updateIsOfferedOnlyForAHigherServerVersion() {
        // The app is 1.1.0 (the manifest's versionName).
        assertTrue(needUpdate("1.2"));
        // Both 1.2 and 1.1.10 count as higher, so the parts are compared one by one as numbers,
        // not as text, and a version with fewer parts can still be higher.
        assertTrue(needUpdate("1.1.10"));
        assertFalse(needUpdate("1.1.0"));
        assertFalse(needUpdate("1.0.9"));
        // A version that cannot be read gives no update rather than an error.
        assertFalse(needUpdate("not a version"));
    }

    @Test
    public void convertToMeReadsTheServerRowByPosition() {
        Object[] row = new Object[40];
        // Every position starts as the double 0.0 so that none is null; only the positions set
        // below differ.
        for (int i = 0; i < row.length; i++) row[i] = 0.0;
        row[0] = 1001.0;
        row[2] = "英超";
        row[5] = "主队";
        row[8] = 4.0;
        row[9] = 2.0;
        row[13] = 1.0;
        row[33] = 1.0;
        row[39] = "desc";
        MatchInstantListBean.DataBean bean = new MatchInstantListBean.DataBean().convertToMe(row);
        // Doubles come out as whole-number text: 1001.0 reads as "1001", and 4.0 at position 8
        // becomes the matchState "4".
        assertEquals("1001", bean.scheduleId);
        assertEquals("英超", bean.nameJS);
        assertEquals("主队", bean.homeTeam);
        assertEquals("4", bean.matchState);
        assertEquals("2", bean.homeScore);
        assertEquals(1, bean.homeRed);
        // Positions 13 and 33 are set to 1.0 so that homeRed reads 1 and hasLive holds.
        assertTrue(bean.hasLive());
        assertEquals("desc", bean.matchDesc);

        // A short row stops at the first missing position and keeps what it read.
        Object[] shortRow = new Object[10];
        shortRow[0] = 7.0;
        MatchInstantListBean.DataBean partial = new MatchInstantListBean.DataBean().convertToMe(shortRow);
        assertEquals("7", partial.scheduleId);
        assertNull(partial.homeScore);
    }
}
