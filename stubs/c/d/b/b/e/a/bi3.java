// Stand-in for the ads SDK's network response c.d.b.b.e.a.bi3: body and headers.
package c.d.b.b.e.a;

import java.util.List;
import java.util.Map;

public class bi3 {

    public byte[] b;

    public Map<String, String> c;

    public List<Map.Entry<String, String>> d;
}
