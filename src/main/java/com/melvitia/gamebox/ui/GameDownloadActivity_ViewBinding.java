/*
 * Binds three views of a GameDownloadActivity from a view tree and routes clicks on two of them to
 * the activity's onClick, while unbind undoes all of it. The constructor stores the views in the
 * activity's fields and attaches debouncing click listeners. It keeps its own references so that
 * unbind can detach those listeners later. Unbind works once, because a second call finds target
 * null and throws.
 */
package com.melvitia.gamebox.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitia.gamebox.R;

public class GameDownloadActivity_ViewBinding implements Unbinder {
  private GameDownloadActivity target;

  /**
   * Holds the manager text view, so unbind can remove the click listener this binding attached to
   * it.
   */
  private View view2131297368;

  private View view2131296799;

  public GameDownloadActivity_ViewBinding(GameDownloadActivity target) {
    // The decor view is searched, so the activity's content must already be set, or each required
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public GameDownloadActivity_ViewBinding(final GameDownloadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the missing
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.text_manger, "field 'mTextViewManger' and method 'onClick'");
    target.mTextViewManger = Utils.castView(view, R.id.text_manger, "field 'mTextViewManger'", TextView.class);
    view2131297368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GameDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other fields makes any later unbind hit the null check above.
    this.target = null;

    target.mTextViewManger = null;
    target.mRecyclerView = null;

    view2131297368.setOnClickListener(null);
    view2131297368 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
  }
}
