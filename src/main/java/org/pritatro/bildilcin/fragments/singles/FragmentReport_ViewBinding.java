/*
 * Connects FragmentReport to its inflated layout. The constructor looks up eight display and input
 * views and casts each in one step. It then finds the two buttons, casts them and gives each a
 * debouncing listener that calls cancel or sendRepot. The button views are kept so unbind can
 * detach their listeners, and unbind clears every field and can run only once per binding.
 */
package org.pritatro.bildilcin.fragments.singles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.pritatro.bildilcin.R;

public class FragmentReport_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it as the marker that the bindings have been cleared.
   */
  private FragmentReport target;

  /**
   * Only the two buttons carry listeners, so only they are kept here for unbind.
   */
  private View cancelButtonClickView;
  private View sendButtonClickView;

  @UiThread
  public FragmentReport_ViewBinding(final FragmentReport target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has the wrong type.
    target.reportDictionaryTitle = Utils.findRequiredViewAsType(source, R.id.reportDictionaryTitle, "field 'reportDictionaryTitle'", TextView.class);
    target.reportDictionary = Utils.findRequiredViewAsType(source, R.id.reportDictionary, "field 'reportDictionary'", TextView.class);
    target.reportWordTitle = Utils.findRequiredViewAsType(source, R.id.reportWordTitle, "field 'reportWordTitle'", TextView.class);
    target.reportWord = Utils.findRequiredViewAsType(source, R.id.reportWord, "field 'reportWord'", TextView.class);
    target.reportErrorTitle = Utils.findRequiredViewAsType(source, R.id.reportErrorTitle, "field 'reportErrorTitle'", TextView.class);
    target.reportError = Utils.findRequiredViewAsType(source, R.id.reportError, "field 'reportError'", TextView.class);
    target.reportCommentTitle = Utils.findRequiredViewAsType(source, R.id.reportCommentTitle, "field 'reportCommentTitle'", TextView.class);
    // Bound as an EditText so sendRepot can read the typed comment.
    target.reportComment = Utils.findRequiredViewAsType(source, R.id.reportComment, "field 'reportComment'", EditText.class);
    // The button is looked up and cast in two steps because the same view serves both as the field
    // and as the listener host.
    view = Utils.findRequiredView(source, R.id.cancelButton, "field 'cancelButton' and method 'cancel'");
    target.cancelButton = Utils.castView(view, R.id.cancelButton, "field 'cancelButton'", Button.class);
    cancelButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // cancel takes no arguments, so the clicked view is not passed on.
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'sendRepot'");
    target.sendButton = Utils.castView(view, R.id.sendButton, "field 'sendButton'", Button.class);
    sendButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // A quick double tap is filtered by the debouncing listener, so it does not push two
        // reports.
        target.sendRepot();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentReport target = this.target;
    // A second unbind call fails here instead of silently clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's hold on the views after they are destroyed.
    target.reportDictionaryTitle = null;
    target.reportDictionary = null;
    target.reportWordTitle = null;
    target.reportWord = null;
    target.reportErrorTitle = null;
    target.reportError = null;
    target.reportCommentTitle = null;
    target.reportComment = null;
    target.cancelButton = null;
    target.sendButton = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the buttons no
    // longer keep it reachable.
    cancelButtonClickView.setOnClickListener(null);
    cancelButtonClickView = null;
    sendButtonClickView.setOnClickListener(null);
    sendButtonClickView = null;
  }
}
