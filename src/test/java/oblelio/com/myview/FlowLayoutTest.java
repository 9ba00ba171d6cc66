/*
 * Checks with Robolectric how FlowLayout places children when a ScrollView measures it. Children
 * go left to right inside the padding. A child that would pass the right padding starts a new row
 * at the left padding, below the tallest child of the row above. The measured height is the sum of
 * the row heights plus the top and bottom padding. Children are added either through the layout's
 * own generateLayoutParams(AttributeSet), as inflation would add them, or with default params.
 */
package oblelio.com.myview;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    /** A child as a layout file declares it under the flow layout. */
    private static void addFromXml(FlowLayout flow, String width, String height) {
        // Building an AttributeSet and passing it through flow.generateLayoutParams tests the
        // layout's own params type for sizes given as strings, rather than a plain
        // ViewGroup.LayoutParams.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, width)
                .addAttribute(android.R.attr.layout_height, height).build();
        flow.addView(new View(flow.getContext()), flow.generateLayoutParams(attrs));
    }

    @Test
    public void childrenWrapToRowsUnderTheFirstInsideAScrollView() {
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication());
        flow.setPadding(10, 5, 30, 5);
        addFromXml(flow, "80px", "20px");
        addFromXml(flow, "80px", "20px");
        addFromXml(flow, "80px", "50px");
        View added = new View(flow.getContext());
        added.setMinimumHeight(10);
        flow.addView(added);   // wraps its content: as wide as the row allows
        ScrollView scroll = new ScrollView(flow.getContext());
        scroll.addView(flow);
        // Inside a ScrollView the flow layout's height is left open, so the height it measures
        // comes only from its rows.
        scroll.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 200, 300);

        // 10 + 80 + 80 = 170 fills the first row (200 less the right padding 30).
        View wrapped = flow.getChildAt(2);
        assertEquals(10, wrapped.getLeft());
        // 25 is the top padding 5 plus the first row's height of 20, which is the taller of its
        // two 20px children.
        assertEquals(25, wrapped.getTop());
        assertEquals(10, added.getLeft());
        // The added child asks for the full row width, so it cannot sit beside the 80px child and
        // starts a third row at 25 + 50 = 75.
        assertEquals(75, added.getTop());
        assertEquals(5 + 20 + 50 + 10 + 5, flow.getMeasuredHeight());
    }
}
