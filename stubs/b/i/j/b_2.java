// Stand-in for AndroidX core's Pair (obfuscated name).
package b.i.j;

public class b_2<A, B> {
    public final A a;
    public final B b;

    public b_2(A a, B b) {
        this.a = a;
        this.b = b;
    }
}
