/*
 * Resolves Android resource IDs from names by reading the static int fields of the generated R
 * nested classes through reflection. The first getInstance call builds the instance, which loads
 * all seven classes once into static fields. Each public getter hands its class and the name to
 * getResId, which returns the field value, -1 for an unknown name, and throws
 * IllegalArgumentException when the class never loaded.
 */
package com.melvenia.phone;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Finds resource IDs by name through reflection over the R inner classes of the host package,
 * falling back to com.melvenia.phone.R.
 */
public class ResourceFinder {
    private static final String TAG = ResourceFinder.class.getName();
    private static Class<?> drawableClass = null;
    private static Class<?> layoutClass = null;
    private static Class<?> idClass = null;
    private static Class<?> animClass = null;
    private static Class<?> styleClass = null;
    private static Class<?> stringClass = null;
    private static Class<?> arrayClass = null;
    /**
     * Keeping the application context rather than the caller's means the static instance does not
     * hold on to an activity.
     */
    private Context mContext;

    private ResourceFinder(Context context) {
        super();
        mContext = context.getApplicationContext();
        try {
            // "$" separates a nested class in its binary name, so this loads R.drawable of the
            // host package.
            drawableClass = Class.forName(mContext.getPackageName() + ".R$drawable");
            layoutClass = Class.forName(mContext.getPackageName() + ".R$layout");
            idClass = Class.forName(mContext.getPackageName() + ".R$id");
            animClass = Class.forName(mContext.getPackageName() + ".R$anim");
            styleClass = Class.forName(mContext.getPackageName() + ".R$style");
            stringClass = Class.forName(mContext.getPackageName() + ".R$string");
            arrayClass = Class.forName(mContext.getPackageName() + ".R$array");
        } catch (ClassNotFoundException e) {
            // If any R class is missing from the host package, all seven are loaded again from
            // com.melvenia.phone. If that also fails, any class still unresolved stays null and its
            // lookups throw.
            Log.i(TAG, e.getMessage());
            try {
                drawableClass = Class.forName("com.melvenia.phone.R$drawable");
                layoutClass = Class.forName("com.melvenia.phone.R$layout");
                idClass = Class.forName("com.melvenia.phone.R$id");
                animClass = Class.forName("com.melvenia.phone.R$anim");
                styleClass = Class.forName("com.melvenia.phone.R$style");
                stringClass = Class.forName("com.melvenia.phone.R$string");
                arrayClass = Class.forName("com.melvenia.phone.R$array");
            } catch (Exception ex) {
            }
        }
    }

    /**
     * A missing class is treated as a setup error and throws, while a missing or unreadable field
     * only logs and returns -1. getInt ignores its argument for a static field;
     * getLayoutId("main") returns R.layout.main when that field exists.
     */
    private int getResId(Class<?> resClass, String field) {
        int resId = -1;
        if (null == resClass) {
            Log.i(TAG, "getRes(" + resClass + "," + field + ")");
            throw new IllegalArgumentException("ResClass is not initialized. Please make sure you have "
                    + "added neccessary resources. Also make sure you have "
                    + mContext.getPackageName() + ".R$* configured in obfuscation. "
                    + "field=" + field);
        }
        try {
            Field f = resClass.getField(field);
            resId = f.getInt(field);
        } catch (Exception e) {
            Log.i(TAG,
                    "Error getting resource. Make sure you have copied all resources (res/) from SDK to your project. ");
            Log.i(TAG, e.getMessage());
            resId = -1;
        }
        return resId;
    }

    private static ResourceFinder instance;

    /**
     * Only the first call's context is used; later calls return the same instance and ignore
     * theirs.
     */
    public static ResourceFinder getInstance(Context context) {
        if (null == instance) {
            instance = new ResourceFinder(context);
        }
        return instance;
    }

    /**
     * The seven getters differ only in the class they pass, so each returns -1 for an unknown name
     * and throws when its class failed to load.
     */
    public int getDrawableId(String name) {
        return getResId(drawableClass, name);
    }

    public int getLayoutId(String name) {
        return getResId(layoutClass, name);
    }

    public int getViewId(String name) {
        return getResId(idClass, name);
    }

    public int getAnimId(String name) {
        return getResId(animClass, name);
    }

    public int getStyleId(String name) {
        return getResId(styleClass, name);
    }

    public int getStringId(String name) {
        return getResId(stringClass, name);
    }

    public int getArrayId(String name) {
        return getResId(arrayClass, name);
    }
}
