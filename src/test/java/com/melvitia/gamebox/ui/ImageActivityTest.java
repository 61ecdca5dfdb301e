/*
 * Checks that ImageActivity pages through the picture URLs given in the "imgurl" extra starting at
 * "index", and that without extras it opens SplashActivity. The picture check reads which
 * ImageFragments the pager has made and the "url" argument each holds.
 */
package com.melvitia.gamebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.melvitia.gamebox.R;
import com.melvitia.gamebox.ServerTest;
import com.melvitia.gamebox.fragment.ImageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.Set;

public class ImageActivityTest extends ServerTest {

    @Test
    public void pagerOpensAtTheGivenPicture() {
        String[] urls = {server.url() + "img/a.png", server.url() + "img/b.png", server.url() + "img/c.png"};
        ImageActivity a = Robolectric.buildActivity(ImageActivity.class,
                new Intent().putExtra("imgurl", urls).putExtra("index", 2)).setup().get();
        idle();
        ViewPager vp = a.findViewById(R.id.image_vp);
        assertEquals(3, vp.getAdapter().getCount());
        // With three URLs and index 2 the pager opens on the last picture.
        assertEquals(2, vp.getCurrentItem());
        Set<String> made = new HashSet<>();
        // ViewPager keeps one page on each side of the current one by default, so opening at the
        // last page creates fragments for pages 1 and 2 only.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof ImageFragment) made.add(f.getArguments().getString("url"));
        assertEquals(Set.of(urls[1], urls[2]), made);
        // Opening with pictures must not send the user anywhere else.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void withoutPicturesItOpensSplash() {
        ImageActivity a = Robolectric.buildActivity(ImageActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
