package mcp.pipphotoeditor.moreapps;

/**
 * An entry of Apis.apps_list; nothing reads a member of it yet.
 */
public class MoreHolder {
}
