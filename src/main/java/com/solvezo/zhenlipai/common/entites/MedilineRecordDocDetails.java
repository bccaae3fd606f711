/*
 * Holds a record's journal, title and author list; nothing in the class assigns them, so each
 * getter returns null unless the fields are written directly.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;

public class MedilineRecordDocDetails implements Serializable {

    private String journal;
    private String title;
    private ArrayList<String> author;

    public String getJournal() {
        return journal;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getAuthor() {
        return author;
    }

}
