// Stand-in for the device: starts the stand-in server with its data, opens SplashActivity under Robolectric and
// prints what the home screen shows. Run: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
package com.melvitia.gamebox.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvitia.gamebox.network.HttpUrl;
import com.melvitia.gamebox.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws InterruptedException {
        GameBoxServer server = GameBoxServer.start();
        HttpUrl.URL_RELEASE = server.url();
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        System.out.println("== home screen ==");
        print(home.getWindow().getDecorView());
        Glide.tearDown();
        server.stop();
    }

    /**
     * One line per visible text and list, named by the view's id.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
        if (view instanceof RecyclerView) {
            System.out.println(id + ((RecyclerView) view).getAdapter().getItemCount() + " rows");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
