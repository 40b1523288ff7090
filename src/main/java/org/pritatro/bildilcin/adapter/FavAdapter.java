/*
 * Lists FavWord rows with their title and definition, and renders '^' markers in the stored
 * description as superscripts through DefinitionAdapter.exponentSize. Tapping a row's card records
 * it through SaveTitleData and, when a FragmentNavigation was supplied, pushes a FragmentSingleF
 * for its vocabulary id. The delete button removes the matching FavWord records inside a write
 * transaction on the shared MyApplication.realm. It then tells the RecyclerView which rows were
 * removed and which moved.
 */
package org.pritatro.bildilcin.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmResults;

import org.pritatro.bildilcin.MyApplication;
import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.adapter.viewholders.RealmResultViewAdapter;
import org.pritatro.bildilcin.configs.SaveTitleData;
import org.pritatro.bildilcin.fragments.BaseFragment;
import org.pritatro.bildilcin.fragments.singles.FragmentSingleF;
import org.pritatro.bildilcin.model.realms.favs.FavWord;

/**
 * Fav Words Adapter
 */

public class FavAdapter extends RealmResultViewAdapter<FavWord, FavAdapter.ViewHolder> {

    /**
     * May be null; a card tap then still saves the title but opens nothing.
     */
    private BaseFragment.FragmentNavigation mFragmentNavigation;
    private SaveTitleData saveTitleData;

    public FavAdapter(Context context, RealmResults<FavWord> realmResults, BaseFragment.FragmentNavigation mFragmentNavigation) {
        super(context, realmResults);
        this.saveTitleData = new SaveTitleData(context);
        this.mFragmentNavigation = mFragmentNavigation;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_title_fh, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FavWord word = realmResults.get(position);

        // The title, definition and delete listener are set only for a non-null row.
        if (word != null) {

            holder.value.setText(word.getTitle());
            holder.definition.setText(DefinitionAdapter.exponentSize(word.getDesc()));

            holder.dictionariesDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteFB(word, holder);
                }
            });
        }

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (word != null) {
                    // Saving happens whether or not mFragmentNavigation is set; only the fragment
                    // push depends on it.
                    saveTitleData.saveTitle(word.getTitle(), 1, word.getVocabulary_id(),
                            word.getTitle(), word.getDesc(), word.getLang_from(), word.getDesc());

                    if (mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(new FragmentSingleF(word.getVocabulary_id()));
                    }
                }
            }
        });
    }

    private void deleteFB(final FavWord word, final ViewHolder holder) {
        // executeTransaction runs the block in a Realm write transaction. It commits when the
        // block returns and cancels if the block throws, so the query-and-delete happens as one
        // unit.
        MyApplication.realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Every favourite sharing this title in this row's language is deleted: the list
                // shows them as this one row.
                realm.where(FavWord.class).equalTo("title", word.getTitle())
                        .equalTo("lang_from", word.getLang_from())
                        .findAll().deleteAllFromRealm();

                // The position is read from getAdapterPosition at click time rather than taken
                // from the bind-time position, which can be stale once earlier rows have been
                // removed.
                removeAt(holder.getAdapterPosition());
            }
        });
    }

    private void removeAt(int position) {
        // notifyItemRemoved drops the row. The range change then covers every row from that
        // position to the end of realmResults, so those rows are bound again at their shifted
        // positions.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, realmResults.size() - position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView card_view;
        private TextView value, definition;
        private ImageButton dictionariesDelete;

        ViewHolder(View itemView) {
            super(itemView);

            card_view = itemView.findViewById(R.id.card_view);
            value = itemView.findViewById(R.id.title);
            definition = itemView.findViewById(R.id.definition);
            dictionariesDelete = itemView.findViewById(R.id.dictionariesDelete);
        }
    }
}
