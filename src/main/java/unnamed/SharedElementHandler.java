/*
 * Abstract hooks for shared-element transitions: one maps transition names to views, and two
 * receive the names, the elements and their snapshots at the start and end.
 */
package unnamed;

import android.view.View;

import java.util.List;
import java.util.Map;

public abstract class SharedElementHandler {
    public abstract void mapSharedElements(List<String> names, Map<String, View> sharedElements);
    public abstract void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots);
    public abstract void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots);
}
