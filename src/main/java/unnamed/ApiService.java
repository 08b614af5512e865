/*
 * Declares every server endpoint the app calls as a Retrofit interface, which ApiClient.init turns
 * into an implementation with Retrofit.create. A call does nothing until its Observable is
 * subscribed. The RxJava2 adapter then sends the request and JsonConverterFactory parses the body
 * into the declared bean. The Observable emits that one bean and completes, or signals an error
 * for a failed connection or a non-2xx HTTP status. Paths carry no leading slash, so Retrofit
 * appends them to server_url and keeps any path that address already has.
 */
package unnamed;

import com.core.bean.BaseBean;
import com.core.bean.app.AppVersion;
import com.core.bean.app.BannerBean;
import com.core.bean.data.CompetitionDetailTopBean;
import com.core.bean.data.CompetitionGroupBean;
import com.core.bean.data.CompetitionPageBean;
import com.core.bean.data.CompetitionScheduleBean;
import com.core.bean.data.HotCompetitionBean;
import com.core.bean.data.LeagueTableBean;
import com.core.bean.data.PlayerBaseInfoBean;
import com.core.bean.data.PlayerDetailBean;
import com.core.bean.data.PlayerListBean;
import com.core.bean.data.PlayerTechnologyBean;
import com.core.bean.data.PlayerTechnologyDetailBean;
import com.core.bean.data.TeamBaseInfoBean;
import com.core.bean.data.TeamBattleArrayBean;
import com.core.bean.data.TeamDailyExpressBean;
import com.core.bean.data.TeamDetailBaseInfoBean;
import com.core.bean.data.TeamDetailCompetitionBean;
import com.core.bean.data.TeamListBean;
import com.core.bean.expert.ExpertDetailBean;
import com.core.bean.expert.ExpertListBean;
import com.core.bean.expert.ExpertSchemeListBean;
import com.core.bean.match.MatchBattleArrayBean;
import com.core.bean.match.MatchChatInfoBean;
import com.core.bean.match.MatchDataAnalysisBean;
import com.core.bean.match.MatchEventsBean;
import com.core.bean.match.MatchImportanceBean;
import com.core.bean.match.MatchInfoBean;
import com.core.bean.match.MatchIntelligenceBean;
import com.core.bean.match.MatchListBean;
import com.core.bean.match.MatchLiveBean;
import com.core.bean.match.MatchRecommendStatisticBean;
import com.core.bean.nominate.GiveMoneyBean;
import com.core.bean.nominate.NominateBuyResultBean;
import com.core.bean.nominate.NominateDetailBean;
import com.core.bean.nominate.NominateHotBean;
import com.core.bean.nominate.NominateHotMatchBean;
import com.core.bean.nominate.NominateListBean;
import com.core.bean.nominate.SortTitleBean;
import com.core.bean.user.AccountBalanceBean;
import com.core.bean.user.AccountMoneyOptionBean;
import com.core.bean.user.AccountWaterBean;
import com.core.bean.user.CouponBean;
import com.core.bean.user.CouponListBean;
import com.core.bean.user.FollowResultBean;
import com.core.bean.user.LoginResultBean;
import com.core.bean.user.PayBean;
import com.core.bean.user.PayWayListBean;
import com.core.bean.user.PurchasedAdviceListBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's server API (Retrofit, reached through ApiClient.getApi()). Every call answers with JSON
 * of its bean; retcode "0000" is success, the failure codes are those JsonResponseConverter maps.
 *
 * Conventions, for the server: paths are relative to the server_url setting. Reads are GET with
 * query parameters; actions are POST with form fields (x-www-form-urlencoded). A null argument is
 * left out of the request. Parameter names:
 * - token: the login token (LoginResultBean data.token); userId: the user's id
 *   (data.userInfo.userId); viewerId: the id of the user looking at another user's list.
 * - page (from 1), pageSize.
 * - timestamp: client time in seconds; appKey: the client key; cateId: the sport ("1" football).
 * - date: a day as yyyy-MM-dd.
 * - ids: matchId, expertId, adviceId (a tip), couponId, competitionId, seasonId, stageId, roundId,
 *   playerId, teamId.
 * - status: "1" follow, "0" unfollow.
 * - position (banner slot): "main_popup", "nominate_top", "nominate_mid", "nominate_hot", "mine".
 * - the captcha image is GET CAPTCHA_IMAGE; its response sets a cookie "name=value", which
 *   sendSmsCode sends back as the Cookie header with the code read from the image.
 */
