/*
 * Wires FragmentTabSettings' six TextViews to their click handlers: each view is found as a
 * required view, cast, assigned to the fragment field and given a listener that calls the
 * fragment's method. Three buttons share openAboutApp and pass the clicked view, so that method
 * can switch on the view id. The click views are kept in their own fields so that unbind can
 * detach the listeners after clearing the fragment fields, and unbind may run only once.
 */
package org.pritatro.bildilcin.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.pritatro.bildilcin.R;

public class FragmentTabSettings_ViewBinding implements Unbinder {
  private FragmentTabSettings target;

  /**
   * Kept apart from the fragment's fields because unbind nulls those first and still needs these
   * views to remove their listeners.
   */
  private View lugetlerClickView;
  private View interfaceLangClickView;
  private View interfaceLookClickView;
  private View aboutAppClickView;
  private View thanksAppClickView;
  private View partyAppClickView;

  @UiThread
  public FragmentTabSettings_ViewBinding(final FragmentTabSettings target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps because the view serves both a field and a click method;
    // the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.lugetlerButton, "field 'lugetlerButton' and method 'openLugetler'");
    target.lugetlerButton = Utils.castView(view, R.id.lugetlerButton, "field 'lugetlerButton'", TextView.class);
    lugetlerClickView = view;
    // The debouncing listener ignores a click that arrives before the main thread has handled the
    // previous one, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLugetler();
      }
    });
    view = Utils.findRequiredView(source, R.id.interfaceLangButton, "field 'interfaceLangButton' and method 'openLangs'");
    target.interfaceLangButton = Utils.castView(view, R.id.interfaceLangButton, "field 'interfaceLangButton'", TextView.class);
    interfaceLangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLangs();
      }
    });
    view = Utils.findRequiredView(source, R.id.interfaceLookButton, "field 'interfaceLookButton' and method 'openThemes'");
    target.interfaceLookButton = Utils.castView(view, R.id.interfaceLookButton, "field 'interfaceLookButton'", TextView.class);
    interfaceLookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThemes();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutAppButton, "field 'aboutAppButton' and method 'openAboutApp'");
    target.aboutAppButton = Utils.castView(view, R.id.aboutAppButton, "field 'aboutAppButton'", TextView.class);
    aboutAppClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is passed on so openAboutApp can choose the activity by its id; thanksAppButton
        // and partyAppButton below use the same handler.
        target.openAboutApp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thanksAppButton, "field 'thanksAppButton' and method 'openAboutApp'");
    target.thanksAppButton = Utils.castView(view, R.id.thanksAppButton, "field 'thanksAppButton'", TextView.class);
    thanksAppClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAboutApp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.partyAppButton, "field 'partyAppButton' and method 'openAboutApp'");
    target.partyAppButton = Utils.castView(view, R.id.partyAppButton, "field 'partyAppButton'", TextView.class);
    partyAppClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAboutApp(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTabSettings target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lugetlerButton = null;
    target.interfaceLangButton = null;
    target.interfaceLookButton = null;
    target.aboutAppButton = null;
    target.thanksAppButton = null;
    target.partyAppButton = null;

    // Removing the listeners drops the views' references to the fragment, which the anonymous
    // listeners hold through the captured target.
    lugetlerClickView.setOnClickListener(null);
    lugetlerClickView = null;
    interfaceLangClickView.setOnClickListener(null);
    interfaceLangClickView = null;
    interfaceLookClickView.setOnClickListener(null);
    interfaceLookClickView = null;
    aboutAppClickView.setOnClickListener(null);
    aboutAppClickView = null;
    thanksAppClickView.setOnClickListener(null);
    thanksAppClickView = null;
    partyAppClickView.setOnClickListener(null);
    partyAppClickView = null;
  }
}
