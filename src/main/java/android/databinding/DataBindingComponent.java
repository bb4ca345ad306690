package android.databinding;

/**
 * The app's binding component. The data binding compiler would generate it, with one getter per
 * instance binding adapter; this app has only static adapters, so it is empty, and the bindings
 * receive null from DataBindingUtil.getDefaultComponent().
 */
public interface DataBindingComponent {
}
