/*
 * Shows a reorderable list of Vocabulary rows, each with a title in the app language and a toggle
 * reflecting the entry's enabled flag. Rows are read from the base adapter's realmResults. A
 * toggle change goes to the VocabularyStateListener with the row's id and the code "az". A drag
 * move swaps two entries, hands the whole list to onNoteListChanged1 and then tells the
 * RecyclerView the item moved.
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
import android.widget.LinearLayout;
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

public class DragRealmAdapter1 extends RealmListViewAdapter<Vocabulary, DragRealmAdapter1.ItemViewHolder> implements ItemTouchHelperAdapter {
    private OnStartDragListener mDragStartListener;
    private OnCustomerListChangedListener mListChangedListener;
    /**
     * Receives each end-state change of a row's toggle.
     */
    private VocabularyStateListener vocabularyStateListener;


    public DragRealmAdapter1(RealmList<Vocabulary> contents, Context context, OnStartDragListener startDragListener, OnCustomerListChangedListener listChangedListener, VocabularyStateListener vocabularyStateListener) {
        super(context, contents);
        this.mDragStartListener = startDragListener;
        this.mListChangedListener = listChangedListener;
        this.vocabularyStateListener = vocabularyStateListener;
    }


    @NonNull
    @Override
    public DragRealmAdapter1.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // used to resolve the row's layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings_drag, parent, false);
        return new DragRealmAdapter1.ItemViewHolder(v);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Vocabulary contents = realmResults.get(position);
        // Picks the title field for the app language. Any code other than az, en or ru, for
        // example "de", shows the az title.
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

        // The toggle is set without animation, and the false flag keeps the state listener from
        // firing. This matters because a recycled holder still carries the previous row's listener
        // at this point, so rebinding must not report a change.
        if (isCheck(contents)) {
            holder.dragerSwitch.setCheckedImmediately(true, false);
        } else {
            holder.dragerSwitch.setCheckedImmediately(false, false);
        }
        // The listener is replaced on every bind, so the holder reports the Vocabulary now in it,
        // captured as contents.
        holder.dragerSwitch.setOnStateChangeListener(new JellyToggleButton.OnStateChangeListener() {
            @Override
            public void onStateChange(float v, State state, JellyToggleButton jellyToggleButton) {
                // LEFT calls onLeft and RIGHT calls onRight. Any other state value calls neither.
                if (state.equals(State.LEFT)) {
                    vocabularyStateListener.onLeft(contents.getId(), "az");
                }
                if (state.equals(State.RIGHT)) {
                    vocabularyStateListener.onRight(contents.getId(), "az");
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
        // Only the two positions are exchanged; for example, a move from 2 to 3 swaps entries 2
        // and 3. The list changes first, so both the listener and the view see the new order.
        Collections.swap(realmResults, fromPosition, toPosition);
        mListChangedListener.onNoteListChanged1(realmResults);
        notifyItemMoved(fromPosition, toPosition);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        @BindView(R.id.dragerTitle)
        TextView dragerTitle;
        @BindView(R.id.dragerImage)
        ImageView dragerImage;
        @BindView(R.id.dragerSwitch)
        JellyToggleButton dragerSwitch;

        @BindView(R.id.dragerLayout)
        LinearLayout dragerLayout;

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
        // Only an enabled value of exactly 1 counts as on. A value of 0 or any other number leaves
        // the toggle off.
        return contents.getEnabled() == 1;
    }

    /**
     * vocab_id is the Vocabulary id of the toggled row and lang is the code the adapter supplies.
     */
    public interface VocabularyStateListener{
        void onLeft(int vocab_id, String lang);
        void onRight(int vocab_id, String lang);
    }
}
