/*
 * Three numbered callbacks, each handed the RecyclerView view holder whose drag should start.
 */
package org.pritatro.bildilcin.listener;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag1(RecyclerView.ViewHolder viewHolder);

    void onStartDrag2(RecyclerView.ViewHolder viewHolder);

    void onStartDrag3(RecyclerView.ViewHolder viewHolder);
}
