/*
 * Maps a layout id plus its root view's tag to the binding class for that layout, and a tag back
 * to its layout id. getDataBinder accepts a view only when both the layout id and the exact tag
 * match one of four pairs. convertBrIdToString names binding variables by BR id.
 */
package androidx.databinding;

import android.view.View;

import com.torvemex.system.R;
import com.torvemex.system.databinding.ActivityMainBinding;
import com.torvemex.system.databinding.NavAppbarBindingImpl;
import com.torvemex.system.databinding.NavHeaderBindingImpl;
import com.torvemex.system.databinding.OzReportPanelBindingImpl;

/**
 * The mapper DataBindingUtil loads: maps each binding layout (root tagged "layout/NAME_0") to its
 * hand-kept binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Indexed by BR value, so each position must match its constant: index 4 is "mainActivity"
     * because BR.mainActivity is 4.
     */
    private static final String[] BR_NAMES = {"_all", "followUpAgreementViewModel", "deliveryViewModel",
            "httpViewModel", "mainActivity", "ozReportViewModel", "permissionViewModel"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // A missing tag fails before any layout check, and with a different exception from a wrong
        // tag.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Both halves must hold, so the right layout id with another layout's tag falls through to
        // the IllegalArgumentException, and so does a tag ending in an index other than 0.
        if (layoutId == R.layout.activity_main && "layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
        } else if (layoutId == R.layout.layout_nav_appbar && "layout/layout_nav_appbar_0".equals(tag)) {
            return new NavAppbarBindingImpl(component, view);
        } else if (layoutId == R.layout.layout_nav_header && "layout/layout_nav_header_0".equals(tag)) {
            return new NavHeaderBindingImpl(component, view);
        } else if (layoutId == R.layout.layout_main_content && "layout/layout_main_content_0".equals(tag)) {
            return new OzReportPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Any array of roots gets null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag becomes "", which matches no case, so it yields 0 instead of a
        // NullPointerException from switching on null.
        switch (tag == null ? "" : tag) {
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/layout_nav_appbar_0":
                return R.layout.layout_nav_appbar;
            case "layout/layout_nav_header_0":
                return R.layout.layout_nav_header;
            case "layout/layout_main_content_0":
                return R.layout.layout_main_content;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Ids 0 to 6 return a name; 7 or any negative id returns null.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
