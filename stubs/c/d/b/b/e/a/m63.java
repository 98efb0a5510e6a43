// Stand-in for the ads SDK's cache entry c.d.b.b.e.a.m63.
package c.d.b.b.e.a;

import java.util.List;
import java.util.Map;

public class m63 {

    public byte[] a;

    public String b;

    public long c;

    public long d;

    public long e;

    public long f;

    public Map<String, String> g;

    public List<Map.Entry<String, String>> h;
}
