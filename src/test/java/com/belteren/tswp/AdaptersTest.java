package com.belteren.tswp;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belteren.tswp.adapter.FbgwAdapter;
import com.belteren.tswp.adapter.GwAdapter;
import com.belteren.tswp.entity.GwEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** J41: an adapter fills its row from its entity. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void jobRowShowsThePostsFieldsAndItsListingDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GwEntity gw = new GwEntity();
        gw.setWP_Name("焊工");
        gw.setWP_PostName("电焊");
        gw.setWP_SalaryName("8000-10000");
        gw.setWP_CountryName("日本");
        gw.setWP_TagName("包吃住");
        gw.setWP_BUName("山东海外劳务");
        gw.setWP_SJDate("2020/05/06 10:00:00");
        List<GwEntity> list = new ArrayList<>();
        list.add(gw);
        View row = new GwAdapter(activity, list).getView(0, null, new FrameLayout(activity));
        assertEquals("焊工", text(row, R.id.tv_gw_name));
        assertEquals("8000-10000", text(row, R.id.tv_WP_SalaryName));
        assertEquals("日本", text(row, R.id.tv_WP_CountryName));
        assertEquals("包吃住", text(row, R.id.tv_WP_TagName));
        assertEquals("山东海外劳务", text(row, R.id.tv_WP_BUName));
        assertEquals("2020-05-06", text(row, R.id.tv_fbsj));
    }

    @Test
    public void postRowReusedForAPostToSubmitOrWithdrawShowsItsButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<GwEntity> list = new ArrayList<>();
        for (String status : new String[]{"审核未通过", "正操作", "待审核"}) {
            GwEntity gw = new GwEntity();
            gw.setWPStatus(status);
            list.add(gw);
        }
        FbgwAdapter adapter = new FbgwAdapter(activity, list);
        FrameLayout parent = new FrameLayout(activity);
        View row = adapter.getView(0, null, parent);
        assertEquals(View.GONE, row.findViewById(R.id.btn_sj).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(1, row, parent).findViewById(R.id.btn_sj).getVisibility());
        assertEquals("提交", text(row, R.id.btn_sj));
        adapter.getView(0, row, parent);
        assertEquals(View.VISIBLE, adapter.getView(2, row, parent).findViewById(R.id.btn_sj).getVisibility());
        assertEquals("取消提交", text(row, R.id.btn_sj));
    }
}
