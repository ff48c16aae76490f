/*
 * Public-field holder for one category field's settings; nothing checks that txtminlength stays at
 * or below txtmaxlength.
 */
package cmj.baselibrary.data.result;

/**
 * GetInforelFieldList 根据自定义类别id获取类别下的字段接口
 */
public class GetInforelFieldListResult {

    public int txtmaxlength;
    public int txtminlength;
    public int fieldtype;
    public String keyname;
    public String txttooblbar;
    public int txttype;
    public String keycontent;
    public String timeformat;
    public int uploadnumber;
}
