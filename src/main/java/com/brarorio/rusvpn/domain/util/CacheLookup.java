package com.brarorio.rusvpn.domain.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Looks up images stored in Picasso's disk cache directory.
 */

public final class CacheLookup {

    /**
     * @param context context used to locate the cache directory
     * @param url     url of the cached image
     * @return File for this url or null if not found
     */
    public static File findCacheFile(Context context, String url) {
        if (context == null || url == null || url.isEmpty())
            return null;

        // Entries are file pairs X.0 and X.1; the first line of X.0 holds the url and X.1 is the
        // returned file.
        String path = context.getCacheDir().getAbsolutePath() + "/picasso-cache/";

        File file = new File(path);
        File[] files = file.listFiles();

        // listFiles gives null when the directory does not exist yet.
        if (files == null || files.length == 0)
            return null;

        for (File f : files) {
            String name = f.getName();
            // Only names ending in ".0" are read; e.g. "abc.0" passes, "abc.1" and "abc" are
            // skipped.
            if (!name.contains(".") || !name.substring(name.lastIndexOf(".")).equals(".0"))
                continue;
            try (BufferedReader reader = new BufferedReader(new FileReader(f))) {
                if (url.equals(reader.readLine())) {
                    File cacheFile = new File(path + name.replace(".0", ".1"));
                    // Once the url matches, a missing ".1" file ends the search with null.
                    return cacheFile.exists() ? cacheFile : null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Bitmap loadCachedBitmap(Context context, String url) {
        File imageFile = findCacheFile(context, url);
        if (imageFile == null)
            return null;

        // decodeFile yields null when the file cannot be decoded.
        return BitmapFactory.decodeFile(imageFile.getAbsolutePath());
    }
}
