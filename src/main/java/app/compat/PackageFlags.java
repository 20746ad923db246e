/*
 * Supplies PackageManager info flags with no bits set, for package lookups.
 */
package app.compat;

import android.content.pm.PackageManager;

public final class PackageFlags {
    public static PackageManager.PackageInfoFlags createInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }
}
