/*
 * Connects FragmentThemes to its inflated layout. The constructor looks up four required views,
 * stores each in the fragment as a TextView and gives each a debouncing click listener that calls
 * themeSelect with the clicked view. It keeps its own reference to each clickable view so unbind
 * can detach the listeners later. unbind clears the fragment's fields and the listeners, and it
 * can run only once per binding.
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

public class FragmentThemes_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it as the marker that the bindings have been cleared.
   */
  private FragmentThemes target;

  /**
   * These are kept apart from the fragment's fields because unbind nulls those fields before it
   * removes the listeners.
   */
  private View themeOneClickView;
  private View themeTwoClickView;
  private View themeThreeClickView;
  private View themeFourClickView;

  @UiThread
  public FragmentThemes_ViewBinding(final FragmentThemes target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the text names the field and method so
    // the error points at the binding.
    view = Utils.findRequiredView(source, R.id.themeOne, "field 'themeOne' and method 'themeSelect'");
    target.themeOne = Utils.castView(view, R.id.themeOne, "field 'themeOne'", TextView.class);
    themeOneClickView = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap does not apply the
    // theme twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on so themeSelect can switch on its id.
        target.themeSelect(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.themeTwo, "field 'themeTwo' and method 'themeSelect'");
    target.themeTwo = Utils.castView(view, R.id.themeTwo, "field 'themeTwo'", TextView.class);
    themeTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.themeSelect(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.themeThree, "field 'themeThree' and method 'themeSelect'");
    target.themeThree = Utils.castView(view, R.id.themeThree, "field 'themeThree'", TextView.class);
    themeThreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.themeSelect(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.themeFour, "field 'themeFour' and method 'themeSelect'");
    target.themeFour = Utils.castView(view, R.id.themeFour, "field 'themeFour'", TextView.class);
    themeFourClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.themeSelect(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentThemes target = this.target;
    // A second unbind call fails here instead of silently nulling an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's hold on the views, so they can be collected while
    // the fragment lives on.
    target.themeOne = null;
    target.themeTwo = null;
    target.themeThree = null;
    target.themeFour = null;

    // Removing each listener drops the anonymous class that holds the fragment, so the views no
    // longer keep it reachable.
    themeOneClickView.setOnClickListener(null);
    themeOneClickView = null;
    themeTwoClickView.setOnClickListener(null);
    themeTwoClickView = null;
    themeThreeClickView.setOnClickListener(null);
    themeThreeClickView = null;
    themeFourClickView.setOnClickListener(null);
    themeFourClickView = null;
  }
}
