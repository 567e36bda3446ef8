/*
 * Serializable pair of a sort key and a direction flag; the flag defaults to ascending, so a
 * Sorting with only a key set sorts ascending.
 */
package hone.core.jdbc.search;

import java.io.Serializable;

/**
 * 정렬 조건: 정렬 키와 오름차순 여부.
 */
public class Sorting implements Serializable {

    private static final long serialVersionUID = 3650716541282713934L;

    private String sortKey;
    private boolean sortAsc = true;

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public boolean isSortAsc() {
        return sortAsc;
    }

    public void setSortAsc(boolean sortAsc) {
        this.sortAsc = sortAsc;
    }
}
