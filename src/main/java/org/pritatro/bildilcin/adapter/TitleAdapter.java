/*
 * Shows each Word from a Realm result set as a row holding only its title, using the item_title
 * layout. Rows have no click handling and no highlighting. Each row only displays the title text.
 */
package org.pritatro.bildilcin.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.RealmResults;

import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.adapter.viewholders.RealmResultViewAdapter;
import org.pritatro.bildilcin.model.realms.Word;

/**
 * Titles Adapter
 */

public class TitleAdapter extends RealmResultViewAdapter<Word, TitleAdapter.ViewHolder> {

    public TitleAdapter(Context context, RealmResults<Word> realmResults) {
        super(context, realmResults);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Word word = realmResults.get(position);
        holder.value.setText(String.valueOf(word.getTitle()));
    }

    /**
     * Holds the title TextView, looked up once when the row is inflated, so binding a recycled row
     * does not search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView value;

        ViewHolder(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.title);
        }
    }
}
