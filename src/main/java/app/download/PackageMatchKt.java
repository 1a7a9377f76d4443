package app.download;

import w9.e0_2;
import w9.f0_2;
import w9.h0_2;

public final class PackageMatchKt {
    // Entries containing ".*" match by package prefix; all other entries must match exactly.
    public static final boolean matchesDownloadPackages(String installAppPackage, String downloadGamePackage) {
        Iterable<String> patterns;
        boolean matched = false;
        patterns = f0_2.T4(downloadGamePackage, new String[]{","}, false, 0, 6, null);
        for (String pattern : patterns) {
            if (f0_2.U2(pattern, ".*", false, 2, null)) {
                CharSequence rest = e0_2.j2(installAppPackage, e0_2.j2(pattern, ".*", "", false, 4, null), "", false, 4, null);
                if (!e0_2.t2(installAppPackage, e0_2.j2(pattern, ".*", "", false, 4, null), false, 2, null)) {
                    continue;
                } else if (rest.length() <= 0) {
                    matched = true;
                    continue;
                } else {
                    // After the prefix the remainder must start with '.', so a prefix entry
                    // matches only whole package segments.
                    Character separator = h0_2.Y6(rest);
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
