package com.chat.sdk.impl.bean;

/**
 * A goal alert as the IM server sends it: the match, the minute, both teams with their scores
 * after the goal, the kind of goal (进球, 点球, 乌龙) and whether the home team scored.
 */
public class MyMessageResult {
    public long id;
    public String matchId;
    public String minute;
    public String homeTeam;
    public String guestTeam;
    public String homeScore;
    public String guestScore;
    public String type;
    public boolean home;

    public boolean isHome() {
        return home;
    }
}
