/*
 * Connects a FragmentLangs instance to its inflated layout. It finds the three language rows by
 * id, stores each in the fragment's matching field and gives each a click listener that forwards
 * to selectLocale. The constructor keeps the three row views so that unbind can later remove their
 * listeners and clear the fragment's fields. Because unbind sets target to null on its first call,
 * a second call throws IllegalStateException.
 */
package org.pritatro.bildilcin.fragments.settings_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.pritatro.bildilcin.R;

public class FragmentLangs_ViewBinding implements Unbinder {
  private FragmentLangs target;

  private View azLangButtonView;
  private View ruLangButtonView;
  private View enLangButtonView;

  @UiThread
  public FragmentLangs_ViewBinding(final FragmentLangs target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the text names the field
    // and the method that need it, for the error message.
    view = Utils.findRequiredView(source, R.id.azLangButton, "field 'azLangButton' and method 'selectLocale'");
    target.azLangButton = Utils.castView(view, R.id.azLangButton, "field 'azLangButton'", TextView.class);
    azLangButtonView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not run selectLocale twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLocale(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ruLangButton, "field 'ruLangButton' and method 'selectLocale'");
    target.ruLangButton = Utils.castView(view, R.id.ruLangButton, "field 'ruLangButton'", TextView.class);
    ruLangButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLocale(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enLangButton, "field 'enLangButton' and method 'selectLocale'");
    target.enLangButton = Utils.castView(view, R.id.enLangButton, "field 'enLangButton'", TextView.class);
    enLangButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLocale(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLangs target = this.target;
    // This guard turns a repeated unbind into a clear error instead of a NullPointerException on
    // the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.azLangButton = null;
    target.ruLangButton = null;
    target.enLangButton = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    azLangButtonView.setOnClickListener(null);
    azLangButtonView = null;
    ruLangButtonView.setOnClickListener(null);
    ruLangButtonView = null;
    enLangButtonView.setOnClickListener(null);
    enLangButtonView = null;
  }
}
