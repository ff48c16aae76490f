/*
 * Robolectric tests of asking the government: the question list, a question's detail and comments,
 * and the ask form. They are checked against the questions and questioncomments tables in Phone's
 * backend. questionList opens the list by route, and askForm taps its ask button. pickClass drives
 * the class picker dialog, and pickInstitution goes through AllInstitutionListActivity and back.
 * find searches a view tree, and fill sets the phone, title and content fields. The form checks
 * run in the order the form refuses input.
 */
package cmj.app_government;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.ui.ask.GovernQuestionCommentListActivity;
import cmj.app_government.ui.ask.GovernQuestionDetailActivity;
import cmj.app_government.ui.ask.GovernQuestionListActivity;
import cmj.app_government.ui.ask.GovernQuestionUpdateActivity;
import cmj.app_government.ui.info.ScanGovernImageActivity;
import cmj.app_government.ui.ins.AllInstitutionListActivity;
import cmj.app_government.weight.verticaltablayout.VerticalTabLayout;
import cmj.app_mine.user.AskGovermentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G5: questions to the government: the list, a question's details and comments, and asking one with
 * its class from the picker, its institution, a phone and pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class QuestionTest {
    private Application app;

    @Before
    public void setUp() {
        Phone.backend();
        app = RuntimeEnvironment.getApplication();
    }

    private GovernQuestionListActivity questionList() {
        assertTrue(UIRouter.getInstance().openUri(app, "jzrb://government/govern_ask", null));
        // Gov.open builds the activity the route started.
        return Gov.open(GovernQuestionListActivity.class);
    }

    private GovernQuestionUpdateActivity askForm() {
        GovernQuestionListActivity list = questionList();
        list.findViewById(R.id.govern_question_ask).performClick();
        return Gov.open(GovernQuestionUpdateActivity.class);
    }

    /**
     * Depth-first and root first: returns the first view of the type whose text equals text, with
     * null matching any text, or null when none matches.
     */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || (root instanceof TextView && text.equals(((TextView) root).getText().toString())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the class at the position in the picker and confirms. */
    private static void pickClass(GovernQuestionUpdateActivity form, int position) {
        // 分类从服务器来，选择器在那之后才有
        Phone.idleUntil(() -> {
            // The tap repeats on every poll; getLatestDialog may be an older dialog, so it must
            // also be showing.
            form.findViewById(R.id.g_update_view_class_result).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first ListView in the dialog holds the classes.
        ListView items = find(picker.getWindow().getDecorView(), ListView.class, null);
        // No item view is needed; the position is passed as the id too.
        items.performItemClick(null, position, position);
        // The confirm button is found by its text.
        find(picker.getWindow().getDecorView(), TextView.class, "确定").performClick();
    }

    /** Chooses the institution from the class list, as the form's institution field opens it. */
    private static void pickInstitution(GovernQuestionUpdateActivity form, int classIndex, String name) {
        form.findViewById(R.id.g_update_view_ins_result).performClick();
        AllInstitutionListActivity choose = Gov.open(AllInstitutionListActivity.class);
        // Waits for the first class's list before switching tabs.
        Gov.waitForText(choose, "荆州市公安局");
        ((VerticalTabLayout) choose.findViewById(R.id.g_a_all_ins_list_tab)).setTabSelected(classIndex);
        // Waits for the tab's institutions to load.
        Gov.waitForText(choose, name);
        RecyclerView list = null;
        // Keeps the last page whose view shows the name; if none does, list stays null.
        for (Fragment page : choose.getSupportFragmentManager().getFragments()) {
            if (page.getView() != null && Phone.texts(page.getView()).contains(name)) {
                list = page.getView().findViewById(R.id.g_base_recycler);
            }
        }
        View item = list.getChildAt(0);
        // When opened from the form, the follow button on a row is hidden.
        assertFalse(item.findViewById(R.id.g_item_all_ins_add).isShown());
        item.performClick();
        // Tapping a row hands the choice back by finishing the chooser.
        assertTrue(choose.isFinishing());
    }

    /**
     * Empty strings clear a field, which the refusal test uses to leave title and content blank.
     */
    private static void fill(GovernQuestionUpdateActivity form, String phone, String title, String content) {
        ((EditText) form.findViewById(R.id.g_update_view_phone_edit)).setText(phone);
        ((EditText) form.findViewById(R.id.g_update_view_title_edit)).setText(title);
        ((EditText) form.findViewById(R.id.g_update_view_content_edit)).setText(content);
    }

    @Test
    public void reviewedQuestionsAreListedAndAQuestionShowsItsReplyPicturesAndComments() {
        Gov.login("10001");
        GovernQuestionListActivity list = questionList();
        Gov.waitForText(list, "建议在荆州中学门口增设红绿灯");
        // A question that the list must leave out.
        assertFalse(Gov.texts(list).contains("外地户籍学生如何在荆州参加中考"));

        RecyclerView questions = list.findViewById(R.id.govern_question_mRecyclerView);
        // Only rows already laid out are searched, which the tall screen makes enough.
        for (int i = 0; i < questions.getChildCount(); i++) {
            if (Phone.texts(questions.getChildAt(i)).contains("建议在荆州中学门口增设红绿灯")) {
                questions.getChildAt(i).performClick();
            }
        }
        GovernQuestionDetailActivity detail = Gov.open(GovernQuestionDetailActivity.class);
        Gov.waitForText(detail, "已回复");
        // The reply shows the institution, a month-day date and the text as adjacent texts.
        assertTrue(Gov.texts(detail).contains("荆州市公安局\n12-04\n您好，我局已会同交通部门现场勘查，将于月底前增设信号灯。"));
        // The first picture of the question opens the viewer, which has one picture.
        detail.findViewById(R.id.question_detail_image0).performClick();
        assertTrue(Gov.texts(Gov.open(ScanGovernImageActivity.class)).contains("1/1"));

        // Question 201 is the one opened, so its comment count must grow by one.
        int comments = Gov.rows("questioncomments", "qid", 201).size();
        detail.findViewById(R.id.question_detail_bottom_editText).performClick();
        Gov.send(detail, "希望早日装好信号灯");
        Phone.idleUntil(() -> Gov.rows("questioncomments", "qid", 201).size() == comments + 1);

        // Opens the full comment list of the question.
        detail.findViewById(R.id.question_detail_bottom_lock_1).performClick();
        GovernQuestionCommentListActivity commentList = Gov.open(GovernQuestionCommentListActivity.class);
        Gov.waitForText(commentList, "荆州读者\n刚刚\n希望早日装好信号灯");
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void aLaterPageOfCommentsIsListedOnce() {
        // Twenty extra rows for question 201 push its comment list past the first page.
        Gov.withRows("questioncomments", "qid", 201, 20, () -> {
            int comments = Gov.rows("questioncomments", "qid", 201).size();
            Intent intent = new Intent(app, GovernQuestionCommentListActivity.class)
                    .putExtra(GovernQuestionCommentListActivity.EXTRA_QUESTION_COMMENT_LIST, 201);
            GovernQuestionCommentListActivity list = Robolectric.buildActivity(GovernQuestionCommentListActivity.class, intent).setup().get();
            // Equality shows that no later page was appended twice.
            assertEquals(comments, Gov.scrollUntil(list.findViewById(R.id.govern_com_mRecyclerView), comments));
        });
    }

    @Test
    public void aQuestionAskedWithClassInstitutionPhoneAndPictureShowsInTheListsAndInMyQuestions() throws Exception {
        Gov.login("10001");
        GovernQuestionUpdateActivity form = askForm();
        // Position 1 in the picker is the complaint class.
        pickClass(form, 1);
        assertEquals("投诉", ((TextView) form.findViewById(R.id.g_update_view_class_result)).getText().toString());
        // The third class tab holds the water supply company.
        pickInstitution(form, 2, "荆州市供水总公司");
        // Lets the chooser's result reach the form before it is read.
        Phone.idle(50);
        assertEquals("荆州市供水总公司", ((TextView) form.findViewById(R.id.g_update_view_ins_result)).getText().toString());
        fill(form, "13800000001", "江津路停水后水质发黄", "恢复供水后自来水一直发黄，请派人检查。");

        // 从相册选一张图，上传到服务器
        File picture = new File(app.getCacheDir(), "water.png");
        // A small file in the cache that the form can upload as a picture.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        RecyclerView images = form.findViewById(R.id.g_update_view_recycler);
        // With no picture yet, the only cell is the add cell.
        images.getChildAt(0).findViewById(R.id.add_image_mImageView).performClick();
        // The picker intent the form started for a result, answered with RESULT_OK and the file's
        // URI.
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Two items are one picture plus the add cell, so the picture is in.
        Phone.idleUntil(() -> images.getAdapter().getItemCount() == 2);

        // Tapping the consent text ticks consent, without which posting is refused.
        form.findViewById(R.id.g_update_view_agree_mCheckBox_mTextView).performClick();
        int asked = Gov.table("questions").size();
        form.findViewById(R.id.govern_update_post).performClick();
        // The form finishes after a successful post.
        Phone.idleUntil(form::isFinishing);
        assertEquals("提交成功", Gov.toast());
        assertEquals(asked + 1, Gov.table("questions").size());
        JSONObject question = (JSONObject) Gov.rows("questions", "title", "江津路停水后水质发黄").get(0);
        assertEquals("10001", question.getString("userid"));
        // The row keeps the asking user, the chosen institution's id and the class.
        assertEquals(6, question.getIntValue("agid"));
        assertEquals("投诉", question.getString("classname"));
        JSONArray urls = question.getJSONArray("images");
        // The stored image URL keeps the uploaded file name at its end.
        assertTrue(urls.getString(0).endsWith("_water.png"));

        // The new question is listed in the government list and under the user's own questions.
        Gov.waitForText(questionList(), "江津路停水后水质发黄");
        assertTrue(UIRouter.getInstance().openUri(app, "jzrb://mine/askgoverment", null));
        Gov.waitForText(Gov.open(AskGovermentActivity.class), "江津路停水后水质发黄");
    }

    @Test
    public void theFormRefusesAMissingOrBadPhoneAMissingInstitutionAnEmptyTitleAndNoConsent() {
        // With no login, each tap fixes one field and the next refusal shows.
        GovernQuestionUpdateActivity form = askForm();
        int asked = Gov.table("questions").size();
        View post = form.findViewById(R.id.govern_update_post);
        post.performClick();
        assertEquals("手机号不能为空", Gov.toast());
        // Ten digits are refused as a bad phone, while eleven pass.
        fill(form, "1380000123", "", "");
        post.performClick();
        assertEquals("请输入正确的手机号", Gov.toast());
        fill(form, "13800000002", "", "");
        post.performClick();
        assertEquals("请选择提问机构", Gov.toast());
        // Class and institution are picked, so the next refusal is for the empty title.
        pickClass(form, 0);
        pickInstitution(form, 0, "荆州市公安局");
        Phone.idle(50);
        post.performClick();
        assertEquals("请填写问题标题", Gov.toast());
        fill(form, "13800000002", "小区门口违章停车", "每天晚上都有车堵住消防通道。");
        post.performClick();
        assertEquals("请阅读并同意问政须知", Gov.toast());
        // Waits for any request to reach the server before checking that no question was added.
        Phone.idle(200);
        assertEquals(asked, Gov.table("questions").size());
        assertFalse(form.isFinishing());
    }
}
