/*
 * Public-field holder for one area entry, with String cid and name and no accessors.
 */
package cmj.baselibrary.data.result;

/**
 * GetInforelCityArea 获取城市下的区域接口
 */
public class GetInforelCityAreaResult {

    public String cid;
    public String name;
}
