/*
 * Holds string keys shared by pages and local caches. Several names are aliases of DATA so that
 * routed targets reading the single data parameter receive them, and NEWS_COLUMN_LIST is an alias
 * of the selected-column cache key.
 */
package cmj.baselibrary.constant;

/**
 * 页面间传值（Intent/Bundle）和本地缓存的键
 */
public class IntentKeys {
    /**
     * 通用数据键。路由目标用@Autowired(name = "data")接收，
     * 因此发往同一页面的各键（秀场详情、地址选择结果）都取此值
     */
    public static final String DATA = "data";
    /**
     * These aliases share one key, so putting two of them in the same Bundle makes the later value
     * overwrite the earlier.
     */
    public static final String DATA_JSON = DATA;
    public static final String KEY_SHOW_DATA = DATA;
    public static final String SHOW_DETAIL = DATA;
    public static final String ADDRESS = DATA;
    public static final String SELECTED_ADDRESS = DATA;

    public static final String KEY_DATA_LIST = "key_data_list";
    public static final String KEY_IMAGE_RES = "key_image_res";
    public static final String OTHER_LOGIN_MESSAGE = "other_login_message";

    /**
     * 新闻频道缓存：服务端全部频道、用户已选频道（频道管理页保存的即已选频道）
     */
    public static final String COLUMN_CACHE_KEY = "column_cache";
    public static final String SELECTED_COLUMN_KEY = "selected_column";
    public static final String NEWS_COLUMN_LIST = SELECTED_COLUMN_KEY;
}
