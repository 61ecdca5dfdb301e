/*
 * Drives the community screen in PostActivity against the server's "posts" data: tab order and
 * paging, retry of a failed page, a dropped reply after a tab switch, the topic strip, likes,
 * report and delete, sharing, and writing a new post through EditActivity. open waits for the
 * first rows. ids and data read the adapter behind rv_community, row and tap reach bound rows, ok
 * confirms the latest dialog and post looks a post up in the server data. Most checks look at both
 * the screen and server.data(), so they also prove what the app sent.
 */
package com.melvitia.gamebox.ui.post;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.google.gson.JsonElement;
import com.melvitia.gamebox.R;
import com.melvitia.gamebox.ServerTest;
import com.melvitia.gamebox.dialog.*;
import com.melvitia.gamebox.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.util.List;

public class PostFragmentTest extends ServerTest {
    private PostActivity act;
    private View root;

    private void open() {
        act = Robolectric.buildActivity(PostActivity.class).setup().get();
        root = act.getWindow().getDecorView();
        waitFor(() -> ids().size() > 0);
    }

    private List<PostListResult.CBean.ListsBean> data() {
        return ((PostsAdapter) list(R.id.rv_community).getAdapter()).getData();
    }

    private List<String> ids() {
        return data().stream().map(b -> b.getId()).collect(toList());
    }

    private RecyclerView list(int id) {
        return root.findViewById(id);
    }

    /**
     * findViewHolderForAdapterPosition gives no holder for a row that is not laid out, so callers
     * scroll first when the row may be off screen.
     */
    private View row(int list, int i) {
        return list(list).findViewHolderForAdapterPosition(i).itemView;
    }

    private void tap(int i, int id) {
        row(R.id.rv_community, i).findViewById(id).performClick();
    }

    private static String ok(Class<?> type, int id) {
        // ok checks the newest dialog is of the given type and showing, taps its OK button, then
        // returns the text of view id from that dialog; the text is read after the tap from the
        // kept dialog window.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(type.isInstance(d) && d.isShowing());
        d.findViewById(R.id.btn_ok).performClick();
        return text(d.getWindow().getDecorView(), id);
    }

    private JsonElement post(String id) {
        // A linear search over the server's posts; it returns null once a post has been deleted.
        for (JsonElement p : server.data().getAsJsonArray("posts"))
            if (p.getAsJsonObject().get("id").getAsString().equals(id)) return p;
        return null;
    }

    private String next() {
        return shadowOf(act).getNextStartedActivity().getComponent().getClassName();
    }

    private void tab(int i, String first) {
        ((TabLayout) root.findViewById(R.id.tab_community)).getTabAt(i).select();
        // The wait ends when the first id is the one expected for that tab, which shows the tab's
        // own reply has replaced the list.
        waitFor(() -> ids().get(0).equals(first));
    }

    @Test
    public void tabsOrderPagesAndRowOpensDetail() {
        open();
        // The first tab lists newest ids first, five to a page.
        assertEquals(asList("12", "11", "10", "9", "8"), ids());
        tab(1, "3");
        waitFor(() -> {
            scrollToEnd(root, R.id.rv_community);
            return ids().size() == 12;
        });
        // All twelve posts on the second tab, in that tab's own order.
        assertEquals(asList("3", "10", "7", "1", "12", "8", "5", "2", "11", "9", "6", "4"), ids());
        tab(0, "12");
        // Scrolling back and idling rebinds row 1, whose holder would be null after the long list
        // was scrolled to its end.
        list(R.id.rv_community).scrollToPosition(0);
        idle();
        row(R.id.rv_community, 1).performClick();
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("11", i.getStringExtra("pid"));
    }

    /** A page that failed to load is the one asked for again. */
    @Test
    public void failedPageIsRetried() {
        open();
        // Position 5 is just past the first page of five; its click asks for that page again.
        failNextPage(root, R.id.rv_community, 5, "posts").performClick();
        waitFor(() -> ids().size() > 5);
        // The page after 12 to 8 starts with "7", so the retry fetched page two and skipped
        // nothing.
        assertEquals("7", ids().get(5));
    }

    /** The first tab's reply, still unhandled when the second tab's request fails, is dropped. */
    @Test
    public void replyOvertakenByATabSwitchIsDropped() throws Exception {
        open();
        tab(1, "3");
        TabLayout tabs = root.findViewById(R.id.tab_community);
        tabs.getTabAt(0).select();
        // Tab 0's request is started first; selecting tab 1 again inside failNewerRequest happens
        // before its reply is handled.
        failNewerRequest("posts", () -> tabs.getTabAt(1).select());
        // The list must still show tab 1's order, starting with "3".
        assertEquals("3", ids().get(0));
    }

