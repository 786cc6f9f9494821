/*
 * Keeps public static, mutable settings strings and one shared MoreHolder list, with no
 * synchronization around any of them.
 */
package mcp.pipphotoeditor.moreapps;

import java.util.ArrayList;

public class Apis {
    public static String Host = "http://moreapps.example/diversity/service/app_link/";
    public static String GLOB_ID = "YOUR_GLOB_ID";
    public static String DEVICE_ID = "";
    public static String APIKEY="YOUR_API_KEY";
    /**
     * One list instance, created empty when the class loads.
     */
    public static ArrayList<MoreHolder> apps_list = new ArrayList<>();
    public static String PRIVACY_POLICY="";
    public static String MORE_APPS="";
}
