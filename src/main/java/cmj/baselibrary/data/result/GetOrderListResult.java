package cmj.baselibrary.data.result;

/**
 * GetOrderList 订单列表(接口已声明，暂无页面读取其字段)
 */
public class GetOrderListResult {
}
