/*
 * Helpers that start a view intent for a URL string from the given context.
 */
package com.pelnonor.tanchang.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    /**
     * Hands the URL to whichever app handles its scheme.
     */
    public static void openUrl(Context context, String url) {
        // startActivity throws ActivityNotFoundException when no app handles the URI, and nothing
        // here catches it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the URL in a browser.
     */
    public static void openWebUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        context.startActivity(intent);
    }
}
