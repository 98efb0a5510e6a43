// Stand-in for the ads mediation SDK's request c.d.a.d.a_2: keeps what it is given.
package c.d.a.d;

import android.location.Location;

import c.d.a.b_2;

import java.util.Date;
import java.util.Set;

public class a_2 {

    public final Date birthday;

    public final b_2 gender;

    public final Set<String> keywords;

    public final boolean isTesting;

    public final Location location;

    public a_2(Date birthday, b_2 gender, Set<String> keywords, boolean isTesting, Location location) {
        this.birthday = birthday;
        this.gender = gender;
        this.keywords = keywords;
        this.isTesting = isTesting;
        this.location = location;
    }
}
