// Stand-in for AndroidX lifecycle's LiveData (obfuscated name): a value holder.
package b.p;

public class p<T> {
    private final T value;

    public p(T value) {
        this.value = value;
    }

    /** The value. */
    public T d() {
        return value;
    }
}
