/*
 * Shows one picture per fragment; getInstance stores the URL in the arguments bundle, which
 * onCreateView reads back.
 */
package com.melvitia.gamebox.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melvitia.gamebox.R;

/**
 * One page of ImageActivity: the picture at the "url" argument.
 */
public class ImageFragment extends Fragment {

    public static ImageFragment getInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        // Arguments survive fragment recreation, unlike a constructor parameter, so the URL is
        // still there after a configuration change.
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be an ImageView, or this cast fails.
        ImageView view = (ImageView) inflater.inflate(R.layout.fragment_image, container, false);
        // Relies on getInstance having set the arguments; a fragment built another way has none.
        Glide.with(this).load(getArguments().getString("url"))
                .apply(new RequestOptions().placeholder(R.mipmap.no_png)).into(view);
        return view;
    }
}
