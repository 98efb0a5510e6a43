// Stand-in for the ads SDK's flag setting (obfuscated c.d.b.b.e.a.hs): a setting holding one value.
package c.d.b.b.e.a;

public class hs<T> {

    private final T value;

    public hs(T value) {
        this.value = value;
    }

    public T d() {
        return value;
    }
}
