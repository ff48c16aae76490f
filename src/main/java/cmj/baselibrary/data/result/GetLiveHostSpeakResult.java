/*
 * Holds one host speech entry and turns its raw content into display text plus media for a
 * multi-type list. setSpeakcontent records img matches in image on first use, maps bracket tags to
 * angle tags and pulls a video part into video. It then strips media and paragraph markup and
 * outer line breaks. getItemType picks the row type from video and image, so it reflects the
 * content only after setSpeakcontent has run.
 */
package cmj.baselibrary.data.result;

import app.baselibrary.util.RegexExtractor;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 获取主持人实录
 */
public class GetLiveHostSpeakResult implements MultiItemEntity {

    private String speakid;
    private String speakcontent;
    private String speaktime;
    private int istop;
    private String mid;
    private int mroletype;
    private String locke;
    private String headimg;
    private String quoteuserid;
    private String quoteuserlocke;
    private String quoteuserheadimg;
    private String quoteuserspeak;
    private List<String> imgs;
    private List<String[]> image;
    private String video;

    public String getSpeakid() {
        return speakid;
    }

    public void setSpeakid(String speakid) {
        this.speakid = speakid;
    }

    public String getSpeakcontent() {
        return speakcontent;
    }

    public void setSpeakcontent(String speakcontent) {
        // Images are taken from the raw string before the img tags are stripped below; because of
        // the null check, only the first call fills image.
        if (image == null) setImage(speakcontent);
        // Maps bracket tags to angle tags: '[video]' becomes '<video>' once both 'o]' and '[v' are
        // replaced, and '[audio]' ends the same way through '[a'.
        this.speakcontent = speakcontent
                .replaceAll("([\\[])a", "<a")
                .replaceAll("o([\\]])", "o>")
                .replaceAll("([\\[])v", "<v")
                .replaceAll("o([\\]])", "o>");
        setVideo(this.speakcontent);
        // Appending a closing tag lets the removal below strip a video part that had only an
        // opening tag. For example, 'hi[video]v.mp4' becomes 'hi<video>v.mp4' with video 'v.mp4',
        // then 'hi<video>v.mp4<video>', and the removal leaves 'hi'.
        if (video != null && video.length() > 0) this.speakcontent = this.speakcontent + "<video>";
        this.speakcontent = this.speakcontent
                .replaceAll("<audio>.*?<audio>", "")
                .replaceAll("<video>.*?<video>", "")
                .replaceAll("<p.*?>", "")
                .replaceAll("</p>", "<br>")
                .replaceAll("<img.*?>", "")
                .replaceAll("\\n", "");

        String br = "<br>";
        // Trailing and then leading <br> tags are removed one at a time until none remain, so
        // '<br>hi<br><br>' ends as 'hi'.
        while (this.speakcontent.endsWith(br)) {
            this.speakcontent = this.speakcontent.substring(0, this.speakcontent.length() - br.length());
        }
        while (this.speakcontent.startsWith(br)) {
            this.speakcontent = this.speakcontent.replaceFirst(br, "");
        }
    }

    public String getSpeaktime() {
        return speaktime;
    }

    public void setSpeaktime(String speaktime) {
        this.speaktime = speaktime;
    }

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getMroletype() {
        return mroletype;
    }

    public void setMroletype(int mroletype) {
        this.mroletype = mroletype;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getQuoteuserid() {
        return quoteuserid;
    }

    public void setQuoteuserid(String quoteuserid) {
        this.quoteuserid = quoteuserid;
    }

    public String getQuoteuserlocke() {
        return quoteuserlocke;
    }

    public void setQuoteuserlocke(String quoteuserlocke) {
        this.quoteuserlocke = quoteuserlocke;
    }

    public String getQuoteuserheadimg() {
        return quoteuserheadimg;
    }

    public void setQuoteuserheadimg(String quoteuserheadimg) {
        this.quoteuserheadimg = quoteuserheadimg;
    }

    public String getQuoteuserspeak() {
        return quoteuserspeak;
    }

    public void setQuoteuserspeak(String quoteuserspeak) {
        this.quoteuserspeak = quoteuserspeak;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<String[]> getImage() {
        return image;
    }

    public void setImage(String str) {
        RegexExtractor extractor = new RegexExtractor();
        image = extractor.extractMatches(str, "<img.*?src=\"&need;\".*?>");
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String str) {
        try {
            // split drops trailing empty parts, so 'abc<video>' yields one element and index 1
            // throws. That exception, and one from a null str, is caught and printed, and video
            // keeps its previous value; it is never reset to null.
            if (str.contains("<video>")) video = str.split("<video>")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemType() {
        // Video takes precedence over images. The result is 3 for a non-empty video, 1 for exactly
        // one image match, 2 for more, and 0 otherwise; it is the view type used by the multi-type
        // adapter.
        if (video != null && video.length() > 0) return 3;
        else if (image != null && image.size() > 0) return image.size() == 1 ? 1 : 2;
        return 0;

    }
}
