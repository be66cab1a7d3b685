/*
 * Checks both EmptyView constructors. Built with an AttributeSet, it shows the text, image and
 * colour named by its text, image and viewColor attributes in its tv_empty and iv_empty children.
 * Built from a context alone, its text stays empty.
 */
package com.dalsaria.standard.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.standard.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmptyViewTest {

    @Test
    public void showsTheTextImageAndColourGivenInItsAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric builds the set from resource references and a colour string, as inflation
        // from XML would supply them.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text, "@string/no_order")
                .addAttribute(R.attr.image, "@drawable/exit_place_holder")
                .addAttribute(R.attr.viewColor, "#FF123456")
                .build();
        EmptyView view = new EmptyView(activity, attrs);
        TextView text = view.findViewById(R.id.tv_empty);
        // The literal is the value of the no_order string resource, so changing that resource
        // breaks this assertion.
        assertEquals("暂无订单", text.getText().toString());
        // viewColor becomes the text colour: the string #FF123456 parses to the opaque int
        // 0xFF123456.
        assertEquals(0xFF123456, text.getCurrentTextColor());
        assertNotNull(((ImageView) view.findViewById(R.id.iv_empty)).getDrawable());
    }

    @Test
    public void builtFromCodeItShowsNoText() {
        EmptyView view = new EmptyView(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("", ((TextView) view.findViewById(R.id.tv_empty)).getText().toString());
    }
}
