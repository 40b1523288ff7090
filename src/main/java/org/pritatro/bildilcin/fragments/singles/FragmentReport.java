/*
 * Shows a form for reporting an error in a dictionary entry. onCreateView inflates the layout,
 * binds the views and sets the toolbar title; onActivityCreated takes the Firebase root reference
 * and fills the form with the dictionary name from SaveReport preferences, the word from
 * SaveTitleData preferences and the text from clipboard. Send reads those same sources again plus
 * the typed comment, builds a ModelReport, pushes it under "reports", shows a thank-you dialog and
 * leaves the screen; Cancel only leaves. sendRepot depends on databaseReference, which is set only
 * in onActivityCreated.
 */
package org.pritatro.bildilcin.fragments.singles;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.configs.SaveReport;
import org.pritatro.bildilcin.configs.SaveTitleData;
import org.pritatro.bildilcin.fragments.BaseFragment;
import org.pritatro.bildilcin.model.ModelReport;

public class FragmentReport extends BaseFragment {

    /**
     * These fields hold the values of the last send and are overwritten on every press of the send
     * button.
     */
    ModelReport modelReport;
    DatabaseReference databaseReference;
    String word = "", votTitle = "", selectedText = "", comment = "";
    int vocId;

    @BindView(R.id.reportDictionaryTitle)
    TextView reportDictionaryTitle;
    @BindView(R.id.reportDictionary)
    TextView reportDictionary;
    @BindView(R.id.reportWordTitle)
    TextView reportWordTitle;
    @BindView(R.id.reportWord)
    TextView reportWord;
    @BindView(R.id.reportErrorTitle)
    TextView reportErrorTitle;
    @BindView(R.id.reportError)
    TextView reportError;
    @BindView(R.id.reportCommentTitle)
    TextView reportCommentTitle;
    @BindView(R.id.reportComment)
    EditText reportComment;
    @BindView(R.id.cancelButton)
    Button cancelButton;
    @BindView(R.id.sendButton)
    Button sendButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_repo, container, false);

        ButterKnife.bind(this, v);

        ((MainActivity) getActivity()).updateToolbarTitle(getString(R.string.reportTitle));

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The root reference; sendRepot adds the "reports" child path to it.
        databaseReference = FirebaseDatabase.getInstance().getReference();

        // Runs after onCreateView has bound the views, so the TextViews it fills are not null.
        initTextViews();

    }

    @OnClick(R.id.sendButton)
    void sendRepot() {
        // word is the card's word and votTitle the dictionary name the form shows. A missing key
        // gives an empty string.
        word = SaveTitleData.titlePrefs().getString("toolbarTitle", "");
        votTitle = SaveReport.reportPrefs().getString("dictName", "");
        // A missing "dictId" key gives 0.
        vocId = SaveReport.reportPrefs().getInt("dictId", 0);
        // The text is read again from clipboard rather than from reportError, so the report
        // carries its value at send time, which may differ from what the form showed.
        selectedText = clipboard.getText().toString();
        comment = reportComment.getText().toString();

        // The arguments follow the order word, dictionary name, dictionary id, selected text,
        // comment, and they must match the ModelReport constructor.
        modelReport = new ModelReport(word, votTitle, vocId, selectedText, comment);
        // push() creates a child with a fresh generated key, so each report is stored as its own
        // entry; the write result is not awaited, and the dialog appears either way.
        databaseReference.child("reports").push().setValue(modelReport);

        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.thanksReport))
                .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();

        // getActivity returns null once the fragment is detached, so navigation back is skipped in
        // that case.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }

    }

    @OnClick(R.id.cancelButton)
    void cancel() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }


    /**
     * Fills only the display fields; the comment box is left for the user to type in.
     */
    private void initTextViews() {

        reportDictionary.setText(SaveReport.reportPrefs().getString("dictName", ""));
        reportWord.setText(SaveTitleData.titlePrefs().getString("toolbarTitle", ""));
        reportError.setText(clipboard.getText().toString());

    }

}
