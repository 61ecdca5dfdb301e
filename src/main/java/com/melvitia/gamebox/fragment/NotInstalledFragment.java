/*
 * Gives the game manager's not-installed page the shared view_empty layout, with no data or logic.
 */
package com.melvitia.gamebox.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvitia.gamebox.R;

/**
 * The game manager's not-installed page, empty.
 */
public class NotInstalledFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager places it in container.
        return inflater.inflate(R.layout.view_empty, container, false);
    }
}
