/*
 * Holds a logistics record: phone, send state, company and number at the top, plus wuliumsg, a
 * list of WuliumsgBean rows, each with an accept time and station. Each row is a MultiItemEntity
 * whose view type is its state field, so a multi-type adapter can draw rows differently by
 * changing state.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * GetLogisticsList 物流详解接口
 */
public class GetLogisticsListResult {

    private String logisticstel;
    private int sendstate;
    private String logisticscompany;
    private String cardnumber;
    private List<WuliumsgBean> wuliumsg;

    public String getLogisticstel() {
        return logisticstel;
    }

    public void setLogisticstel(String logisticstel) {
        this.logisticstel = logisticstel;
    }

    public int getSendstate() {
        return sendstate;
    }

    public void setSendstate(int sendstate) {
        this.sendstate = sendstate;
    }

    public String getLogisticscompany() {
        return logisticscompany;
    }

    public void setLogisticscompany(String logisticscompany) {
        this.logisticscompany = logisticscompany;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public List<WuliumsgBean> getWuliumsg() {
        return wuliumsg;
    }

    public void setWuliumsg(List<WuliumsgBean> wuliumsg) {
        this.wuliumsg = wuliumsg;
    }

    public static class WuliumsgBean implements MultiItemEntity {

        /**
         * The fields keep capitalised names, while the accessors use the bean forms getAcceptTime
         * and setAcceptTime; the setters assign without this. because the parameter names differ.
         */
        private String AcceptTime;
        private String AcceptStation;
        // 列表项类型，由 getItemType 返回
        private int state = 1;


        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getAcceptTime() {
            return AcceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            AcceptTime = acceptTime;
        }

        public String getAcceptStation() {
            return AcceptStation;
        }

        public void setAcceptStation(String acceptStation) {
            AcceptStation = acceptStation;
        }

        @Override
        public int getItemType() {
            // Every row is type 1 unless setState changes it, since state starts at 1; nothing
            // checks that the value matches a layout the adapter knows.
            return getState();
        }
    }
}
