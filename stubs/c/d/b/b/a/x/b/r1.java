// Stand-in for the ads SDK's utilities c.d.b.b.a.x.b.r1: a view's lock-screen flag and cached URL patterns.
package c.d.b.b.a.x.b;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class r1 {

    public static boolean G(View view) {
        ViewGroup.LayoutParams params = view.getRootView().getLayoutParams();
        return params instanceof WindowManager.LayoutParams
                && (((WindowManager.LayoutParams) params).flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0;
    }

    public static boolean y(String url, AtomicReference<Pattern> cache, String regex) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Pattern pattern = cache.get();
            if (pattern == null || !regex.equals(pattern.pattern())) {
                pattern = Pattern.compile(regex);
                cache.set(pattern);
            }
            return pattern.matcher(url).matches();
        } catch (PatternSyntaxException e) {
            return false;
        }
    }
}
