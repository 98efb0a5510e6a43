// Stand-in for the transport runtime's backend c.d.b.a.e.d_2: its request and response.
package c.d.b.a.e;

import java.net.URL;

public class d_2 {

    public static class a_2 {

        public final URL a;

        public final Object b;

        public final String c;

        public a_2(URL a, Object b, String c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }

    public static class b_2 {

        public final int a;

        public final URL b;

        public b_2(int code, URL b) {
            this.a = code;
            this.b = b;
        }
    }
}
