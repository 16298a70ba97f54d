// Stand-in for android.arch.lifecycle:viewmodel 1.1.1, which is not served: only what the support library calls.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
