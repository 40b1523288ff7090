/*
 * Drives a drag-sortable list of Vocabulary rows, with a localized title and an enabled switch per
 * row. Rows come from realmResults in the base adapter. Switch end states are reported to the
 * VocabularyStateListener with the row's id and the code "en". A drag move swaps two entries,
 * passes the list to onNoteListChanged3 and then notifies the RecyclerView.
 */
package org.pritatro.bildilcin.adapter.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.nightonke.jellytogglebutton.State;

import io.realm.RealmList;

import java.util.Collections;

import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.adapter.viewholders.RealmListViewAdapter;
import org.pritatro.bildilcin.listener.OnCustomerListChangedListener;
import org.pritatro.bildilcin.listener.OnStartDragListener;
import org.pritatro.bildilcin.model.realms.Vocabulary;
import org.pritatro.bildilcin.utils.LocaleHelper;
import org.pritatro.bildilcin.utils.dragables.ItemTouchHelperAdapter;
import org.pritatro.bildilcin.utils.dragables.ItemTouchHelperViewHolder;

public class DragRealmAdapter3 extends RealmListViewAdapter<Vocabulary, DragRealmAdapter3.ItemViewHolder> implements ItemTouchHelperAdapter {
    private OnStartDragListener mDragStartListener;
    private OnCustomerListChangedListener mListChangedListener;
    /**
     * Notified of switch end states with the row id and the language code.
     */
    private VocabularyStateListener vocabularyStateListener;

    public DragRealmAdapter3(RealmList<Vocabulary> contents, Context context, OnStartDragListener startDragListener, OnCustomerListChangedListener listChangedListener, VocabularyStateListener vocabularyStateListener) {
        super(context, contents);
        this.mDragStartListener = startDragListener;
        this.mListChangedListener = listChangedListener;
        this.vocabularyStateListener = vocabularyStateListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is not attached on inflation because the RecyclerView adds the view itself. The
        // parent only supplies layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings_drag, parent, false);
        return new ItemViewHolder(v);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Vocabulary contents = realmResults.get(position);
        // Selects the title for the current language. Codes other than az, en and ru, for example
        // "fr", show the az title.
        switch (LocaleHelper.getLanguage(context)) {
            case "az":
                holder.dragerTitle.setText(contents.getTitle_az());
                break;
            case "en":
                holder.dragerTitle.setText(contents.getTitle_en());
                break;
            case "ru":
                holder.dragerTitle.setText(contents.getTitle_ru());
                break;
            default:
                holder.dragerTitle.setText(contents.getTitle_az());
                break;
        }

        // The switch is set immediately, with the false flag suppressing its listener. This keeps
        // a recycled holder's earlier listener from reporting a change while it is rebound.
        if (isCheck(contents)) {
            holder.dragerSwitch.setCheckedImmediately(true, false);
        } else {
            holder.dragerSwitch.setCheckedImmediately(false, false);
        }
        // Replaced on each bind, so the callback always refers to the Vocabulary now in this row.
        holder.dragerSwitch.setOnStateChangeListener(new JellyToggleButton.OnStateChangeListener() {
            @Override
            public void onStateChange(float v, State state, JellyToggleButton jellyToggleButton) {
                // LEFT goes to onLeft and RIGHT to onRight. Other state values are ignored.
                if(state.equals(State.LEFT)){
                    vocabularyStateListener.onLeft(contents.getId(), "en");
                }
                if(state.equals(State.RIGHT)){
                    vocabularyStateListener.onRight(contents.getId(), "en");
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return realmResults.size();
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps two positions; for example, from 0 to 1 exchanges the first two entries. The list
        // is reordered before the listener and the view are told.
        Collections.swap(realmResults, fromPosition, toPosition);
        mListChangedListener.onNoteListChanged3(realmResults);
        notifyItemMoved(fromPosition, toPosition);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {

        @BindView(R.id.dragerTitle)
        TextView dragerTitle;
        @BindView(R.id.dragerImage)
        ImageView dragerImage;
        @BindView(R.id.dragerSwitch)
        JellyToggleButton dragerSwitch;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {

        }
    }

    private boolean isCheck(Vocabulary contents) {
        // Returns true only for an enabled value of 1. Any other value, including 0, shows the
        // switch off.
        return contents.getEnabled() == 1;
    }

    /**
     * The caller implements this to handle a switch change for a Vocabulary id and language code.
     */
    public interface VocabularyStateListener{
        void onLeft(int vocab_id, String lang);
        void onRight(int vocab_id, String lang);
    }

}
