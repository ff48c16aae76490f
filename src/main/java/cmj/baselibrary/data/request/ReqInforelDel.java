package cmj.baselibrary.data.request;

/**
 * 类的功能：文件名称：inforeldel
 * 功能说明：推荐（删除）版权
 * •	请求（json）
 * {
 * InfoId    ：供求ID
 * Userid ：用户id
 * }
 */

public class ReqInforelDel {
    /**
     * Both ids are ints, so unset values are sent as 0.
     */
    public int userid;
    public int infoid;
}