public interface ApiService {

    // app
    String CAPTCHA_IMAGE = "captcha/image";

    /**
     * Each call asks for one slot, so each screen asks with its own position value and gets only
     * that slot's banners.
     */
    @GET("app/banner")
    Observable<BannerBean> getBanner(@Query("position") String position);

    /**
     * versionCode is a primitive int, so it is always sent, as decimal text such as
     * versionCode=42; channel is a String and may be left out.
     */
    @GET("app/version")
    Observable<AppVersion> checkVersion(@Query("channel") String channel, @Query("versionCode") int versionCode);

    // match
    @GET("match/recommend/statistic")
    Observable<MatchRecommendStatisticBean> getRecommendStatistic();

    /**
     * Unlike the two dated lists below, this carries no date parameter. All three answer with
     * MatchListBean, so one parser reads them.
     */
    @GET("match/instant")
    Observable<MatchListBean> getInstantMatchList(@Query("timestamp") String timestamp, @Query("appKey") String appKey,
                                                  @Query("cateId") String cateId);

    /**
     * Same parameters and response type as getMatchResultList; only the path differs, so the path
     * alone tells the server which list of that date to return.
     */
    @GET("match/schedule")
    Observable<MatchListBean> getMatchList(@Query("timestamp") String timestamp, @Query("appKey") String appKey,
                                           @Query("cateId") String cateId, @Query("date") String date);

    @GET("match/result")
    Observable<MatchListBean> getMatchResultList(@Query("timestamp") String timestamp, @Query("appKey") String appKey,
                                                 @Query("cateId") String cateId, @Query("date") String date);

    /**
     * Here userId comes before timestamp, unlike the match calls where it is absent. Arguments are
     * positional Strings, so swapping two of them still compiles but sends wrong values.
     */
    @GET("match/followed")
    Observable<MatchListBean> getFollowMatchList(@Query("userId") String userId, @Query("timestamp") String timestamp,
                                                 @Query("appKey") String appKey, @Query("cateId") String cateId);

    /**
     * The answer's coordinate points into its result groups, whose rows are untyped Object arrays
     * read by index. A change in the server's column order therefore breaks the reader without any
     * parse error.
     */
    @GET("match/importance")
    Observable<MatchImportanceBean> matchImportance(@Query("userId") String userId, @Query("appKey") String appKey,
                                                    @Query("cateId") String cateId);

    /**
     * The answer is a plain BaseBean, so only its result code tells whether the follow change took
     * effect; it does not carry the new state.
     */
    @FormUrlEncoded
    @POST("match/follow")
    Observable<BaseBean> followMatch(@Field("userId") String userId, @Field("matchId") String matchId,
                                     @Field("status") String status);

    /**
     * This is the only match call here that sends userId, placed second, between matchId and the
     * three client values.
     */
    @GET("match/info")
    Observable<MatchInfoBean> getMatchInfo(@Query("matchId") String matchId, @Query("userId") String userId,
                                           @Query("timestamp") String timestamp, @Query("appKey") String appKey,
                                           @Query("cateId") String cateId);

    /**
     * Like lineup and analysis, this sends matchId and then the client values timestamp, appKey
     * and cateId.
     */
    @GET("match/live")
    Observable<MatchLiveBean> getMatchLive(@Query("matchId") String matchId, @Query("timestamp") String timestamp,
                                           @Query("appKey") String appKey, @Query("cateId") String cateId);

