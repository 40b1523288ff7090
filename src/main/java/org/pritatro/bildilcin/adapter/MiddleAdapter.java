/*
 * Shows each Word's title on one line, with the first case-insensitive occurrence of the query
 * drawn in bold and in the theme's cardViewTextColor. onBindViewHolder wraps the title in a
 * SpannableString, and highlight returns a styled copy. A title that lacks the query is shown
 * unstyled.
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

public class MiddleAdapter extends RealmResultViewAdapter<Word, MiddleAdapter.ViewHolder> {

    private String query;

    public MiddleAdapter(Context context, RealmResults<Word> realmResults, String query) {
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

    private Spannable highlight(Spannable in) {
        // Working on a copy keeps the spans added below off the spannable passed in.
        Spannable spannable = new SpannableString(in);

        // This uses the first occurrence. Both are lowercased, so the match ignores case as the
        // search does.
        int aStartIndex = spannable.toString().toLowerCase().indexOf(query.toLowerCase());

        if (aStartIndex >= 0) {
            // Both bounds are clamped to the title length because setSpan throws
            // IndexOutOfBoundsException for a range past the end of the text. Example: title
            // "Overboard" with query "board" gives start 4 and end 9, which styles "board".
            final int start = Math.min(aStartIndex, in.length());
            final int end = Math.min(aStartIndex + query.length(), in.length());

            TypedValue a = new TypedValue();
            // With resolveRefs set to true, resolveAttribute follows references, so for a plain
            // colour a.data holds its packed ARGB value for the current theme.
            context.getTheme().resolveAttribute(R.attr.cardViewTextColor, a, true);
            int color = a.data;

            spannable.setSpan(new ForegroundColorSpan(color), start, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView value;

        ViewHolder(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.title);
            value.setMaxLines(1);
            // Text beyond the first line is not shown, and with no ellipsis set, no "…" marks the
            // cut.
            value.setEllipsize(null);
        }
    }
}
