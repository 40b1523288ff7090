/*
 * Lists HisWord rows with their title and definition, using the same item_title_fh layout as the
 * favourites list. It renders '^' markers in the stored description as superscripts through
 * DefinitionAdapter.exponentSize. The layout's delete button is hidden on every row, and no click
 * listeners are set, so the rows here only display data.
 */
package org.pritatro.bildilcin.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import io.realm.RealmResults;

import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.adapter.viewholders.RealmResultViewAdapter;
import org.pritatro.bildilcin.model.realms.hist.HisWord;

/**
 * History Adapter
 */

public class HisAdapter extends RealmResultViewAdapter<HisWord, HisAdapter.ViewHolder> {

    public HisAdapter(Context context, RealmResults<HisWord> realmResults) {
        super(context, realmResults);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_title_fh, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HisWord word = realmResults.get(position);

        if (word != null) {
            holder.value.setText(String.valueOf(word.getTitle()));
            holder.definition.setText(DefinitionAdapter.exponentSize(word.getDesc()));
        }
        // This sits outside the null check, so every bound row hides the button. GONE also removes
        // the button's space from the layout, unlike INVISIBLE.
        holder.dictionariesDelete.setVisibility(View.GONE);

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView value, definition;
        private ImageButton dictionariesDelete;

        ViewHolder(View itemView) {
            super(itemView);

            value = itemView.findViewById(R.id.title);
            definition = itemView.findViewById(R.id.definition);
            dictionariesDelete = itemView.findViewById(R.id.dictionariesDelete);
        }
    }
}
