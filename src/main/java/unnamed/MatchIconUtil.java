package unnamed;

import com.nc.match.R;

/**
 * Icons and position names of the match detail tabs. Two sets of event codes are in use: the
 * line-up incidents (type_v2: 1 进球, 2 角球, 3 黄牌, 4 红牌, 8 点球, 9 换人, 15 两黄变红,
 * 16 点球未进, 17 乌龙球) and the live commentary (type: 1 进球, 2 点球, 3 乌龙, 4 红牌, 6 点球未进,
 * 7 黄牌, 12 换人). A code without an icon gives 0, which leaves the image empty.
 */
public class MatchIconUtil {

    /**
     * Icon of a starting player's incident on the pitch; 换人 there means the player went off.
     */
    public static int getIncidentIcon(String type) {
        if ("9".equals(type)) {
            return R.drawable.match_ic_player_out;
        }
        return getLineupIcon(type);
    }

    /**
     * Icon of a substitute's incident in the 本场换人 list; 换人 there means the player came on.
     */
    public static int getEventIconRes(String type) {
        if ("9".equals(type)) {
            return R.drawable.match_ic_player_in;
        }
        return getLineupIcon(type);
    }

    private static int getLineupIcon(String type) {
        if (type == null) {
            return 0;
        }
        switch (type) {
            case "1":
                return R.drawable.match_ic_goal;
            case "2":
                return R.drawable.match_ic_corner;
            case "3":
                return R.drawable.match_ic_yellow_card;
            case "4":
                return R.drawable.match_ic_red_card;
            case "8":
                return R.drawable.match_ic_penalty;
            case "15":
                return R.drawable.match_ic_change_red;
            case "16":
                return R.drawable.match_ic_penalty_miss;
            case "17":
                return R.drawable.match_ic_own_goal;
            default:
                return 0;
        }
    }

    /**
     * Icon of a live commentary line.
     */
    public static int getIconRes(String type) {
        if (type == null) {
            return 0;
        }
        switch (type) {
            case "1":
                return R.drawable.match_ic_goal;
            case "2":
                return R.drawable.match_ic_penalty;
            case "3":
                return R.drawable.match_ic_own_goal;
            case "4":
                return R.drawable.match_ic_red_card;
            case "6":
                return R.drawable.match_ic_penalty_miss;
            case "7":
                return R.drawable.match_ic_yellow_card;
            case "12":
                return R.drawable.match_ic_substitution;
            default:
                return 0;
        }
    }

    /**
     * Chinese name of a player position code: G 门将, D 后卫, M 中场, F 前锋. Any other value is
     * shown as it is.
     */
    public static String getPositionName(String position) {
        if (position == null) {
            return "";
        }
        switch (position) {
            case "G":
                return "门将";
            case "D":
                return "后卫";
            case "M":
                return "中场";
            case "F":
                return "前锋";
            default:
                return position;
        }
    }
}
