/*
 * One classified-info list item exposed through public fields. Only id has a getter, and the other
 * fields are read directly.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * GetInforelList 分页获取分类信息列表
 */
public class GetInforelListResult {

    public int id;
    public String title;
    public String cname;
    public String address;
    public String prices;
    public List<String> imgs;

    public int getId() {
        return id;
    }
}
