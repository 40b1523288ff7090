/*
 * Holds the section header's title TextView, found once by id stateTitle, so each header bind only
 * sets its text.
 */
package org.pritatro.bildilcin.adapter.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.pritatro.bildilcin.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView headerTitle;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        headerTitle = itemView.findViewById(R.id.stateTitle);
    }
}
