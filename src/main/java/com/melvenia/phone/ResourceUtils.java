/*
 * Routes a resource lookup to the matching ResourceFinder getter, chosen by a resource type name.
 */
package com.melvenia.phone;

import android.content.Context;

public class ResourceUtils {

    /**
     * className must equal id, layout, drawable, anim, style, string or array exactly, case
     * included; any other value returns 0, unlike the -1 an unknown name gives. ("layout", "main")
     * calls getLayoutId("main").
     */
    public static int getResourceId(Context context, String className, String idName) {
        int id = 0;
        if ("id".equals(className)) {
            id = ResourceFinder.getInstance(context).getViewId(idName);
        } else if ("layout".equals(className)) {
            id = ResourceFinder.getInstance(context).getLayoutId(idName);
        } else if ("drawable".equals(className)) {
            id = ResourceFinder.getInstance(context).getDrawableId(idName);
        } else if ("anim".equals(className)) {
            id = ResourceFinder.getInstance(context).getAnimId(idName);
        } else if ("style".equals(className)) {
            id = ResourceFinder.getInstance(context).getStyleId(idName);
        } else if ("string".equals(className)) {
            id = ResourceFinder.getInstance(context).getStringId(idName);
        } else if ("array".equals(className)) {
            id = ResourceFinder.getInstance(context).getArrayId(idName);
        }
        return id;
    }
}
