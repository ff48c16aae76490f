/*
 * Two public fields with no accessors, so callers read and write them directly.
 */
package cmj.baselibrary.data.result;

public class GetAppSystemPictureResult
{
    public String path;//原尺寸图url
    public String spath;//缩略图url
}
