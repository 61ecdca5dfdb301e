package com.melvitia.gamebox.network;

import com.melvitia.gamebox.domain.ABResult;
import com.melvitia.gamebox.domain.AllGameResult;
import com.melvitia.gamebox.domain.GameTypeResult;
import com.melvitia.gamebox.domain.InvateMessageResult;
import com.melvitia.gamebox.domain.InvateResult;
import com.melvitia.gamebox.domain.LoginResult;
import com.melvitia.gamebox.domain.MainGreetResult;
import com.melvitia.gamebox.domain.MessageNewsResult;
import com.melvitia.gamebox.domain.RecommendResult;
import com.melvitia.gamebox.domain.SlideResult;
import com.melvitia.gamebox.domain.SyGameResult;
import com.melvitia.gamebox.network.OkHttpClientManager.ResultCallback;
import com.melvitia.gamebox.ui.post.PostDetailResult;
import com.melvitia.gamebox.ui.post.PostListResult;
import com.melvitia.gamebox.ui.post.ShareResult;
import com.melvitia.gamebox.ui.post.TopicResult;
import com.melvitia.gamebox.util.MyApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All server requests, relative to {@link HttpUrl#URL_RELEASE} read at call time. Reads are GETs
 * with a query, writes are form POSTs. Paths:
 * slide (banner), recommend/day (game of the day), recommend (recommended), recommend/week
 * (weekly), game/new and game/hot (home lists, paged), greet (coupons), game/types (categories),
 * game/all (hall list by category, paged), game/search (by name), game/rank (hot/new ranking,
 * paged), game/news (a game's activity news), bbs/list (posts, paged; uid for is_good),
 * bbs/topics, bbs/like, bbs/report, bbs/delete, bbs/send (these with uid), bbs/share,
 * invite (invite figures), invite/message (invite share text), login.
 */
public class NetWork {
    private static final NetWork INSTANCE = new NetWork();

    public static NetWork getInstance() {
        return INSTANCE;
    }

    /** GET base + path with the name/value pairs kv as query parameters. */
    private static void get(String path, ResultCallback<?> cb, Object... kv) {
        okhttp3.HttpUrl.Builder b = okhttp3.HttpUrl.parse(HttpUrl.URL_RELEASE + path).newBuilder();
        for (int i = 0; i < kv.length; i += 2) b.addQueryParameter((String) kv[i], kv[i + 1] == null ? "" : String.valueOf(kv[i + 1]));
        OkHttpClientManager.getAsyn(b.build().toString(), cb);
    }

    /** POST the pairs kv plus uid = MyApplication.id as a form to base + path. */
    private static void post(String path, ResultCallback<?> cb, Object... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : String.valueOf(kv[i + 1]));
        m.put("uid", MyApplication.id);
        OkHttpClientManager.postAsyn(HttpUrl.URL_RELEASE + path, m, cb);
    }

    public void requestSlideUrl(String edition, ResultCallback<List<SlideResult>> cb) {
        get("slide", cb, "edition", edition);
    }

    public void requestRecommendDay(String edition, String phoneType, String agentId, String imei, ResultCallback<List<RecommendResult>> cb) {
        get("recommend/day", cb, "edition", edition, "phoneType", phoneType, "agentId", agentId, "imei", imei);
    }

    public void requestRecommendUrl(String edition, String phoneType, String agentId, String imei, int page, ResultCallback<List<RecommendResult>> cb) {
        get("recommend", cb, "edition", edition, "phoneType", phoneType, "agentId", agentId, "imei", imei, "page", page);
    }

    public void requestRecommendWeek(String edition, ResultCallback<List<RecommendResult>> cb) {
        get("recommend/week", cb, "edition", edition);
    }

    public void requestSyNewGameUrl(String edition, String phoneType, String agentId, String imei, int page, ResultCallback<AllGameResult> cb) {
        get("game/new", cb, "edition", edition, "phoneType", phoneType, "agentId", agentId, "imei", imei, "page", page);
    }

    public void requestSyHotGameUrl(String edition, String phoneType, String agentId, String imei, int page, ResultCallback<SyGameResult> cb) {
        get("game/hot", cb, "edition", edition, "phoneType", phoneType, "agentId", agentId, "imei", imei, "page", page);
    }

    public void getMainGreet(String edition, ResultCallback<MainGreetResult> cb) {
        get("greet", cb, "edition", edition);
    }

    public void getGameType(ResultCallback<GameTypeResult> cb) {
        get("game/types", cb);
    }

    public void requestAllGameMessage(String edition, int page, String gameTypeId, ResultCallback<AllGameResult> cb) {
        get("game/all", cb, "edition", edition, "page", page, "gameTypeId", gameTypeId);
    }

    public void requestSearchUrl(String name, ResultCallback<List<AllGameResult.ListsBean>> cb) {
        get("game/search", cb, "name", name);
    }

    /** pktype is the order word, "hot" or "new". */
    public void requestRankGameUrl(String edition, String pktype, int page, ResultCallback<AllGameResult> cb) {
        get("game/rank", cb, "edition", edition, "type", pktype, "page", page);
    }

    public void requestRankGameUrl(String edition, String gameTypeId, String rankType, int page, ResultCallback<AllGameResult> cb) {
        get("game/rank", cb, "edition", edition, "gameTypeId", gameTypeId, "type", rankType, "page", page);
    }

    /** topicId "0" lists all topics; type 1 newest first, 2 most liked first. */
    public void getPostList(int page, String topicId, int type, ResultCallback<PostListResult> cb) {
        get("bbs/list", cb, "page", page, "topicId", topicId, "type", type, "uid", MyApplication.id);
    }

    public void getPostTopicList(ResultCallback<TopicResult> cb) {
        get("bbs/topics", cb);
    }

    /** action 1 likes, 0 unlikes. */
    public void collectPost(int action, String pid, ResultCallback<ABResult> cb) {
        post("bbs/like", cb, "action", action, "pid", pid);
    }

    public void report(String pid, ResultCallback<ABResult> cb) {
        post("bbs/report", cb, "pid", pid);
    }

    public void deletePostDetail(String pid, ResultCallback<PostDetailResult> cb) {
        post("bbs/delete", cb, "pid", pid);
    }

    public void share(String pid, ResultCallback<ShareResult> cb) {
        get("bbs/share", cb, "pid", pid);
    }

    public void getGameDetailsMessageUrl(String gid, String agentId, String phoneType, ResultCallback<MessageNewsResult> cb) {
        get("game/news", cb, "gid", gid, "agentId", agentId, "phoneType", phoneType);
    }

    public void getInvateUrl(String id, ResultCallback<InvateResult> cb) {
        get("invite", cb, "id", id);
    }

    public void getInvateMessage(ResultCallback<InvateMessageResult> cb) {
        get("invite/message", cb);
    }

    public void login(String username, ResultCallback<LoginResult> cb) {
        post("login", cb, "username", username);
    }

    /** topicId may be null for a post without topic. */
    public void sendPost(String content, String topicId, ResultCallback<ABResult> cb) {
        post("bbs/send", cb, "content", content, "topicid", topicId);
    }
}
