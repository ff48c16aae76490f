/*
 * Groups two ad lists: adlist, whose sections each pair a cutnum with their own ad list, and a
 * flat lunbolist. Getters hand back the stored list references, so changes made through them show
 * in this object.
 */
package cmj.baselibrary.data.result;

import java.util.List;

public class GetNewsAdListResult {


    private List<AdlistBean> adlist;
    private List<GetAdListResult> lunbolist;//轮播

    public List<AdlistBean> getAdlist() {
        return adlist;
    }

    public void setAdlist(List<AdlistBean> adlist) {
        this.adlist = adlist;
    }

    public List<GetAdListResult> getLunbolist() {
        return lunbolist;
    }

    public void setLunbolist(List<GetAdListResult> lunbolist) {
        this.lunbolist = lunbolist;
    }

    public static class AdlistBean {
        /**
         * cutnum is stored independently of cutadlist; nothing here keeps it equal to the list
         * size.
         */
        private int cutnum;
        private List<GetAdListResult> cutadlist;

        public int getCutnum() {
            return cutnum;
        }

        public void setCutnum(int cutnum) {
            this.cutnum = cutnum;
        }

        public List<GetAdListResult> getCutadlist() {
            return cutadlist;
        }

        public void setCutadlist(List<GetAdListResult> cutadlist) {
            this.cutadlist = cutadlist;
        }
    }
}
