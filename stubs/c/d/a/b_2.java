// Stand-in for the ads mediation SDK's gender enum c.d.a.b_2.
package c.d.a;

public enum b_2 {
    UNKNOWN,
    MALE,
    FEMALE
}
