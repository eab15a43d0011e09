/*
 * Robolectric tests that bind entities to adapter rows and read the resulting views. Each test
 * builds a bare Activity for inflation and calls getView directly. Several pass an earlier row
 * back as convertView, to check that rebinding clears what the previous item set. Pictures are
 * real PNG files in the cache directory, and the main looper is idled by hand so that asynchronous
 * image and IM callbacks run before the assertions.
 */
package com.belteren.tswp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belteren.tswp.adapter.FbgwAdapter;
import com.belteren.tswp.adapter.CompanyAdapter;
import com.belteren.tswp.adapter.ConverstationAdapter;
import com.belteren.tswp.adapter.GwAdapter;
import com.belteren.tswp.entity.CompanyEntity;
import com.belteren.tswp.entity.GwEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        // The stored listing time 2020/05/06 10:00:00 is shown as its date part only, written with
        // dashes.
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
        // The same row is reused for each position, so every check sees the button state set by
        // that position's own status, not one left from the previous bind.
        View row = adapter.getView(0, null, parent);
        assertEquals(View.GONE, row.findViewById(R.id.btn_sj).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(1, row, parent).findViewById(R.id.btn_sj).getVisibility());
        assertEquals("提交", text(row, R.id.btn_sj));
        // Rebinding to position 0 hides the button again first, so the VISIBLE read for position 2
        // cannot be left over from position 1.
        adapter.getView(0, row, parent);
        assertEquals(View.VISIBLE, adapter.getView(2, row, parent).findViewById(R.id.btn_sj).getVisibility());
        assertEquals("取消提交", text(row, R.id.btn_sj));
    }

    private static int picture(View row, int id) {
        // Returns the resource id that Robolectric records as the source of the view's current
        // drawable, for comparison with R.drawable.imag_mv.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static File pictureFile(Activity activity, String name) throws Exception {
        // Writes a real 40 by 40 PNG into the cache directory, so file URIs and avatar uploads
        // point at something loadable.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aRecycledRowShowsTheDefaultPictureWhenItsCompanyOrChatPartnerHasNone() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CompanyEntity withPicture = new CompanyEntity();
        withPicture.setBU_ImageUrl(Uri.fromFile(pictureFile(activity, "company.png")).toString());
        CompanyAdapter companies = new CompanyAdapter(activity, Arrays.asList(withPicture, new CompanyEntity()));
        View row = companies.getView(0, null, new FrameLayout(activity));
        // Picasso hands its results on in batches after a delay of the (paused) clock
        Backend.waitFor(() -> {
            // Each pass advances the paused clock by 300 ms so the batch delay can elapse. The
            // loop ends once the loaded picture has replaced the default.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return picture(row, R.id.iv_header) != R.drawable.imag_mv;
        });
        companies.getView(1, row, new FrameLayout(activity));
        // Rebinding to a company with no image URL must bring the default back, not keep the first
        // company's picture.
        assertEquals(R.drawable.imag_mv, picture(row, R.id.iv_header));

        // the chat partner's avatar arrives after the row was bound to a partner without one
        JMessageClient.register("jmuser9401", "123456", null);
        JMessageClient.login("jmuser9401", "123456", null);
        JMessageClient.updateUserAvatar(pictureFile(activity, "avatar9401.png"), null);
        JMessageClient.register("jmuser9402", "123456", null);
        JMessageClient.register("jmuser9403", "123456", null);
        // Logged in as the third user, so both conversations belong to that user: one with 9401,
        // who has an avatar, and one with 9402, who has none.
        JMessageClient.login("jmuser9403", "123456", null);
        Conversation.createSingleConversation("jmuser9401", "");
        Conversation.createSingleConversation("jmuser9402", "");
        List<Conversation> chats = JMessageClient.getConversationList();
        ConverstationAdapter adapter = new ConverstationAdapter(activity, chats);
        // The list order is not assumed; avatar is the position of the conversation with
        // jmuser9401.
        int avatar = chats.get(0).getTargetId().equals("jmuser9401") ? 0 : 1;
        View chatRow = adapter.getView(avatar, null, new FrameLayout(activity));
        adapter.getView(1 - avatar, chatRow, new FrameLayout(activity));
        // The sleep and idle let any avatar fetch started by the first bind finish and post its
        // result. The row must still show the default for its current partner.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.imag_mv, picture(chatRow, R.id.user_avatar));
    }
}
