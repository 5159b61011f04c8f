/*
 * Shadows AssetManager's native listing for SDK 34 and up. It takes the listing
 * ShadowArscAssetManager10 gives and cuts each path down to its part before the first slash. The
 * TreeSet drops repeats and keeps natural String order, so "01/01.png" and "01/02.png" both become
 * the single entry "01".
 */
package com.norlerix.xwmanhua;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

/**
 * Robolectric 4.18 lists an asset folder of the resources apk as the paths of all files below it
 * ("01/01.png") where Android lists its entries ("01"): this keeps each path's first part, once,
 * sorted as Android sorts them. The comics reader lists its chapter folders.
 */
@Implements(AssetManager.class)
public class ShadowAssetFolders extends ShadowArscAssetManager14 {

	@Implementation(minSdk = 34)
	protected static String[] nativeList(long ptr, String path) throws IOException {
		String[] names = ShadowArscAssetManager10.nativeList(ptr, path);
		// A null listing is passed through unchanged.
		if (names == null) {
			return null;
		}
		Set<String> entries = new TreeSet<String>();
		for (String name : names) {
			int slash = name.indexOf('/');
			// A name with no slash is a file at this level and is kept whole.
			entries.add(slash < 0 ? name : name.substring(0, slash));
		}
		return entries.toArray(new String[0]);
	}
}
