package cmj.baselibrary.data.request;

import java.io.Serializable;

/**
 * 类的功能：文件名称：inforeledit
 * 功能说明：编辑版权
 * •	请求（json）
 * {InfoId    ：
 * 供求ID
 * Imgs        ：
 * 图片
 * Title       ：
 * 标题
 * Details     ：
 * 描述
 * Isneedpay   ：
 * 是否需要支付，1不需要，0需要
 * Address     ：
 * 可得地址
 * Prices      ：
 * 价格
 * Otherattr   ：
 * 其他版权，使用*符号数组,
 * 索引：1描述 2大小(m) 3材质
 * 如： ISO:融制；北京;打印
 * Source ：来源
 * }
 */

public class ReqInforelEdit implements Serializable {
    public int cid;
    public int infoid;
    /**
     * 1 means no payment is needed and 0 means payment is needed, so the default requires payment.
     */
    public int isneedpay;
    public int scid;
    public String address;
    public String details;
    public String imgs;
    /**
     * Star-separated values indexed 1 description, 2 size, 3 material.
     */
    public String otherattr;
    public String prices;
    public String source="Android";
    public String title;
    public String outtime;
}
