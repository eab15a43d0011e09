/*
 * Drives four screens under Robolectric against the backend started before each test: the agency
 * profile editor, the institution detail, the policy and announcement article, and the talent-pool
 * list. Each test logs in through Backend, builds the activity, then polls with Backend.waitFor
 * until the asynchronous replies have reached the views or a toast has appeared. It then checks
 * the views, the intents the screen started, and what the server itself returns through soap. The
 * profile test writes to the server and reads the save back both by a direct call and through a
 * freshly built activity, so its steps must run in the order written.
 */
package com.belteren.tswp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.belteren.tswp.entity.CompanyEntity;
import com.belteren.tswp.entity.HR_Person;
import com.belteren.tswp.entity.JsonCompany;
import com.belteren.tswp.fragment.activity.CompanyDetailActivity;
import com.belteren.tswp.fragment.activity.MyCompanyActivity;
import com.belteren.tswp.fragment.activity.MyCvDetailActivity;
import com.belteren.tswp.fragment.activity.NoticeDetailActivity;
import com.belteren.tswp.fragment.activity.RckGlActivity;
import com.belteren.tswp.fragment.activity.ReaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;

import static com.belteren.tswp.Backend.soap;
import static com.belteren.tswp.Backend.started;
import static com.belteren.tswp.Backend.text;
import static com.belteren.tswp.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31 (the agency's profile), J11 (institution detail), J12 (policy / announcement) and J23 (talent pool). */
@RunWith(RobolectricTestRunner.class)
public class CompanyNoticeTest {

    /**
     * Serves both as the wait condition that marks the end of the first load and as the name
     * checked after the save, after the reload and as the IM nickname.
     */
    private static final String QINGDAO = "青岛海岳对外劳务合作有限公司"; // seeded company c1 of agency uid 2

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Called before every test so that the activities' requests have a server to answer them.
     */
    @Before
    public void startServer() throws Exception {
        Backend.server();
    }

    /**
     * Looks only at the latest toast, so earlier toasts do not count. A test that expects the same
     * text twice resets ShadowToast in between, as the profile test does before its second save.
     */
    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Taps the photo area, chooses 相册 and returns a picture file from the gallery. */
    private void choosePhoto(Activity a, int areaId, int imageId) throws Exception {
        // Writes a real 40x30 PNG into the cache directory. The file is named after the area id,
        // so the two calls in one test produce two separate files.
        File file = new File(context.getCacheDir(), "company" + areaId + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView image = (ImageView) a.findViewById(imageId);
        // The drawable is remembered so that the final identity check proves the picked file
        // replaced it.
        Object before = image.getDrawable();
        a.findViewById(areaId).performClick();
        // Item 1 of the chooser dialog is the gallery entry. Clicking it is expected to start an
        // ACTION_PICK intent, which is asserted next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the file's Uri as the gallery result, as if the user had picked it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(image.getDrawable() != before);
    }

    /**
     * Fetches the whole body at url and returns its byte count. Callers only check that it is
     * above zero, which proves the uploaded image or attachment is served.
     */
    private static int download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes().length;
        }
    }

    @Test
    public void companyProfileIsEditedSavedAndShownAfterReload() throws Exception {
        // Signs in as user 2 before the activity asks the server for the profile.
        Backend.login("2", "224", "机构2", "机构2");
        final Activity a = Robolectric.buildActivity(MyCompanyActivity.class).setup().get();
        // The company name is the field the asynchronous load is waited on. Once it matches, the
        // other fields are read without waiting.
        Backend.waitFor(() -> QINGDAO.equals(text(a, R.id.ed_company_name)));
        assertEquals("山东省青岛市市南区", text(a, R.id.tv_address));
        assertEquals("王海", text(a, R.id.ed_BU_LegalPerson));
        assertEquals("LW-370200-001", text(a, R.id.ed_certificate1code));

        type(a, R.id.ed_BU_LegalPerson, "赵海");
        type(a, R.id.ed_BU_LinkTel, "0538-60000001");
        type(a, R.id.ed_certificate3code, "RL-370900-009");
        // the address picker opens on 山东省 泰安市; 确定 takes its first county
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        a.findViewById(R.id.tv_address).performClick();
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> "山东省泰安市泰山区".equals(text(a, R.id.tv_address)));
        // Replaces the avatar and the third certificate image before saving, so the save has two
        // files to upload.
        choosePhoto(a, R.id.rl_tx, R.id.iv_zfhy);
        choosePhoto(a, R.id.image_BU_Certificate3, R.id.image_BU_Certificate3);
        // The title button saves. The success toast marks the end of both the uploads and the save
        // call.
        a.findViewById(R.id.tv_title_btn).performClick();
        Backend.waitFor(() -> toast("操作成功"));
        // the IM user takes the company's name and the new avatar
        assertEquals(QINGDAO, JMessageClient.getMyInfo().getNickname());
        assertNotNull(JMessageClient.getMyInfo().getAvatar());

        // Reads the saved record straight from the server. City code 370900 must match the 泰安
        // address picked above, and both image fields must now hold downloadable URLs.
        CompanyEntity saved = JSON.parseObject(soap("get_MyCompanyInfo", "uid", "2"), JsonCompany.class).getData().get(0);
        assertEquals("370900", saved.getBU_City());
        assertTrue(download(saved.getBU_ImageUrl()) > 0);
        assertTrue(download(saved.getBU_Certificate3()) > 0);

        // A second, fresh activity proves that the values come back from the server and not from
        // the edited views. The wait keys on the changed legal person.
        final Activity again = Robolectric.buildActivity(MyCompanyActivity.class).setup().get();
        Backend.waitFor(() -> "赵海".equals(text(again, R.id.ed_BU_LegalPerson)));
        assertEquals(QINGDAO, text(again, R.id.ed_company_name));
        assertEquals("0538-60000001", text(again, R.id.ed_BU_LinkTel));
        assertEquals("RL-370900-009", text(again, R.id.ed_certificate3code));
        // This field was never edited, so it must survive the save unchanged.
        assertEquals("LW-370200-001", text(again, R.id.ed_certificate1code));
        assertEquals("山东省泰安市泰山区", text(again, R.id.tv_address));

        // saved again while signed out of the IM
        JMessageClient.logout();
        // Clears the earlier success toast so that the wait below sees only the result of this
        // second save.
        ShadowToast.reset();
        again.findViewById(R.id.tv_title_btn).performClick();
        Backend.waitFor(() -> toast("操作成功"));
    }

    @Test
    public void agencyWithoutCompanyIsRefusedOnLoadAndSave() throws Exception {
        // User 9801 has no company record: loading reports 未找到机构信息 and saving reports 机构不存在.
        Backend.login("9801", "224", "机构9801", "机构9801");
        Activity a = Robolectric.buildActivity(MyCompanyActivity.class).setup().get();
        Backend.waitFor(() -> toast("未找到机构信息"));
        // No field is filled in when the load finds no company.
        assertEquals("", text(a, R.id.ed_company_name));
        type(a, R.id.ed_company_name, "新机构");
        a.findViewById(R.id.tv_title_btn).performClick();
        Backend.waitFor(() -> toast("机构不存在"));
    }

    @Test
    public void institutionDetailShowsTheListedCompany() throws Exception {
        // HomeFragment's 机构 tab hands on a row of Get_CompanyAllList
        CompanyEntity jinan = null;
        // Fetches the full company list with empty filters and keeps the row whose uuid is c2. The
        // detail screen then receives the same serialized entity under datainfo. If no row
        // matched, jinan would stay null and the extra would carry null.
        for (CompanyEntity c : JSON.parseObject(soap("Get_CompanyAllList", "uid", "2", "key", "", "province", "", "orderfield", ""),
                JsonCompany.class).getData()) {
            if ("c2".equals(c.getUuid())) {
                jinan = c;
            }
        }
        Activity a = Robolectric.buildActivity(CompanyDetailActivity.class,
                new Intent(context, CompanyDetailActivity.class).putExtra("datainfo", jinan)).setup().get();
        assertEquals("详情", text(a, R.id.tvTitle));
        assertEquals("济南远航国际经济技术合作有限公司", text(a, R.id.tv_BU_Name));
        assertEquals("91370100MA3C000002", text(a, R.id.tv_BU_SocialCreditCode));
        assertEquals("承接中东、俄罗斯建筑与运输类外派项目。", text(a, R.id.tv_BU_Note));
        assertEquals("李经理", text(a, R.id.tv_BU_LinkMan));
        assertEquals("0531-80000002", text(a, R.id.tv_BU_LinkTel));
        assertEquals("泉城路 20 号", text(a, R.id.tv_BU_Address));
    }

    /**
     * Starts the article screen with the uuid and new_type extras. The tests pass 0 for a policy
     * and 1 for an announcement.
     */
    private Activity notice(String uuid, String newType) {
        return Robolectric.buildActivity(NoticeDetailActivity.class, new Intent(context, NoticeDetailActivity.class)
                .putExtra("uuid", uuid).putExtra("new_type", newType)).setup().get();
    }

    /** Waits for the attachment list and taps row i; returns the ReaderActivity intent. */
    private static Intent openAttachment(Activity a, int count, int i) throws Exception {
        final ListView list = (ListView) a.findViewById(R.id.lv_fj);
        // Waits until the attachment adapter exists and holds exactly count rows, so the click
        // lands on a loaded row.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        list.performItemClick(null, i, 0);
        return started(a, ReaderActivity.class);
    }

    @Test
    public void policyAndAnnouncementShowTheirArticleAndOpenAttachments() throws Exception {
        Backend.login("2", "224", "机构2", "机构2");
        Activity policy = notice("zc1", "0");
        // Opens the second of the policy's two attachments. The article fields below are read
        // after the attachment list has loaded.
        Intent reader = openAttachment(policy, 2, 1);
        assertEquals("关于做好对外劳务合作服务工作的通知", text(policy, R.id.tv_IG_title));
        assertEquals("省商务厅", text(policy, R.id.tv_IG_PName));
        assertEquals("2026-11-20", text(policy, R.id.tv_IG_Date));
        // trim drops the whitespace around the rendered rich-text content before the comparison.
        assertEquals("各市商务主管部门：为规范对外劳务合作，外派劳务人员可申请培训补贴。", text(policy, R.id.tv_IG_UEContent).trim());
        assertEquals("申请表.txt", reader.getStringExtra("doc_title"));
        assertTrue(download(reader.getStringExtra("doc_url")) > 0);

        Activity announcement = notice("gg1", "1");
        reader = openAttachment(announcement, 1, 0);
        assertEquals("十二月海外就业政策宣讲会", text(announcement, R.id.tv_IG_title));
        assertEquals("报名须知.txt", reader.getStringExtra("doc_title"));

        // For an unknown uuid the screen shows the 无相关数据 toast instead of an article.
        notice("zz9", "1"); // an unknown uuid
        Backend.waitFor(() -> toast("无相关数据"));
    }

    @Test
    public void talentPoolListsOpenResumesAndOpensOne() throws Exception {
        Backend.login("2", "224", "机构2", "机构2");
        Activity a = Robolectric.buildActivity(RckGlActivity.class).setup().get();
        assertEquals("人才库管理", text(a, R.id.tvTitle));
        final ListView list = (ListView) a.findViewById(R.id.ls_data);
        // The adapter is set only once the list has loaded, so reading the rows earlier could find
        // nothing.
        Backend.waitFor(() -> list.getAdapter() != null);
        List<String> names = new ArrayList<>();
        // The refresh header wraps the list in a HeaderViewListAdapter. The inner adapter holds
        // the HR_Person rows in display order, without the header.
        android.widget.ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Stays -1 if r101 is not listed. The click below would then land on position 0, the
        // header.
        int li = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            HR_Person p = (HR_Person) rows.getItem(i);
            names.add(p.getHP_Name());
            if ("r101".equals(p.getUuid())) {
                li = i;
            }
        }
        assertTrue(names.contains("张伟") && names.contains("李娜"));
        assertFalse(names.contains("王刚")); // his resume is hidden
        list.performItemClick(null, li + 1, 0); // row 0 is the refresh header
        assertEquals("r101", started(a, MyCvDetailActivity.class).getStringExtra("uuid"));
    }
}
