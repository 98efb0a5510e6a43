// Stand-in for the ads SDK's splitter c.d.b.b.e.a.kg2: the pieces between separators, empty ones kept.
package c.d.b.b.e.a;

import java.util.ArrayList;
import java.util.List;

public class kg2 {

    private final zf2 separator;

    private kg2(zf2 separator) {
        this.separator = separator;
    }

    public static kg2 a(zf2 separator) {
        return new kg2(separator);
    }

    public Iterable<String> b(CharSequence text) {
        List<String> pieces = new ArrayList<>();
        int start = 0;
        for (int index = 0; index < text.length(); index++) {
            if (text.charAt(index) == separator.a) {
                pieces.add(text.subSequence(start, index).toString());
                start = index + 1;
            }
        }
        pieces.add(text.subSequence(start, text.length()).toString());
        return pieces;
    }
}
