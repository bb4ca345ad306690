// Stand-in for the data binding runtime's DataBinderMapper (android.databinding, library 3.1),
// which no registry serves: maps layouts to the app's binding classes. The app's
// DataBinderMapperImpl (src/main/java) extends it.
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The layout id for a root tag such as "layout/export_item_0", or 0. */
    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);
}
