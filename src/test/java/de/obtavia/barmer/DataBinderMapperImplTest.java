/*
 * Checks the generated data-binding mapper under Robolectric. Every known layout must inflate to a
 * view whose binding class and tag match its resource name. The error paths for untagged views,
 * mistagged views and view arrays must behave as asserted.
 */
package de.obtavia.barmer;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    @Test
    public void eachInflatedLayoutGetsItsOwnBinding() {
        // The mapper must know exactly 27 layouts, so adding or removing a binding layout changes
        // this count.
        assertEquals(27, DataBinderMapperImpl.layoutIds.size());
        for (int i = 0; i < DataBinderMapperImpl.layoutIds.size(); i++) {
            int layoutId = DataBinderMapperImpl.layoutIds.keyAt(i);
            View root = LayoutInflater.from(context).inflate(layoutId, null);
            StringBuilder expected = new StringBuilder();
            // Builds the expected class name from the resource name: chat_row gives ChatRow, so
            // the binding must be ChatRowBindingImpl.
            for (String part : context.getResources().getResourceEntryName(layoutId).split("_")) {
                expected.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            ViewDataBinding binding = mapper.getDataBinder(null, root, layoutId);
            assertEquals(expected + "BindingImpl", binding.getClass().getSimpleName());
            // The root's tag, such as layout/fragment_splash_0, must map back to the same layout
            // id.
            assertEquals(layoutId, mapper.getLayoutId((String) root.getTag()));
        }
    }

    @Test
    public void unknownLayoutsMissingAndWrongTagsAndViewArrays() {
        View untagged = new View(context);
        // An untagged view gives null for activity_main but throws for chat_row. A chat_row view
        // passed as fragment_chat is rejected with IllegalArgumentException.
        assertNull(mapper.getDataBinder(null, untagged, R.layout.activity_main));
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, untagged, R.layout.chat_row));
        View wrong = LayoutInflater.from(context).inflate(R.layout.chat_row, null);
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, wrong, R.layout.fragment_chat));

        // The array overload returns null for a null array, an empty array, or a view tagged for
        // another layout, but still throws for an untagged view.
        assertNull(mapper.getDataBinder(null, (View[]) null, R.layout.chat_row));
        assertNull(mapper.getDataBinder(null, new View[0], R.layout.chat_row));
        assertNull(mapper.getDataBinder(null, new View[]{wrong}, R.layout.chat_row));
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, new View[]{untagged}, R.layout.chat_row));

        // The base adapters mapper is the only dependency listed.
        assertEquals(1, mapper.collectDependencies().size());
        assertTrue(mapper.collectDependencies().get(0)
                instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
    }
}
