// Stand-in for the Android SDK-only annotation androidx.annotation.RecentlyNonNull.
package androidx.annotation;

public @interface RecentlyNonNull {
}
