// Stand-in for androidx.collection's ArraySet (b.f.c_2), on HashSet.
package b.f;

import java.util.HashSet;

public class c_2<E> extends HashSet<E> {

    public c_2(int capacity) {
        super(capacity);
    }
}
