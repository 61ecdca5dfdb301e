package com.melvitia.gamebox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.melvitia.gamebox.network.HttpUrl;
import com.melvitia.gamebox.network.OkHttpClientManager;
import com.melvitia.gamebox.server.GameBoxServer;
import com.melvitia.gamebox.util.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/**
 * Runs each test against a fresh stand-in server, logged out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected GameBoxServer server;

    @Before
    public void startServer() {
        server = GameBoxServer.start();
        HttpUrl.URL_RELEASE = server.url();
        MyApplication.isLogined = false;
        MyApplication.id = "";
        MyApplication.username = "";
    }

    @After
    public void stopServer() {
        Glide.tearDown();
        server.stop();
    }

    protected static void login(String id, String username) {
        MyApplication.isLogined = true;
        MyApplication.id = id;
        MyApplication.username = username;
    }

    /**
     * Idles the main looper until done holds (replies come from the server's thread), then asserts it.
     */
    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Waits without idling the main looper until every request has its reply queued there, so a
     * test can act before the app sees them.
     */
    protected static void awaitReplies() throws InterruptedException {
        OkHttpClient client = ReflectionHelpers.getStaticField(OkHttpClientManager.class, "CLIENT");
        for (int i = 0; i < 500 && client.dispatcher().runningCallsCount() > 0; i++) Thread.sleep(10);
    }

    /**
     * With the replies so far queued but not yet handled, the server loses key and newer sends a
     * request, which fails; then every reply is handled.
     */
    protected void failNewerRequest(String key, Runnable newer) throws InterruptedException {
        awaitReplies();
        server.data().remove(key);
        newer.run();
        awaitReplies();
        idle();
    }

    /**
     * The server loses key while the list asks for its next page, so the footer at pos shows the
     * failure; then key is given back and the footer returned for a retry.
     */
    protected TextView failNextPage(View root, int listId, int pos, String key) {
        JsonElement saved = server.data().remove(key);
        scrollToEnd(root, listId);
        idle();
        TextView foot = (TextView) ((RecyclerView) root.findViewById(listId)).findViewHolderForAdapterPosition(pos).itemView;
        waitFor(() -> foot.getText().toString().equals("加载失败，点击重试"));
        server.data().add(key, saved);
        return foot;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected static int rows(View root, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(listId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Scrolls the list to its last row, which binds the load-more footer.
     */
    protected static void scrollToEnd(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
