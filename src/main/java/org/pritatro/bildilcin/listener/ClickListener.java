/*
 * Callback handed a clicked view together with its position in a list.
 */
package org.pritatro.bildilcin.listener;

import android.view.View;

public interface ClickListener {
    void onClick(View view, final int position);
}
