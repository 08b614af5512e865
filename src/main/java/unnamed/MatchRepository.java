/*
 * Builds RxJava streams for match data from the API client; only the info, stats and async
 * recommendation loaders switch to the io and main-thread schedulers. loadInstantList flattens
 * grouped importance rows into one list, records a flattened position read back by getPosition,
 * and tallies rows per key into a caller-supplied map. loadRecommendations folds key/value rows
 * into one map.
 */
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class MatchRepository implements CompetitionModel {

	public Observable<MatchInfoBean> loadMatchInfo(String matchId, String userId, String timestamp) {
		return ApiClient.getApi().getMatchInfo(matchId, userId, timestamp, "YOUR_APP_KEY", "1")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	public Observable<MatchLiveBean> loadMatchStats(String matchId, String userId, String timestamp) {
		return ApiClient.getApi().getMatchLive(matchId, timestamp, "YOUR_APP_KEY", "1")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Set inside loadInstantList's first map step; keeps its previous value, initially 0, when the
	 * coordinate's group index is never reached.
	 */
	private int position;

	public int getPosition() {
		return position;
	}

	public Observable<List<MatchInstantListBean.DataBean>> loadInstantList(String token, String userId, @NonNull Map<String, Integer> counts) {
		return ApiClient.getApi().matchImportance(userId, "YOUR_APP_KEY", "1").map(new Function<MatchImportanceBean, Object[][]>() {
			@Override
			public Object[][] apply(@NonNull MatchImportanceBean matchImportanceBean) throws Exception {
				// Coordinate is "groupIndex,offset" and marks the item whose flattened position is recorded
				int[] index = new int[]{0, 0};
				// A missing or malformed coordinate is ignored and leaves index at {0,0}, so the
				// position then points at the first row.
				try {
					String[] split = matchImportanceBean.getData().getCoordinate().split(",");
					index[0] = Integer.parseInt(split[0]);
					index[1] = Integer.parseInt(split[1]);
				} catch (Exception e) {
				}
				List<Object[]> result = new ArrayList<>();
				// A failure while reading groups is swallowed, keeping whatever rows were added
				// before it.
				try {
					for (int i = 0; i < matchImportanceBean.data.getResult().size(); i++) {
						if (i == index[0]) {
							// Offset plus rows already collected from earlier groups; e.g. group
							// sizes 3, 2, 4 and coordinate "2,1" give 1 + 5 = 6.
							MatchRepository.this.position = index[1] + result.size();
						}
						Collections.addAll(result,
								matchImportanceBean.data.getResult().get(i).getData());
					}
				} catch (Exception e) {
				}
				return result.toArray(new Object[0][]);
			}
		}).flatMap(new Function<Object[][], ObservableSource<Object[]>>() {
			@Override
			public ObservableSource<Object[]> apply(@NonNull Object[][] result) throws Exception {
				return Observable.fromArray(result);
			}
		}).map(new Function<Object[], MatchInstantListBean.DataBean>() {
			@Override
			public MatchInstantListBean.DataBean apply(@NonNull Object[] result) throws Exception {
				// Count how many rows share the key in the third column
				int count = 1;
				// The caller's map is updated in place: the first row with a key stores 1, the
				// second 2, and so on, on top of counts left from earlier calls.
				if (counts.containsKey(String.valueOf(result[2]))) {
					count += counts.get(String.valueOf(result[2]));
				}
				counts.put(String.valueOf(result[2]), count);
				return new MatchInstantListBean.DataBean().convertToMe(result);
			}
		}).toList().toObservable();
	}

	public Observable<Map<String, String>> loadRecommendations() {
		// Created once per call, not per subscription, and every emission returns this same
		// instance, so each emitted map holds all rows seen so far.
		HashMap<String, String> result = new HashMap<>();
		return ApiClient.getApi().getRecommendStatistic().map(new Function<MatchRecommendStatisticBean, String[][]>() {
			@Override
			public String[][] apply(@NonNull MatchRecommendStatisticBean matchRecommendStatisticBean) throws Exception {
				return matchRecommendStatisticBean.data;
			}
		}).flatMap(new Function<String[][], ObservableSource<String[]>>() {
			@Override
			public ObservableSource<String[]> apply(@NonNull String[][] result) throws Exception {
				return Observable.fromArray(result);
			}
		}).map(new Function<String[], Map<String, String>>() {

			@Override
			public Map<String, String> apply(@NonNull String[] data) throws Exception {
				// Rows shorter than two entries add nothing but the map is still emitted; entries
				// beyond the second are ignored.
				if (data.length > 1) {
					result.put(data[0], data[1]);
				}
				return result;
			}
		});
	}

	public Observable<Map<String, String>> loadRecommendationsAsync() {
		return loadRecommendations().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

}
