// Stand-in for the ads mediation SDK's error enum c.d.a.a_2.
package c.d.a;

public enum a_2 {
    INVALID_REQUEST,
    NO_FILL,
    NETWORK_ERROR,
    INTERNAL_ERROR
}
