/*
 * Covers the picture-set screens under Robolectric on a 360 by 1600 dp screen. MediaScreens
 * helpers open the channel, catch started activities and dialogs, and read toasts. Tests that save
 * grant the storage permissions through the application's shadow first. saved() waits for the
 * saved-path toast and returns the file under external storage, so its bytes can be compared with
 * the backend's stored file. The last test withholds the permissions and checks for the settings
 * prompt and that no file is written.
 */
package cmj.app_news.media;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cmj.app_news.R;
import cmj.app_news.adapter.AltasListAdapter;
import cmj.app_news.ui.news.AltasActivity;
import cmj.app_news.ui.news.AtlasListFragment;
import cmj.app_news.ui.news.ScanNewsImageActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import stubserver.Phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * N6: the picture-set channel of the news tab, a picture set paged with its captions, the picture
 * viewer, and saving a picture to the phone's storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AtlasTest {

    @Before
    public void setUp() {
        Phone.backend();
    }

    private static void allowStorage() {
        // Grants both storage permissions at once; without them saving shows the dialog checked in
        // the last test.
        shadowOf(MediaScreens.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The picture as saved to the phone's storage, once the app has said so. */
    private static File saved(String name) {
        // The path is built the same way as the app's toast, so toast equality confirms both that
        // the save finished and that it used this path. String.valueOf turns a missing toast into
        // "null", which never matches.
        File file = new File(Environment.getExternalStorageDirectory(), "jzrb/altas/" + name);
        Phone.idleUntil(() -> String.valueOf(MediaScreens.toast()).equals("图片已保存至" + file.getPath()));
        return file;
    }

    @Test
    public void pictureSetChannelLoadsItsPagesAndOpensASetThatPagesWithCaptionsAndSavesThePictureShown() throws Exception {
        allowStorage();
        // Adds twenty copies of set 402, with ids 500 to 519 and an older createtime, so the
        // channel spans pages. The first load holds 15 sets, and scrolling to the end brings in
        // the rest, 22 in all.
        for (int i = 0; i < 20; i++) {
            JSONObject older = (JSONObject) Phone.backend().find("atlases", "atlasid", "402").clone();
            Phone.backend().table("atlases").add(older.fluentPut("atlasid", String.valueOf(500 + i)).fluentPut("createtime", "2026-11-01 10:00:00"));
        }
        AtlasListFragment channel = MediaScreens.newsChannel("图集", AtlasListFragment.class);
        RecyclerView list = channel.getView().findViewById(R.id.mRecyclerView);
        Phone.idleUntil(() -> ((AltasListAdapter) list.getAdapter()).getData().size() == 15);
        assertEquals("3图", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mAltasImageNum)).getText().toString());
        assertEquals("图集：荆州方特的冬日", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mAltasTitleTV)).getText().toString());
        // Row 0 is clicked before the list is scrolled. The activity it started is built
        // afterwards through MediaScreens.started.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Phone.idleUntil(() -> ((AltasListAdapter) list.getAdapter()).getData().size() == 22);

        AltasActivity atlas = MediaScreens.started(AltasActivity.class).get();
        TextView total = atlas.findViewById(R.id.total);
        TextView notes = atlas.findViewById(R.id.notes);
        Phone.idleUntil(() -> "3".equals(total.getText().toString()));
        assertEquals("花鼓戏传承人为学生示范唱腔。", notes.getText().toString());
        ((ViewPager) atlas.findViewById(R.id.mViewPager)).setCurrentItem(1, false);
        assertEquals("2/", ((TextView) atlas.findViewById(R.id.index)).getText().toString());
        assertEquals("学生们跟着老师学习身段。", notes.getText().toString());

        atlas.findViewById(R.id.mRightImageView).performClick();
        // The save button saves the picture shown on the current page, here the second of set 401.
        assertArrayEquals(Phone.backend().files.get("atlas401-2.png"), Files.readAllBytes(saved("atlas401-2.png").toPath()));
    }

    @Test
    public void theViewerShowsThePicturesGivenAndSavesOneOnceConfirmed() throws Exception {
        allowStorage();
        Bundle bundle = new Bundle();
        // The viewer takes its pictures as a JSON array of URLs in the bundle. mPositon=1 selects
        // the second one, so the title starts at 2/2.
        bundle.putString("mPaths", JSON.toJSONString(new String[]{
                Phone.backend().url() + "files/atlas402-1.png", Phone.backend().url() + "files/atlas402-2.png"}));
        ScanNewsImageActivity viewer = MediaScreens.open("jzrb://news/scanimage?mPositon=1", bundle, ScanNewsImageActivity.class).get();
        TextView title = viewer.findViewById(R.id.mTopHeadView).findViewById(R.id.mTitle);
        assertEquals("2/2", title.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.mViewPager)).setCurrentItem(0, false);
        assertEquals("1/2", title.getText().toString());

        // Unlike the set screen, the viewer asks for confirmation before saving. After the move to
        // page 0, the saved file is the first picture.
        viewer.findViewById(R.id.mRightImageView).performClick();
        Dialog confirm = MediaScreens.dialog(viewer);
        assertEquals("保存图片", ((TextView) confirm.findViewById(R.id.mMessage)).getText().toString());
        confirm.findViewById(R.id.mSure).performClick();
        assertArrayEquals(Phone.backend().files.get("atlas402-1.png"), Files.readAllBytes(saved("atlas402-1.png").toPath()));
    }

    @Test
    public void withoutTheStoragePermissionSavingAsksToOpenTheSettings() {
        // No permissions are granted here, so the save click opens the settings dialog instead of
        // saving.
        AltasActivity atlas = MediaScreens.open("jzrb://news/AtlasDetailsVC?id=402", null, AltasActivity.class).get();
        TextView total = atlas.findViewById(R.id.total);
        Phone.idleUntil(() -> "2".equals(total.getText().toString()));
        atlas.findViewById(R.id.mRightImageView).performClick();
        Dialog dialog = MediaScreens.dialog(atlas);
        assertEquals("无法访问您的相册", ((TextView) dialog.findViewById(R.id.mTitle)).getText().toString());
        // The 500 ms idle gives any save time to run before the test checks that no file exists.
        Phone.idle(500);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "jzrb/altas/atlas402-1.png").exists());
    }
}
