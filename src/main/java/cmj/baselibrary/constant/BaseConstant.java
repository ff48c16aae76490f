package cmj.baselibrary.constant;

/**
 * 基础常量
 */
public class BaseConstant {
    /**
     * 页面间传值的通用数据键，与IntentKeys.DATA相同
     */
    public static final String DATA_KEY = IntentKeys.DATA;
}