    /**
     * Identifies the user by login token rather than userId. A caller with no token passes null,
     * and the request then goes without it.
     */
    @GET("match/events")
    Observable<MatchEventsBean> getMatchEvents(@Query("token") String token, @Query("matchId") String matchId,
                                               @Query("timestamp") String timestamp, @Query("appKey") String appKey,
                                               @Query("cateId") String cateId);

    /**
     * This is the lineup of one match; a team's own squad comes from getTeamBattleArray, keyed by
     * teamId instead.
     */
    @GET("match/lineup")
    Observable<MatchBattleArrayBean> getMatchBattleArray(@Query("matchId") String matchId,
                                                         @Query("timestamp") String timestamp,
                                                         @Query("appKey") String appKey, @Query("cateId") String cateId);

    /**
     * No user value is sent, so the analysis depends only on the match and the client values.
     */
    @GET("match/analysis")
    Observable<MatchDataAnalysisBean> getMatchDataAnalysis(@Query("matchId") String matchId,
                                                           @Query("timestamp") String timestamp,
                                                           @Query("appKey") String appKey, @Query("cateId") String cateId);

    /**
     * Gson leaves a field that is absent from the JSON as null, so home or guest may be null
     * rather than empty.
     */
    @GET("match/intelligence")
    Observable<MatchIntelligenceBean> getMatchIntelligence(@Query("matchId") String matchId);

    /**
     * Answers with NominateListBean, the same bean as the 推荐 list and the followed tips, so one
     * list shape covers all three.
     */
    @GET("match/recommends")
    Observable<NominateListBean> getMatchRecommend(@Query("matchId") String matchId);

    @GET("match/chat")
    Observable<MatchChatInfoBean> getMatchChatInfo(@Query("matchId") String matchId);

    // data
    @GET("data/competitions/hot")
    Observable<HotCompetitionBean> getHotCompetitions();

    @GET("data/competitions/areas")
    Observable<CompetitionPageBean> getCompetitionAreas();

    @GET("data/competition")
    Observable<CompetitionDetailTopBean> getCompetitionDetail(@Query("competitionId") String competitionId);

    @GET("data/season/groups")
    Observable<CompetitionGroupBean> getCompetitionGroups(@Query("seasonId") String seasonId);

    /**
     * stageId and roundId narrow the schedule within the season.
     */
    @GET("data/season/schedule")
    Observable<CompetitionScheduleBean> getCompetitionSchedule(@Query("seasonId") String seasonId,
                                                               @Query("stageId") String stageId,
                                                               @Query("roundId") String roundId);

    @GET("data/season/table")
    Observable<LeagueTableBean> getLeagueTable(@Query("seasonId") String seasonId);

    /**
     * Returns one DataBean per ranked statistic. Each PlayerBean carries only the value under its
     * list's column key, which is read back after the bean is serialised to JSON again.
     */
    @GET("data/season/players")
    Observable<PlayerListBean> getPlayerRanking(@Query("seasonId") String seasonId);

    /**
     * Same shape for teams: column names which of goals, goalsAgainst, won or points holds each
     * row's value.
     */
    @GET("data/season/teams")
    Observable<TeamListBean> getTeamRanking(@Query("seasonId") String seasonId);

    @GET("data/player")
    Observable<PlayerDetailBean> getPlayerDetail(@Query("playerId") String playerId);

    @GET("data/player/info")
    Observable<PlayerBaseInfoBean> getPlayerBaseInfo(@Query("playerId") String playerId);

    /**
     * Gives the ability rows and the season list. One season's statistics then come from
     * getPlayerTechnologyDetail, using that SessionBean's seasonId.
     */
    @GET("data/player/technology")
    Observable<PlayerTechnologyBean> getPlayerTechnology(@Query("playerId") String playerId);

    /**
     * Needs both ids; the seasonId comes from the sessionList of getPlayerTechnology.
     */
    @GET("data/player/technology/season")
    Observable<PlayerTechnologyDetailBean> getPlayerTechnologyDetail(@Query("playerId") String playerId,
                                                                     @Query("seasonId") String seasonId);

