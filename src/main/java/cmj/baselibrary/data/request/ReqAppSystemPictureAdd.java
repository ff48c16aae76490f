/*
 * Holds a single public picture name field that callers read and write directly.
 */
package cmj.baselibrary.data.request;

public class ReqAppSystemPictureAdd {
    public String picturename;
}
