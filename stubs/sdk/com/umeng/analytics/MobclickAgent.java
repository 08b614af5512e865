// Stand-in for the Umeng analytics MobclickAgent (com.umeng.analytics), written from the app's calls only.
// Nothing is sent anywhere: page starts/ends and events are kept in memory, readable through static getters.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what the app reports: pages as "start:Name"/"end:Name", events as "id" or "id:label".
 */
public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private static final List<String> PAGE_EVENTS = new ArrayList<>();
    private static final List<String> EVENTS = new ArrayList<>();
    private static EScenarioType scenarioType;

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static EScenarioType getScenarioType() {
        return scenarioType;
    }

    public static synchronized void onPageStart(String pageName) {
        PAGE_EVENTS.add("start:" + pageName);
    }

    public static synchronized void onPageEnd(String pageName) {
        PAGE_EVENTS.add("end:" + pageName);
    }

    public static synchronized void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }

    public static synchronized void onEvent(Context context, String eventId, String label) {
        EVENTS.add(eventId + ":" + label);
    }

    /**
     * Session starts and ends are not recorded by this stand-in.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /**
     * Nothing is buffered, so there is nothing to save before the process ends.
     */
    public static void onKillProcess(Context context) {
    }

    /**
     * A copy of the page events recorded so far, oldest first.
     */
    public static synchronized List<String> getPageEvents() {
        return new ArrayList<>(PAGE_EVENTS);
    }

    /**
     * A copy of the events recorded so far, oldest first.
     */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
