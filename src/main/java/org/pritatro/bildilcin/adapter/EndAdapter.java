/*
 * Shows each Word's title on one line. The part from the last case-insensitive occurrence of the
 * query to the end of the title is drawn in bold and in the theme's cardViewTextColor.
 * onBindViewHolder wraps the title in a SpannableString, and highlight returns a copy that carries
 * the spans. A title without the query is shown unstyled.
 */
package org.pritatro.bildilcin.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.RealmResults;

import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.adapter.viewholders.RealmResultViewAdapter;
import org.pritatro.bildilcin.model.realms.Word;

public class EndAdapter extends RealmResultViewAdapter<Word, EndAdapter.ViewHolder> {

    private String query;

    public EndAdapter(Context context, RealmResults<Word> realmResults, String query) {
        super(context, realmResults);
        this.query = query;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_highlight_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Word word = realmResults.get(position);

        holder.value.setText(highlight(new SpannableString(word.getTitle())));
    }

    /**
     * Highlights the title from the last occurrence of the query to its end.
     */
    private Spannable highlight(Spannable in) {
        // Working on a copy keeps the spans added below off the spannable passed in.
        Spannable spannable = new SpannableString(in);

        // Both are lowercased, so upper-case letters in the title match too, and the last
        // occurrence wins.
        int aStartIndex = spannable.toString().toLowerCase().lastIndexOf(query.toLowerCase());

        // Example: title "Blackbird" with query "bird" gives index 5, so "bird" (5 to 9) is
        // styled. With query "lack" the span runs from 1 to the end and covers "lackbird".
        if (aStartIndex >= 0) {
            final int length = in.length();

            TypedValue a = new TypedValue();
            // With resolveRefs set to true, resolveAttribute follows references, so for a plain
            // colour a.data holds its packed ARGB value for the current theme.
            context.getTheme().resolveAttribute(R.attr.cardViewTextColor, a, true);
            int color = a.data;

            spannable.setSpan(new ForegroundColorSpan(color), aStartIndex, length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new StyleSpan(Typeface.BOLD), aStartIndex, length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView value;

        ViewHolder(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.title);
            // Text beyond the first line is not shown, and with no ellipsis set, no "…" marks the
            // cut.
            value.setMaxLines(1);
            value.setEllipsize(null);
        }
    }
}
