// Stand-in for the ads SDK's class c.d.b.b.e.a.il1, of which AdUtils uses no member.
package c.d.b.b.e.a;

public class il1 {
}
