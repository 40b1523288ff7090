package org.pritatro.bildilcin.model;

/**
 * One error report, pushed under "reports": the word, the dictionary, the copied text and the
 * user's comment.
 */
public class ModelReport {

    private String word;
    private String votTitle;
    private int vocId;
    private String selectedText;
    private String comment;

    public ModelReport(String word, String votTitle, int vocId, String selectedText, String comment) {
        this.word = word;
        this.votTitle = votTitle;
        this.vocId = vocId;
        this.selectedText = selectedText;
        this.comment = comment;
    }
}
