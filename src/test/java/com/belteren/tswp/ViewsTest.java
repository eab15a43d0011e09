/*
 * Robolectric tests that run the app's custom dialogs, popups, scroll view and page transformation
 * on a bare Activity, then check their views and properties directly. Each test builds its widget,
 * drives it the way a screen would (clicks, adding items, showing, scrolling or transforming), and
 * asserts what results. The only shared state is the activity made before each test.
 */
package com.belteren.tswp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belteren.tswp.entity.ChoseItemEntriy;
import com.belteren.tswp.utils.SyncHorizontalScrollView;
import com.belteren.util.ui.ImageDialog;
import com.belteren.util.ui.MyTransformation;
import com.belteren.util.ui.PopChoseRole;
import com.belteren.util.ui.PopChoseRoleNewMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J41: the first commit's views and popups, used as the app uses them. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * A fresh Activity per test; it has no layout until a test sets one.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void imageDialogClosesItselfAndHandsDeleteToItsListener() {
        final List<String> heard = new ArrayList<>();
        // A 20x20 ARGB bitmap is enough for the dialog to display an image.
        ImageDialog dialog = new ImageDialog(activity, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        dialog.setClicklistener(new ImageDialog.ClickListenerInterface() {
            public void del() { heard.add("del"); }
        });
        dialog.show();
        dialog.findViewById(R.id.tv_del).performClick();
        // The delete tap reaches the listener exactly once.
        assertEquals("[del]", heard.toString());
        dialog.findViewById(R.id.ib_close).performClick();
        // Close dismisses the dialog without going through the listener.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void roleGridMarksOnlyTheChosenRole() {
        List<ChoseItemEntriy> roles = new ArrayList<>();
        for (String name : new String[]{"劳务人员", "中介机构"}) {
            ChoseItemEntriy role = new ChoseItemEntriy();
            role.setItem_name(name);
            // Only the second role is marked as chosen.
            role.setItem_ischose(name.equals("中介机构"));
            roles.add(role);
        }
        PopChoseRole pop = new PopChoseRole(activity);
        pop.addItems(roles);
        FrameLayout parent = new FrameLayout(activity);
        // The grid adapter is read from the popup's popAdapter field, and its rows are built
        // against a plain FrameLayout parent.
        BaseAdapter grid = pop.popAdapter;
        View first = grid.getView(0, null, parent);
        View second = grid.getView(1, null, parent);
        assertEquals("劳务人员", ((TextView) first.findViewById(R.id.role_name)).getText().toString());
        // The unchosen row hides its marker as INVISIBLE, not GONE, so the marker's space stays.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.rl_chose_role).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.rl_chose_role).getVisibility());
        assertEquals(activity.getResources().getColor(R.color.logo_blue),
                ((TextView) second.findViewById(R.id.role_name)).getCurrentTextColor());
    }

    @Test
    public void bubbleMenuListIsAsTallAsAllItsRows() {
        PopChoseRoleNewMenu menu = new PopChoseRoleNewMenu(activity);
        menu.addItems(new String[]{"劳务人员", "中介机构", "退出"});
        View anchor = new View(activity);
        // The anchor must be in a window before the popup can drop down from it.
        activity.setContentView(anchor);
        menu.showAsDropDown(anchor);
        ListView list = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.menu_listview);
        View row = list.getAdapter().getView(2, null, list);
        // measure(0, 0) measures with UNSPECIFIED size in both directions, so the row takes its
        // natural height.
        row.measure(0, 0);
        assertEquals("退出", ((TextView) row.findViewById(R.id.menu_name)).getText().toString());
        assertTrue(row.getMeasuredHeight() > 0);
        // With three items the list's height is exactly three rows: the popup sizes it for all its
        // rows.
        assertEquals(3 * row.getMeasuredHeight(), list.getLayoutParams().height);
    }

    @Test
    public void linkedViewFollowsTheHorizontalScroll() {
        SyncHorizontalScrollView scroll = new SyncHorizontalScrollView(activity);
        View header = new View(activity);
        scroll.setScrollView(header);
        View content = new View(activity);
        // 3000 px of content inside a 500 px wide view leaves room to scroll 240 px.
        content.setMinimumWidth(3000);
        scroll.addView(content);
        activity.setContentView(scroll, new ViewGroup.LayoutParams(500, 10));
        // Idling the main looper runs the layout first; before layout, the view has no scroll
        // range.
        shadowOf(Looper.getMainLooper()).idle();
        scroll.scrollTo(240, 0);
        // Scrolling the view moves the linked header by the same 240 px.
        assertEquals(240, header.getScrollX());
    }

    @Test
    public void carouselPagesShrinkAndTurnAwayFromTheCentre() {
        View left = new View(activity), centre = new View(activity), right = new View(activity);
        MyTransformation transformation = new MyTransformation();
        // Half a page to the left gives scale 0.85 and rotation 10, half a page to the right gives
        // rotation -10, and the centre page keeps scale 1.
        transformation.transformPage(left, -0.5f);
        transformation.transformPage(centre, 0f);
        transformation.transformPage(right, 0.5f);
        assertEquals(0.85f, left.getScaleX(), 0.001f);
        assertEquals(10f, left.getRotationY(), 0.001f);
        assertEquals(1f, centre.getScaleX(), 0.001f);
        assertEquals(-10f, right.getRotationY(), 0.001f);
    }
}
