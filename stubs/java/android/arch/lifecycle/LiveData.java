// Stand-in for android.arch.lifecycle:livedata-core 1.1.1, which is not served: only what the support library calls.
package android.arch.lifecycle;

public abstract class LiveData<T> {
    private T value;

    /**
     * Only stores the value; LiveData also checks for the main thread and notifies observers.
     */
    protected void setValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
