// Stand-in for the ads SDK's ad request c.d.b.b.e.a.im: birthday, gender, keywords and location.
package c.d.b.b.e.a;

import android.location.Location;

import java.util.List;

public class im {

    public long l;

    public int n;

    public List<String> o;

    public Location u;
}
