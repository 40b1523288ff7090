/*
 * Shows each Word as a row with an upper-cased title and a definition excerpt in which the first
 * match of the search query that starts a word is bold. getText builds an HTML string from the
 * description: at most 50 characters before the match, the bold match, then all text after it.
 * onBindViewHolder renders that string with Html.fromHtml. The query is lower-cased once in the
 * constructor and matched against a lower-cased copy of the description, so the match ignores case
 * while the excerpt keeps the description's own casing.
 */
package org.pritatro.bildilcin.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.RealmResults;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.adapter.viewholders.RealmResultViewAdapter;
import org.pritatro.bildilcin.model.realms.Word;

/**
 * Definition Highlight Adapter
 */

public class DefinitionHighlightAdapter extends RealmResultViewAdapter<Word, DefinitionHighlightAdapter.ViewHolder> {

    private String query;

    public DefinitionHighlightAdapter(Context context, RealmResults<Word> realmResults, String query) {
        super(context, realmResults);
        this.query = query.toLowerCase();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_definitions, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Word word = realmResults.get(position);
        holder.title.setText(String.valueOf(word.getTitle()).toUpperCase());
        holder.definition.setText(Html.fromHtml(getText(new SpannableString(word.getDesc()))));
    }

    private String getText(Spannable s) {
        String ret = "";

        // Pattern.quote makes any regex characters in the query literal, and the leading \b makes
        // the match start at a word boundary: query "cat" matches in "Catalog" but not in
        // "concat".
        Pattern pattern = Pattern.compile("\\b" + Pattern.quote(query));
        Matcher matcher = pattern.matcher(s.toString().toLowerCase());

        // With no match the result stays empty, so the definition view shows no text.
        if (matcher.find()) {
            final int start = matcher.start();

            SpannableString spannableString = new SpannableString(s.toString().substring(start, query.length() + start));
            String afterString = s.toString().substring(query.length() + start);
            String beforeString;

            // keep at most 50 characters before the match
            if (start < 50) {
                beforeString = s.toString().substring(0, start);
            } else {
                // For a match at index 120, the characters at 70 to 119 are kept before it.
                beforeString = s.toString().substring(start - 50, start);
            }

            // For query "cat" and description "A small cat sat", start is 8 and the result is "A
            // small <b>cat</b> sat", which Html.fromHtml then renders with "cat" in bold.
            ret = beforeString + "<b>" + spannableString + "</b>" + afterString;
        }
        return ret;
    }

    private String capitalizeQuery(CharSequence charSequence) {
        char c = charSequence.charAt(0);
        return String.valueOf(c).toUpperCase() + charSequence.subSequence(1, charSequence.length());
    }

    private String addTag(String text) {
        return "<m>" + text + "</m>";
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title, definition;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            definition = itemView.findViewById(R.id.definition);
        }
    }
}