    @GET("data/team")
    Observable<TeamDetailBaseInfoBean> getTeamDetail(@Query("teamId") String teamId);

    @GET("data/team/info")
    Observable<TeamBaseInfoBean> getTeamBaseInfo(@Query("teamId") String teamId);

    /**
     * The PlayerDetailBean rows of this squad are what the client-side TeamPositionPlayerBean
     * holds under each position title.
     */
    @GET("data/team/squad")
    Observable<TeamBattleArrayBean> getTeamBattleArray(@Query("teamId") String teamId);

    @GET("data/team/schedule")
    Observable<TeamDetailCompetitionBean> getTeamCompetitions(@Query("teamId") String teamId);

    /**
     * page and pageSize are primitive ints, so both are always sent; page 1 with pageSize 20 asks
     * for the first twenty items.
     */
    @GET("data/team/news")
    Observable<TeamDailyExpressBean> getTeamDailyExpress(@Query("teamId") String teamId, @Query("page") int page,
                                                         @Query("pageSize") int pageSize);

    // nominate
    /** Tips of the experts the user follows (NominateModel). */
    @GET("nominate/followed")
    Observable<NominateListBean> getNominateList(@Query("token") String token, @Query("page") int page,
                                                 @Query("pageSize") int pageSize);

    /** The 推荐 list: title is a sort-title value, sort "" / "hot" / "recent" / "priced" / "pricea". */
    @GET("nominate/list")
    Observable<NominateListBean> getRecommendList(@Query("userId") String userId, @Query("title") String title,
                                                  @Query("sort") String sort, @Query("page") int page,
                                                  @Query("pageSize") int pageSize);

    /**
     * Its values go into the title parameter of getRecommendList.
     */
    @GET("nominate/sort-titles")
    Observable<SortTitleBean> getSortTitles();

    @GET("nominate/hot/matches")
    Observable<NominateHotMatchBean> getHotMatches();

    @GET("nominate/hot")
    Observable<NominateHotBean> getHotNominates();

    /**
     * Sends the viewer's userId with the adviceId, unlike getRewardInfo, which takes only the tip.
     */
    @GET("nominate/detail")
    Observable<NominateDetailBean> getNominateDetail(@Query("userId") String userId, @Query("adviceId") String adviceId);

    /** Who rewarded a tip and how many. */
    @GET("nominate/rewards")
    Observable<GiveMoneyBean> getRewardInfo(@Query("adviceId") String adviceId);

    /** Buys a tip from the balance, with a coupon when couponId is given. */
    @FormUrlEncoded
    @POST("nominate/buy")
    Observable<NominateBuyResultBean> buyWithCoupon(@Field("userId") String userId, @Field("adviceId") String adviceId,
                                                    @Field("couponId") String couponId);

    /** Rewards a tip's author with money from the balance. */
    @FormUrlEncoded
    @POST("nominate/reward")
    Observable<NominateBuyResultBean> buyWithMoney(@Field("userId") String userId, @Field("adviceId") String adviceId,
                                                   @Field("money") String money);

    @GET("expert/hot")
    Observable<ExpertListBean> getHotExperts();

