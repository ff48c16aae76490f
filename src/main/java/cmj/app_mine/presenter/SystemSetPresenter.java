/*
 * Translates between stored settings and the display labels of a settings screen. Font size is
 * kept as an int on the application instance and shown as one of four labels. The speech voice is
 * kept as a string under a single preference key and shown as a voice or dialect label. Each
 * getter maps the stored value to a label and each setter maps a label back, so the two switches
 * in each pair must list the same pairs.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.SystemSetContract;
import cmj.baselibrary.common.BaseApplication;
import app.baselibrary.util.SpUtil;

/**
 * Description：系统设置 处理
 */

public class SystemSetPresenter implements SystemSetContract.Presenter {
    private SystemSetContract.View view;

    public SystemSetPresenter(SystemSetContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }


    @Override
    public void bindPresenter() {
        // Binding only asks the view to redraw from the current settings.
        view.updateView();
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public String getFontSize() {
        // Sizes 14, 16, 18 and 20 map to 小, 中, 大 and 特大; any other stored size shows as 中.
        String s = "中";
        int i = BaseApplication.getInstance().getFontSize();
        switch (i) {
            case 14:
                s = "小";
                break;
            case 16:
                s = "中";
                break;
            case 18:
                s = "大";
                break;
            case 20:
                s = "特大";
                break;
        }
        return s;
    }

    @Override
    public void setFontSize(String s) {
        // A label outside the four leaves the font size unchanged; a null label throws
        // NullPointerException, as a Java switch on a String does.
        switch (s) {
            case "小":
                BaseApplication.getInstance().setFontSize(14);
                break;
            case "中":
                BaseApplication.getInstance().setFontSize(16);
                break;
            case "大":
                BaseApplication.getInstance().setFontSize(18);
                break;
            case "特大":
                BaseApplication.getInstance().setFontSize(20);
        }
    }

    /**
     * Preference key shared by the voice getter and the voice setter.
     */
    private final String voiceKeyName="voicekey";

    @Override
    public String getSpeechVoice() {
        // 普通话女 is the label when the key is missing or holds a value matched by none of the cases
        // below.
        String s = "普通话女";
        if (SpUtil.getInstance().contains(voiceKeyName)) {
            String getVoice = SpUtil.getInstance().getString(voiceKeyName);
            switch (getVoice) {
                case "xiaoyu":
                    s = "普通话男";
                    break;
                case "xiaoyan":
                    s = "普通话女";
                    break;
                case "vils":
                    s = "普通话（老年男声）";
                    break;
                case "vixk":
                    s = "河南话";
                    break;
                case "vixm":
                    s = "粤语";
                    break;
                case "vixr":
                    s = "四川话";
                    break;
                case "vixqa":
                    s = "湖南话";
                    break;
                case "vixying":
                    s = "陕西话";
                    break;
                case "vixyun":
                    s = "东北话";
                    break;
            }
        } else {
            s = "普通话女";
        }
        return s;
    }

    @Override
    public void setSpeechVoice(String s) {
        // Each label stores the value that getSpeechVoice maps back to the same label, e.g. 河南话
        // stores vixk; an unknown label writes nothing.
        switch (s) {
            case "普通话男":
                SpUtil.getInstance().put(voiceKeyName, "xiaoyu");
                break;
            case "普通话女":
                SpUtil.getInstance().put(voiceKeyName, "xiaoyan");
                break;
            case "普通话（老年男声）":
                SpUtil.getInstance().put(voiceKeyName, "vils");
                break;
            case "河南话":
                SpUtil.getInstance().put(voiceKeyName, "vixk");
                break;
            case "粤语":
                SpUtil.getInstance().put(voiceKeyName, "vixm");
                break;
            case "四川话":
                SpUtil.getInstance().put(voiceKeyName, "vixr");
                break;
            case "湖南话":
                SpUtil.getInstance().put(voiceKeyName, "vixqa");
                break;
            case "陕西话":
                SpUtil.getInstance().put(voiceKeyName, "vixying");
                break;
            case "东北话":
                SpUtil.getInstance().put(voiceKeyName, "vixyun");
                break;
        }
    }
}
