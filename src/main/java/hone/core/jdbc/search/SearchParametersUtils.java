/*
 * Builds SQL fragments from SearchParameters. One fragment is a condition that is emitted only
 * when its search value has text. The other is an ORDER BY list built from the parameters' Sorting
 * entries. A sort key is either mapped through an optional alias map or converted by
 * StringUtils.convertUnderScore and checked against an identifier pattern. A key that fails that
 * check raises IllegalArgumentException.
 */
package hone.core.jdbc.search;

import hone.core.util.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class SearchParametersUtils {
    
    /**
     * Matches one or more word-character segments joined by dots, such as name or t.created_at;
     * spaces, quotes and commas fail.
     */
    private static final Pattern SORT_COLUMN_PATTERN = Pattern.compile("\\w+(\\.\\w+)*");
    
    /**
     * Returns sql unchanged when the value under searchKey has text, otherwise an empty string.
     */
    public static String appendWhereClause(SearchParameters searchParameters, String searchKey, String sql) {
        String whereClause = "";
        
        // Check whether whereClause exist or not
        String valueStr = searchParameters.getString(searchKey);
        if (StringUtils.hasText(valueStr)) {
            whereClause += sql;
        }
        
        return whereClause;
    }

    /**
     * Append order clause if sorting exists.
     * 
     * @param searchParameters
     */
    public static String appendOrderClause(SearchParameters searchParameters) {
        return appendOrderClause(searchParameters, null, true);
    }
    
    /**
     * Append order clause if sorting exists.
     * 
     * @param searchParameters
     * @param aliasMap
     */
    public static String appendOrderClause(SearchParameters searchParameters, Map<String, String> aliasMap) {
        return appendOrderClause(searchParameters, aliasMap, true);
    }
    
    
    /**
     * Append order clause if sorting exists.
     * 
     * @param searchParameters
     * @param aliasMap
     */
    public static String appendOrderClause(SearchParameters searchParameters, Map<String, String> aliasMap, boolean addOrderClause) {

        // Stays empty when there is no sorting list or the list is empty, so callers can append
        // the result unconditionally.
        String orderClause = "";
        // Check whether orderClause exists or not
        if ( searchParameters.hasSortingList() && !searchParameters.getSortingList().isEmpty() ) {

            // With addOrderClause false the result continues an existing ORDER BY, starting with a
            // comma instead of the keyword.
            if (addOrderClause) {
                orderClause += " order by ";
            } else {
                orderClause += " , ";
            }
            
            String sortKey = null;
            List<Sorting> sortingList = searchParameters.getSortingList();
            for (Sorting sorting : sortingList) {
                
                // check sortKey existence with aliasMap's key
                if (aliasMap != null && aliasMap.containsKey(sorting.getSortKey())) {
                    sortKey = aliasMap.get(sorting.getSortKey());
                } else {
                    sortKey = StringUtils.convertUnderScore(sorting.getSortKey());
                    if (sortKey == null || !SORT_COLUMN_PATTERN.matcher(sortKey.trim()).matches()) {
                        throw new IllegalArgumentException("Invalid sort key : " + sorting.getSortKey());
                    }
                }
                
                // Ascending entries add no keyword; e.g. (name asc, age desc) builds " order by
                // name , age desc, " before trimming.
                orderClause += (sortKey + " " + (sorting.isSortAsc() ? ", " : "desc, ") );
            }

            // Cuts at the last comma, so the example above becomes " order by name , age desc".
            if (orderClause.trim().endsWith(",")) {
                orderClause = orderClause.substring(0,orderClause.lastIndexOf(",") );
            }
        }
        return orderClause;
    }
    
}
