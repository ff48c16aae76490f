/*
 * Converts the news font size and the speech voice between the labels the settings screen shows
 * and the values stored for them. The font size is kept as an integer on the application object.
 * The voice is kept as a string code in shared preferences under one key. Each getter turns a
 * stored value into a label and each setter turns a label back, so each setter's case labels must
 * match the labels its getter returns. The constructor hands the view its presenter, and
 * bindPresenter only asks the view to redraw.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.SystemSetContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.util.SPUtils;

/**
 * description: 系统设置功能模块Presenter类
 */

public class SystemSetPresenter implements SystemSetContract.Presenter {
    /**
     * Preference key that setSpeechVoice writes and getSpeechVoice reads the voice code under.
     */
    private final String VOICE_KEY = "voicekey";
    private SystemSetContract.View mView;

    public SystemSetPresenter(SystemSetContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        //调用view层的方法初始化界面
        mView.updateView();
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    /**
     * 根据当前字体大小返回对应的显示文字。
     */
    @Override
    public String getFontSize() {
        // Only 14, 16, 18 and 20 have their own labels; any other stored size falls through to the
        // middle label, so a stored 15 reads as 中.
        switch (BaseApplication.getInstance().getNewsFontSize()) {
            case 14:
                return "小";
            case 16:
                return "中";
            case 18:
                return "大";
            case 20:
                return "特大";
            default:
                return "中";
        }
    }

    @Override
    public void setFontSize(String key) {
        // A label outside these four cases leaves the font size unchanged; a null key throws
        // NullPointerException, because a String switch calls hashCode on it.
        switch (key) {
            case "小":
                BaseApplication.getInstance().setNewsFontSize(14);
                break;
            case "中":
                BaseApplication.getInstance().setNewsFontSize(16);
                break;
            case "大":
                BaseApplication.getInstance().setNewsFontSize(18);
                break;
            case "特大":
                BaseApplication.getInstance().setNewsFontSize(20);
                break;
        }
    }

    @Override
    public String getSpeechVoice() {
        // When no voice has been saved yet, or the saved code matches no case, the female Mandarin
        // label is returned. This matches the code xiaoyan that setSpeechVoice writes for that
        // label.
        if (SPUtils.getInstance().contains(VOICE_KEY)) {
            switch (SPUtils.getInstance().getString(VOICE_KEY)) {
                case "xiaoyu":
                    return "普通话男";
                case "xiaoyan":
                    return "普通话女";
                case "vils":
                    return "普通话（老年男声）";
                case "vixk":
                    return "河南话";
                case "vixm":
                    return "粤语";
                case "vixr":
                    return "四川话";
                case "vixqa":
                    return "湖南话";
                case "vixying":
                    return "陕西话";
                case "vixyun":
                    return "东北话";
                default:
                    return "普通话女";
            }
        } else {
            return "普通话女";
        }
    }

    @Override
    public void setSpeechVoice(String key) {
        // Each label maps to exactly one code that getSpeechVoice maps back to the same label; an
        // unrecognised label writes nothing, so the previous choice stays.
        switch (key) {
            case "普通话男":
                SPUtils.getInstance().put(VOICE_KEY, "xiaoyu");
                break;
            case "普通话女":
                SPUtils.getInstance().put(VOICE_KEY, "xiaoyan");
                break;
            case "普通话（老年男声）":
                SPUtils.getInstance().put(VOICE_KEY, "vils");
                break;
            case "河南话":
                SPUtils.getInstance().put(VOICE_KEY, "vixk");
                break;
            case "粤语":
                SPUtils.getInstance().put(VOICE_KEY, "vixm");
                break;
            case "四川话":
                SPUtils.getInstance().put(VOICE_KEY, "vixr");
                break;
            case "湖南话":
                SPUtils.getInstance().put(VOICE_KEY, "vixqa");
                break;
            case "陕西话":
                SPUtils.getInstance().put(VOICE_KEY, "vixying");
                break;
            case "东北话":
                SPUtils.getInstance().put(VOICE_KEY, "vixyun");
                break;
        }
    }
}
