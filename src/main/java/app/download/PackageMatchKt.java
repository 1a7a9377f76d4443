/*
 * Checks whether an installed package name matches any entry of a comma-separated package list,
 * returning true if at least one entry matches.
 */
package app.download;

import kotlin.text.StringsKt;

public final class PackageMatchKt {
    // Entries containing ".*" match by package prefix; all other entries must match exactly.
    public static final boolean matchesDownloadPackages(String installAppPackage, String downloadGamePackage) {
        Iterable<String> patterns;
        boolean matched = false;
        // Entries are not trimmed, so "a.b, c.d" yields " c.d" with a leading space. Example for
        // "com.foo.*": "com.foo" and "com.foo.bar" match, but "com.foobar" does not.
        patterns = StringsKt.split(downloadGamePackage, new String[]{","}, false, 0);
        for (String pattern : patterns) {
            if (pattern.contains(".*")) {
                CharSequence rest = installAppPackage.replace(pattern.replace(".*", ""), "");
                if (!installAppPackage.startsWith(pattern.replace(".*", ""))) {
                    continue;
                } else if (rest.length() <= 0) {
                    matched = true;
                    continue;
                } else {
                    Character separator = StringsKt.firstOrNull(rest);
                    if (separator == null || separator.charValue() != '.') {
                        continue;
                    }
                }
            } else if (!pattern.equals(installAppPackage)) {
                continue;
            }
            matched = true;
        }
        return matched;
    }
}
