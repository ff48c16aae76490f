/*
 * Reuses the government image item. toString returns the path, so joining a list of these items as
 * strings yields their paths.
 */
package cmj.app_mall.data;

/**
 * 评价图片列表的一格：与app_government的同名类一样，另加toString()给拼接路径用
 */
public class AddImageData extends cmj.app_government.data.AddImageData {

    public AddImageData(String path) {
        super(path);
    }

    @Override
    public String toString() {
        return getPath();
    }
}