    @Test
    public void topicOpensTopicScreenAndMoreOpensAllTopics() {
        open();
        waitFor(() -> rows(root, R.id.rv_topic) == 3);
        row(R.id.rv_topic, 1).performClick();
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(PostTopicActivity.class.getName(), i.getComponent().getClassName());
        // The tapped topic goes across whole as a serializable "data" extra: row 1 is topic "2".
        TopicResult.CBean t = (TopicResult.CBean) i.getSerializableExtra("data");
        assertEquals("2", t.getId());
        assertEquals("新游推荐", t.getTitle());
        root.findViewById(R.id.tv_more).performClick();
        assertEquals(TopicListActivity.class.getName(), next());
    }

    @Test
    public void likeNeedsLoginThenMovesCountByOne() {
        open();
        tap(0, R.id.tv_set_good);
        assertEquals(LoginActivity.class.getName(), next());
        // Ten idle passes leave time for any request a logged-out tap might have sent.
        for (int k = 0; k < 10; k++) idle();
        assertEquals("1", data().get(0).getGood());
        // The server's likes for post 12 still hold only user "2", so nothing was sent without a
        // login.
        assertEquals("[\"2\"]", post("12").getAsJsonObject().get("likes").toString());
        login("1", "tester");
        tap(0, R.id.tv_set_good);
        // Two quick taps must count once: the count goes from 1 to 2, not back to 1.
        tap(0, R.id.tv_set_good);
        waitFor(() -> text(row(R.id.rv_community, 0), R.id.tv_set_good).equals("2"));
        for (int k = 0; k < 10; k++) idle();
        assertEquals("2", text(row(R.id.rv_community, 0), R.id.tv_set_good));
        // User "1" is appended after "2" in the server's likes.
        assertEquals("[\"2\",\"1\"]", post("12").getAsJsonObject().get("likes").toString());
        tap(0, R.id.tv_set_good);
        waitFor(() -> text(row(R.id.rv_community, 0), R.id.tv_set_good).equals("1"));
        // A third tap takes the like back, both on screen and on the server.
        assertEquals("[\"2\"]", post("12").getAsJsonObject().get("likes").toString());
    }

    @Test
    public void reportOthersPostDeleteOwn() {
        login("1", "tester");
        open();
        tap(1, R.id.iv_report);
        // For someone else's post (row 1, id 11) the report dialog's OK button reads as reporting;
        // the confirm text follows.
        assertEquals("举报", ok(ReportDialog.class, R.id.btn_ok));
        assertEquals("确定要举报该帖子吗？", ok(ConfirmDialog.class, R.id.tv_text));
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps one report naming the post and the reporter.
        assertEquals("[{\"pid\":\"11\",\"uid\":\"1\"}]", server.data().get("reports").toString());
        tap(0, R.id.iv_report);
        // Row 0 is post 12 and, logged in as user 1, the same button now offers deletion.
        assertEquals("删除", ok(ReportDialog.class, R.id.btn_ok));
        assertEquals("确定要删除该帖子吗？", ok(ConfirmDialog.class, R.id.tv_text));
        // After deletion the list starts with "11" and post 12 is gone from the server.
        waitFor(() -> ids().get(0).equals("11"));
        assertNull(post("12"));
    }

    @Test
    public void shareHandsPostToChooser() {
        login("1", "tester");
        open();
        tap(0, R.id.tv_share);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share).performClick();
        Intent c = shadowOf(act).getNextStartedActivity();
        // The share button starts a chooser that wraps a send intent.
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, s.getAction());
        assertEquals("闲聊灌水", s.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the post's content followed by its link on the server.
        assertEquals("王城争霸联盟招人 " + server.url() + "post/12", s.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Sending needs a login (the server's message shows); a sent post tops the reloaded list. */
    @Test
    public void writtenPostShowsFirstAfterResult() {
        open();
        root.findViewById(R.id.iv_edit).performClick();
        ShadowActivity.IntentForResult r = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), r.intent.getComponent().getClassName());
        // Masking keeps the low 16 bits, because the support library packs the fragment's index
        // into the upper bits when a fragment starts an activity for result.
        assertEquals(7856, r.requestCode & 0xffff);
        EditActivity e = Robolectric.buildActivity(EditActivity.class, r.intent).setup().get();
        e.findViewById(R.id.btn_send).performClick();
        // An empty post is refused with a toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) e.findViewById(R.id.et_content)).setText("新人报到");
        e.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The server's "log in first" message shows and the editor stays open.
        assertFalse(e.isFinishing());
        login("1", "tester");
        e.findViewById(R.id.btn_send).performClick();
        waitFor(e::isFinishing);
        // The editor returns result code 7856 and the server now holds the post as id "13".
        assertEquals(7856, shadowOf(e).getResultCode());
        assertEquals("\"新人报到\"", post("13").getAsJsonObject().get("content").toString());
        // Handing that result back to the activity must reload the list so the new post comes
        // first.
        shadowOf(act).receiveResult(r.intent, 7856, null);
        waitFor(() -> ids().get(0).equals("13"));
    }
}
