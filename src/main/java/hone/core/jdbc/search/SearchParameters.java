/*
 * Holds search criteria as entries of the inherited MapRecord, plus a 1-based page number and page
 * size. The page number falls back to 1 and the page size to 10 when set to zero or a negative
 * value. The sort order is kept in the same map under SP_SORTING_LIST_KEY as a list of Sorting
 * entries.
 */
package hone.core.jdbc.search;

import hone.core.util.StringUtils;
import hone.core.util.record.MapRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchParameters extends MapRecord { 

    private static final long serialVersionUID = -8934525458308048079L;

    public static final int DEFAULT_CURRENT_PAGE = 1;
    public static final int DEFAULT_VOLUME_PER_PAGE = 10;
    
    private int currentPage = DEFAULT_CURRENT_PAGE;
    private int volumePerPage = DEFAULT_VOLUME_PER_PAGE;
    
    public static final String SP_SORTING_LIST_KEY = "hone.search.sortingList";
    
    
    /**
     * True only when the inherited map is non-null and has at least one entry; a null map counts
     * as no parameters.
     */
    public boolean hasSearchParams() {
        Map<String, Object> map = getMap();
        if (map != null && map.size() > 0 ) {
            return true;
        }
        return false;
    }
    
    public boolean hasTextValue(String searchKey) {
        return StringUtils.hasText(getString(searchKey));
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        // Zero or negative input, e.g. setCurrentPage(0), resets to page 1 instead of being
        // stored.
        if ( currentPage <= 0 ) {
            this.currentPage = DEFAULT_CURRENT_PAGE;
        } else {
            this.currentPage = currentPage;
        }
    }

    public int getVolumePerPage() {
        return volumePerPage;
    }

    public void setVolumePerPage(int volumePerPage) {
        // Zero or negative input, e.g. setVolumePerPage(-5), resets to 10 rows per page.
        if ( volumePerPage <= 0 ) {
            this.volumePerPage = DEFAULT_VOLUME_PER_PAGE;
        } else {
            this.volumePerPage = volumePerPage;
        }
    }
    
    @SuppressWarnings("unchecked")
    public List<Sorting> getSortingList() {
        Object slObj = this.get(SP_SORTING_LIST_KEY);
        // A value under the key that is not a List is treated as absent and replaced below.
        if ( slObj != null && slObj instanceof List) {
            return (List<Sorting>) slObj;
        }
        
        List<Sorting> sortingList = new ArrayList<Sorting>();
        // The new list is stored before it is returned, so later calls get the same instance and
        // additions made through it persist.
        put(SP_SORTING_LIST_KEY, sortingList);
        return sortingList;
    }
    
    public void setSortingList(List<Sorting> sortingList) {
        this.put(SP_SORTING_LIST_KEY, sortingList);
    }
    
    
    /**
     * Checks without creating the list, so it is also true for an empty list.
     */
    public boolean hasSortingList() {
        Object slObj = this.get(SP_SORTING_LIST_KEY);
        if ( slObj != null && slObj instanceof List) {
            return true;
        } 
        return false;
    }
    
    public void addSorting(String sortKey, boolean isAsc) {
        Sorting sorting = new Sorting();
        sorting.setSortKey(sortKey);
        sorting.setSortAsc(isAsc);
        
        // Calls getSortingList, so the first call creates and stores the list; entries keep
        // insertion order, which appendOrderClause uses as sort priority.
        getSortingList().add(sorting);
    }

}
