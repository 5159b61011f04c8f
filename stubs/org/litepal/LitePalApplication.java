// Stand-in for LitePal's LitePalApplication (the LitePal database library is not served): a plain
// Application, the only part of LitePal the comics reader uses.
package org.litepal;

import android.app.Application;

/**
 * Lacks LitePal's static getContext.
 */
public class LitePalApplication extends Application {
}