    /**
     * Shares its parameters with getFollowedExperts; only the path tells the two lists apart.
     */
    @GET("expert/list")
    Observable<ExpertListBean> getExpertList(@Query("userId") String userId, @Query("viewerId") String viewerId,
                                             @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("expert/followed")
    Observable<ExpertListBean> getFollowedExperts(@Query("userId") String userId, @Query("viewerId") String viewerId,
                                                  @Query("page") int page, @Query("pageSize") int pageSize);

    /** Ranked by hit rate. */
    @GET("expert/rank/hit")
    Observable<ExpertListBean> getCollectRankList();

    /** Ranked by winning streak (连红). */
    @GET("expert/rank/red")
    Observable<ExpertListBean> getHotRankList();

    /** Ranked by losing streak (连黑). */
    @GET("expert/rank/black")
    Observable<ExpertListBean> getEarningRankList();

    /**
     * Whether the user follows this expert is asked separately, through isFollowing.
     */
    @GET("expert/detail")
    Observable<ExpertDetailBean> getExpertDetail(@Query("userId") String userId, @Query("expertId") String expertId);

    /**
     * On-sale and history schemes share ExpertSchemeListBean and take only expertId, with no
     * paging parameters.
     */
    @GET("expert/schemes/onsale")
    Observable<ExpertSchemeListBean> getOnSaleSchemes(@Query("expertId") String expertId);

    @GET("expert/schemes/history")
    Observable<ExpertSchemeListBean> getHistorySchemes(@Query("expertId") String expertId);

    /** data is true when the user follows the expert. */
    @GET("expert/follow/state")
    Observable<FollowResultBean> isFollowing(@Query("userId") String userId, @Query("expertId") String expertId);

    /**
     * Uses the same "1"/"0" status as followMatch, but for experts; the BaseBean answer carries
     * only the result code.
     */
    @FormUrlEncoded
    @POST("expert/follow")
    Observable<BaseBean> changeFocus(@Field("userId") String userId, @Field("expertId") String expertId,
                                     @Field("status") String status);

    // user
    /** type "0": phone + SMS code; type "1": the one-key login token (phone optional). */
    @FormUrlEncoded
    @POST("user/login")
    Observable<LoginResultBean> login(@Field("token") String token, @Field("phone") String phone,
                                      @Field("code") String code, @Field("type") String type);

    /**
     * Must follow a GET of CAPTCHA_IMAGE. imgSessionId is the whole "name=value" cookie from that
     * response, and imgCode is the text read from the image.
     */
    @FormUrlEncoded
    @POST("user/sms")
    Observable<BaseBean> sendSmsCode(@Header("Cookie") String imgSessionId, @Field("phone") String phone,
                                     @Field("imgCode") String imgCode);

    /**
     * Answers with LoginResultBean like login, so the same reading of data.token and data.userInfo
     * applies.
     */
    @GET("user/info")
    Observable<LoginResultBean> getUserInfo(@Query("token") String token);

    @GET("user/balance")
    Observable<AccountBalanceBean> getBalance(@Query("userId") String userId);

    /**
     * Paged like the other user lists, with page counted from 1.
     */
    @GET("user/records")
    Observable<AccountWaterBean> getAccountRecords(@Query("userId") String userId, @Query("page") int page,
                                                   @Query("pageSize") int pageSize);

    @GET("user/purchases")
    Observable<PurchasedAdviceListBean> getPurchasedAdvices(@Query("userId") String userId, @Query("page") int page,
                                                            @Query("pageSize") int pageSize);

    /**
     * CouponBean lists the user's coupons; getUsableCoupons narrows them by a money amount.
     */
    @GET("user/coupons")
    Observable<CouponBean> getCoupons(@Query("userId") String userId);

    /** The user's unused coupons whose limit the money reaches. */
    @GET("user/coupons/usable")
    Observable<CouponListBean> getUsableCoupons(@Query("userId") String userId, @Query("money") String money);

    /**
     * Each option's key goes into createOrder as moneyKey; desc and title are only shown to the
     * user.
     */
    @GET("pay/options")
    Observable<AccountMoneyOptionBean> getMoneyOptions();

    @GET("pay/ways")
    Observable<PayWayListBean> getPayWays();

    /**
     * payWay is a way from getPayWays and moneyKey an option key from getMoneyOptions. The
     * answer's data.url is the H5 payment page, and PayBean.DataBean is Parcelable so the order
     * can be handed to that page.
     */
    @FormUrlEncoded
    @POST("pay/order")
    Observable<PayBean> createOrder(@Field("userId") String userId, @Field("payWay") String payWay,
                                    @Field("moneyKey") String moneyKey);
}
