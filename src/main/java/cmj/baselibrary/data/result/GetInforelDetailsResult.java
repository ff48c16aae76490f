/*
 * Public-field holder for one record's detail data: ids and counts as ints; prices, times and text
 * as Strings; and imgs as a list of Strings. Fields are used directly with no checks, so imgs may
 * stay null.
 */
package cmj.baselibrary.data.result;

import java.util.ArrayList;

/**
 * GetInforelDetails 获取信息详细接口
 */
public class GetInforelDetailsResult {

    public int id;
    public int cid;
    public String title;
    public String addtime;
    public String serverprice;
    public String otherattr;
    public int scid;
    public String scname;
    public int userid;
    public String account;
    public String headimg;
    public String prices;
    public String address;
    public String cname;
    public String notes;
    public String locke;
    public int relnum;
    public int state;
    public int isneedpay;
    public String applytime;
    public String shareurl;
    public ArrayList<String> imgs;
    public String outday;
}
