/*
 * Drives PostTopicActivity under Robolectric against the test server's live JSON data. Each test
 * opens the activity with a topic parsed into TopicResult.CBean, then reads the post list back as
 * a comma-joined id string from the RecyclerView's PostsAdapter. Between steps the tests change
 * server.data(): they add posts and remove or swap the topics and posts arrays, so later replies
 * differ. open() must run before ids(), because ids() reads the activity that open() stores.
 */
package com.melvitia.gamebox.ui.post;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.*;
import com.melvitia.gamebox.R;
import com.melvitia.gamebox.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.stream.Collectors;

public class PostTopicActivityTest extends ServerTest {
    private PostTopicActivity act;

    private View open(Object topic) {
        Intent i = new Intent().putExtra("data", new Gson().fromJson(topic.toString(), TopicResult.CBean.class));
        act = Robolectric.buildActivity(PostTopicActivity.class, i).setup().get();
        return act.getWindow().getDecorView();
    }

    private void addPosts() {
        // Adds posts 13 and 14 to topic 1, dated 2024-05-03 and 2024-05-04, each with no likes.
        for (int k = 3; k < 5; k++)
            server.data().getAsJsonArray("posts").add(new Gson().fromJson("{id:'1" + k + "',uid:'2',content:'c',topicid:'1',likes:[],date:'2024-05-0" + k + "'}", JsonObject.class));
    }

    private String ids() {
        return ((PostsAdapter) ((RecyclerView) act.findViewById(R.id.rv)).getAdapter()).getData().stream()
                .map(b -> b.getId()).collect(Collectors.joining(","));
    }

    /** Topic 1 with 6 posts: newest first, page 2 fails, then comes without c, and is asked again; iv_edit writes in the topic. */
    @Test
    public void listsTopicPostsPagedAndWritesInTopic() {
        addPosts();
        View root = open(server.data().getAsJsonArray("topics").get(0));
        assertEquals("攻略分享", text(root, R.id.navigation_title));
        waitFor(() -> ids().length() > 0);
        // The first page holds five ids. Post 14 comes after posts 10, 6, 2 and 1, and post 13 is
        // left for the next page.
        assertEquals("10,6,2,1,14", ids());
        TextView foot = failNextPage(root, R.id.rv, 5, "posts");
        JsonElement topics = server.data().get("topics");
        // The saved topics array is put back below. While it is empty, a footer tap asks for page
        // 2 of a topic the server no longer finds, so the activity can only toast the server's
        // message. After the array is restored, the next tap appends post 13.
        server.data().add("topics", new JsonArray());
        foot.performClick();
        waitFor(() -> "话题不存在".equals(ShadowToast.getTextOfLatestToast()));
        server.data().add("topics", topics);
        foot.performClick();
        waitFor(() -> ids().equals("10,6,2,1,14,13"));
        root.findViewById(R.id.iv_edit).performClick();
        ShadowActivity.IntentForResult r = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(7856, r.requestCode);
        assertEquals("1", r.intent.getStringExtra("topicId"));
        assertEquals("攻略分享", r.intent.getStringExtra("topicText"));
    }

    @Test
    public void refreshEmptiesTheListAtOnce() {
        View root = open(server.data().getAsJsonArray("topics").get(0));
        RecyclerView rv = root.findViewById(R.id.rv);
        waitFor(() -> rv.getChildCount() > 0);
        // With no posts array the server cannot build a list reply. An empty list after idle()
        // therefore comes from the refresh itself, not from newer data.
        server.data().remove("posts");
        // The refresh listener is read from the SwipeRefreshLayout's private mListener field and
        // called directly, in place of a pull gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(root.findViewById(R.id.refresh), "mListener").onRefresh();
        idle();
        assertEquals(0, rv.getChildCount());
    }

    /** Topic 1 with 6 posts: a page-2 reply still unhandled when a refresh is sent is dropped. */
    @Test
    public void replyOvertakenByARefreshIsDropped() throws Exception {
        addPosts();
        View root = open(server.data().getAsJsonArray("topics").get(0));
        waitFor(() -> ids().length() > 0);
        // Asks for page 2 through the adapter's private loadMore listener, then sends a refresh
        // while that reply is still pending. The list must end empty.
        ReflectionHelpers.<BaseQuickAdapter.RequestLoadMoreListener>getField(((RecyclerView) root.findViewById(R.id.rv)).getAdapter(), "loadMore").onLoadMoreRequested();
        failNewerRequest("posts", () -> ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(root.findViewById(R.id.refresh), "mListener").onRefresh());
        assertEquals("", ids());
    }

    @Test
    public void unknownTopicToastsServerMessage() {
        // The expected toast shows that topic 9 is not among the server's topics, so no post list
        // comes back.
        open("{id:'9',title:'x'}");
        waitFor(() -> "话题不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ids());
    }
}
