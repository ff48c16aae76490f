/*
 * Holds one hot search keyword for tip-off search as a single string with a getter and a setter.
 */
package cmj.baselibrary.data.result;

/**
 * 报料搜索热词
 */
public class GetReportSearchHotWordResult {
    private String searchkey;

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }
}
