package unnamed;

import com.core.bean.match.MatchImportanceBean;
import com.core.bean.match.MatchInfoBean;
import com.core.bean.match.MatchInstantListBean;
import com.core.bean.match.MatchLiveBean;
import com.core.bean.match.MatchRecommendStatisticBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchRepository implements CompetitionModel {

	public ix<MatchInfoBean> loadMatchInfo(String matchId, String userId, String timestamp) {
		return ApiClient.getApi().getMatchInfo(matchId, userId, timestamp, "YOUR_APP_KEY", "1")
				.K5(pp0.d()).c4(MainThreadSchedulers.mainThread());
	}

	public ix<MatchLiveBean> loadMatchStats(String matchId, String userId, String timestamp) {
		return ApiClient.getApi().getMatchLive(matchId, timestamp, "YOUR_APP_KEY", "1")
				.K5(pp0.d()).c4(MainThreadSchedulers.mainThread());
	}

	private int position;

	public int getPosition() {
		return position;
	}

	/**
	 * Side effects: sets position for the item at the server coordinate and counts rows per
	 * third-column key in the caller's counts map, so that map must be mutable.
	 */
	public ix<List<MatchInstantListBean.DataBean>> loadInstantList(String token, String userId, @jy Map<String, Integer> counts) {
		return ApiClient.getApi().matchImportance(userId, "YOUR_APP_KEY", "1").B3(new rz<MatchImportanceBean, Object[][]>() {
			@Override
			public Object[][] apply(@jy MatchImportanceBean matchImportanceBean) throws Exception {
				// Coordinate is "groupIndex,offset" and marks the item whose flattened position is recorded
				int[] index = new int[]{0, 0};
				// A missing or malformed coordinate is ignored and leaves index at {0,0}.
				try {
					String[] split = matchImportanceBean.getData().getCoordinate().split(",");
					index[0] = Integer.parseInt(split[0]);
					index[1] = Integer.parseInt(split[1]);
				} catch (Exception e) {
				}
				List<Object[]> result = new ArrayList<>();
				// If a group fails partway, the rows collected so far are still emitted.
				try {
					for (int i = 0; i < matchImportanceBean.data.getResult().size(); i++) {
						// result.size() here counts rows from earlier groups only. With coordinate
						// "2,3" and groups of 4 and 5 rows, position = 3 + 9 = 12. It is left
						// unchanged if the group index is out of range.
						if (i == index[0]) {
							MatchRepository.this.position = index[1] + result.size();
						}
						Collections.addAll(result,
								((MatchImportanceBean.ResultBean) matchImportanceBean.data.getResult().get(i)).getData());
					}
				} catch (Exception e) {
				}
				return result.toArray(new Object[0][]);
			}
		}).m2(new rz<Object[][], nx<Object[]>>() {
			@Override
			public nx<Object[]> apply(@jy Object[][] result) throws Exception {
				return ix.K2(result);
			}
		}).B3(new rz<Object[], MatchInstantListBean.DataBean>() {
			@Override
			public MatchInstantListBean.DataBean apply(@jy Object[] result) throws Exception {
				// Count how many rows share the key in the third column
				int count = 1;
				if (counts.containsKey(result[2])) {
					count += counts.get(result[2]);
				}
				counts.put(String.valueOf(result[2]), count);
				return new MatchInstantListBean.DataBean().convertToMe(result);
			}
		}).Z6().x1();
	}

	public ix<Map<String, String>> loadRecommendations() {
		// One map is shared by every row and returned after each one. A repeated key keeps the
		// last value, and rows shorter than two entries are skipped.
		HashMap<String, String> result = new HashMap<>();
		return ApiClient.getApi().getRecommendStatistic().B3(new rz<MatchRecommendStatisticBean, String[][]>() {
			@Override
			public String[][] apply(@jy MatchRecommendStatisticBean matchRecommendStatisticBean) throws Exception {
				return matchRecommendStatisticBean.data;
			}
		}).m2(new rz<String[][], nx<String[]>>() {
			@Override
			public nx<String[]> apply(@jy String[][] result) throws Exception {
				return ix.K2(result);
			}
		}).B3(new rz<String[], Map<String, String>>() {

			@Override
			public Map<String, String> apply(@jy String[] data) throws Exception {
				if (data.length > 1) {
					result.put(data[0], data[1]);
				}
				return result;
			}
		});
	}

	public ix<Map<String, String>> loadRecommendationsAsync() {
		return loadRecommendations().K5(pp0.d()).c4(MainThreadSchedulers.mainThread());
	}

}
