package cmj.app_square.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cmj.app_square.R;
import cmj.app_square.contract.ShowAddContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqShowAdd;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;
import app.baselibrary.util.ToastUtil;
import app.baselibrary.util.LogUtil;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds and posts a new show, and uploads its images one file at a time.
 */
public class ShowAddPresenter implements ShowAddContract.Presenter {
    private AppCompatActivity activity;
    private ShowAddContract.View view;

    /**
     * The activity is kept to inflate the custom view shown when gold is awarded.
     */
    public ShowAddPresenter(ShowAddContract.View view, AppCompatActivity context) {
        this.view = view;
        this.activity = context;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void addShow() {
        // The 140-character limit is checked on the user's text alone, before the topic title is
        // prepended. The title therefore does not count toward the limit.
        if (view.getShowDetails().length() > 140) {
            view.showToastTips("篇幅超越限制，精简一下再发表吧~", true);
            return;
        }

        // The topic title comes first and the text follows with no separator. For example, "Title"
        // and "hi" give "Titlehi".
        StringBuilder details = new StringBuilder();
        String images = view.getShowImages();
        GetShowTopicListResult topic = view.getShowTopic();
        if (topic != null) {
            details.append(topic.getTitle());
        }
        details.append(view.getShowDetails());

        ReqShowAdd reqShowAdd = new ReqShowAdd();
        // Details are set only when non-empty. A post with no topic and no text leaves details
        // unset.
        if (details.length() > 0) {
            reqShowAdd.setDetails(details.toString());
        }

        // Images are set only when the string is non-null and non-empty.
        if (images != null && images.length() > 0) {
            reqShowAdd.setImages(images);
        }

        if (topic != null) {
            reqShowAdd.setTopicid(String.valueOf(topic.getTopicid()));
        }

        reqShowAdd.setUserid(BaseApplication.getInstance().getUserId());

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addShow(
                reqShowAdd,
                new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        if (!result.isSuccessRequest()) return;
                        // The custom view is shown only when the gift text contains "金币". The gift
                        // must be non-null here.
                        if (result.gift.contains("金币")) {
                            View addView = LayoutInflater.from(activity).inflate(R.layout.base_dialog_add_gold, null);
                            TextView textView = addView.findViewById(R.id.mTextView);
                            textView.setText(result.gift);
                            ToastUtil.setBackgroundColor(-1);
                            ToastUtil.showCustomView(addView);
                        }
                    }

                    @Override
                    public void onProcessResult(ArrayList dataList) {
                        // Success shows a toast and closes the screen.
                        view.showToastTips("发表成功", true);
                        view.finishActivity();
                    }
                }, true)
        );
    }

    /**
     * Each file is uploaded in its own request, so replies may arrive in any order. Each reply
     * fills position baseIndex + index. For example, baseIndex 3 and the second file give slot 4.
     */
    @Override
    public void uploadImage(final int baseIndex, List<LocalMedia> list) {//上传文件
        for (int i = 0; i < list.size(); i++) {
            final int index = i;
            final File file = new File(list.get(i).getCompressPath());
            // Files whose compressed copy is missing are skipped without notice, and their slot is
            // never filled.
            if (file.exists()) {
                ApiClient.getApiClientInstance(BaseApplication.getInstance()).uploadImage(
                        file,
                        new SimpleCallBack<>(view, new ProcessCallBack() {
                            @Override
                            public void onProcessResultBean(BaseResult bean) {
                                if (bean != null && bean.state == 1) {
                                    // The compressed copy is deleted only after a state 1 reply.
                                    // Failed uploads keep the file.
                                    deleteFile(file.getPath());
                                    view.updateImageAdapter(baseIndex + index, bean.msg);
                                }
                            }

                            @Override
                            public void onProcessResult(Object mObject) {

                            }
                        })
                );
            }
        }
    }

    /**
     * Logs whether the file was missing, deleted, or could not be deleted. Nothing is thrown
     * either way.
     */
    private void deleteFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            LogUtil.debug("文件不存在或已经删除！");
        } else {
            if (file.delete()) {
                LogUtil.debug("文件：" + filePath + "删除成功！");
            } else {
                LogUtil.debug("文件：" + filePath + "删除失败！");
            }
        }
    }
}
