/*
 * Binds MainActivity's views from a root view onto its fields. It also sends clicks on the
 * language switch and editor actions on the search field to the activity, and loads the tab names
 * from resources. The constructor must run before the activity reads those fields. unbind clears
 * every field and listener the constructor set, and a second call fails because the target is
 * nulled on the first.
 */
package org.pritatro.bildilcin.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.pritatro.bildilcin.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view7f0800e9;

  private View view7f0800eb;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With only the activity given, lookups start from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type.
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.contentFrame, "field 'contentFrame'", FrameLayout.class);
    target.bottomTabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_tab_layout, "field 'bottomTabLayout'", TabLayout.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
    target.progressStatus = Utils.findRequiredViewAsType(source, R.id.progressStatus, "field 'progressStatus'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", RelativeLayout.class);
    // The view is kept in view7f0800e9 so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.searchLangChange, "method 'changeSearchLang'");
    view7f0800e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeSearchLang();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchEditText, "method 'hideKeyboard'");
    view7f0800eb = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The activity's return value decides whether the editor action counts as handled.
        return target.hideKeyboard(actionId);
      }
    });

    Resources res = source.getContext().getResources();
    // TABS is read through the source view's context, not through the activity.
    target.TABS = res.getStringArray(R.array.tab_name);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentFrame = null;
    target.bottomTabLayout = null;
    target.progressLayout = null;
    target.progressStatus = null;
    target.progressBar = null;

    // Removing the listeners stops the views from holding the activity after unbinding.
    view7f0800e9.setOnClickListener(null);
    view7f0800e9 = null;
    ((TextView) view7f0800eb).setOnEditorActionListener(null);
    view7f0800eb = null;
  }
}
