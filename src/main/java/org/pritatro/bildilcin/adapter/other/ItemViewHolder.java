/*
 * Holds one dictionary row's views, bound by ButterKnife, so onBindItemViewHolder can set their
 * visibility, text and click listeners.
 */
package org.pritatro.bildilcin.adapter.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.pritatro.bildilcin.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.dictionaryTitle)
    TextView dictionaryTitle;

    @BindView(R.id.dictionariesDownload)
    ImageView dictionariesDownload;

    @BindView(R.id.dictionariesUpdate)
    ImageView dictionariesUpdate;

    @BindView(R.id.dictionariesDelete)
    ImageView dictionariesDelete;

    @BindView(R.id.dictionariesInfoButton)
    Button dictionariesInfoButton;

    @BindView(R.id.dictionarySize)
    TextView dictionarySize;

    public ItemViewHolder(View itemView) {
        super(itemView);
        // The annotated fields stay null until this call, so it must run before any binding
        // touches them.
        ButterKnife.bind(this, itemView);
    }
}
