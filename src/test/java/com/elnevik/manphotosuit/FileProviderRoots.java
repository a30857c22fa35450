package com.elnevik.manphotosuit;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps its roots in a static cache, while each Robolectric test has its own
 * external files folder: tests that share files through it forget the last test's roots first.
 */
final class FileProviderRoots {

    static void forget() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
