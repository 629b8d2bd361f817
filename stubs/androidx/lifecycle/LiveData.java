// Stand-in for AndroidX lifecycle's LiveData: a value holder.
package androidx.lifecycle;

public abstract class LiveData<T> {
    /**
     * A fixed value with no observers, unlike AndroidX.
     */
    private final T value;

    public LiveData(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
