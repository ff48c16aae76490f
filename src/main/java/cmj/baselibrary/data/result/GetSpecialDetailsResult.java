/*
 * Models a special-topic details response: a name, a cover image, lead text, a share link and a
 * list of columns. Each ColumnBean pairs a column name with the news items under it, so the page
 * reads as a heading followed by its items, column by column. The getters return the stored lists
 * themselves, so a change made to a returned list shows up in this object.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * GetSpecialDetails 专题详情
 */
public class GetSpecialDetailsResult {
    private String projectname;
    private String projectimage;
    private String notes;//导语
    private String shareurl;
    private List<ColumnBean> column;//栏目

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getProjectimage() {
        return projectimage;
    }

    public void setProjectimage(String projectimage) {
        this.projectimage = projectimage;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public List<ColumnBean> getColumn() {
        return column;
    }

    public void setColumn(List<ColumnBean> column) {
        this.column = column;
    }

    /**
     * One column of the topic. Its news list reuses the news-list item type and is not a separate
     * type.
     */
    public static class ColumnBean {
        private String columnname;
        private List<GetNewsListResult> news;

        public String getColumnname() {
            return columnname;
        }

        public void setColumnname(String columnname) {
            this.columnname = columnname;
        }

        public List<GetNewsListResult> getNews() {
            return news;
        }

        public void setNews(List<GetNewsListResult> news) {
            this.news = news;
        }
    }
}
