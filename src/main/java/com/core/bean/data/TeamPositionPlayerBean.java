package com.core.bean.data;

import java.util.List;

/**
 * Client-side row of the squad list: a position title and its players. Not a server response.
 */
public class TeamPositionPlayerBean {

    private String teamPosition;
    private List<TeamBattleArrayBean.PlayerDetailBean> playerList;

    public TeamPositionPlayerBean() {
    }

    public TeamPositionPlayerBean(String teamPosition, List<TeamBattleArrayBean.PlayerDetailBean> playerList) {
        this.teamPosition = teamPosition;
        this.playerList = playerList;
    }

    public String getTeamPosition() {
        return teamPosition;
    }

    public List<TeamBattleArrayBean.PlayerDetailBean> getPlayerList() {
        return playerList;
    }
}
