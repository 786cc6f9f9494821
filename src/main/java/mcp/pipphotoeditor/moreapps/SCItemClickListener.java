/*
 * Single-method callback that hands a URL string to its implementer.
 */
package mcp.pipphotoeditor.moreapps;

public interface SCItemClickListener {
    void onSCItemClick(String url);
}
