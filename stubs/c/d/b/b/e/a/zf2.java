// Stand-in for the ads SDK's separator c.d.b.b.e.a.zf2: one character.
package c.d.b.b.e.a;

public class zf2 {

    public final char a;

    public zf2(char separator) {
        this.a = separator;
    }
}
