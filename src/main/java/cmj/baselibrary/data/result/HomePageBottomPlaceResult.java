/*
 * Pairs a title with a list of news entries, both as public fields, and is Serializable.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;
import java.util.List;

public class HomePageBottomPlaceResult implements Serializable {
    public String title;
    //    newsdata:新闻信息
    public List<GetNewsListResult> newsdata;
}
