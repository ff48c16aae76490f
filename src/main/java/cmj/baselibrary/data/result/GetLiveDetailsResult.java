/*
 * Holds the details of one live session, scalar fields plus a list of GuestBean guests, and
 * implements Android Parcelable so the whole object, guests included, can be written to a Parcel
 * and rebuilt. writeToParcel and the Parcel constructor must handle fields in exactly the same
 * order and with the same types, because a Parcel carries no field names. CREATOR ties the
 * constructor to the framework, and GuestBean repeats the pattern for its three Strings.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetLiveDetailsResult implements Parcelable {

    private String liveid;
    private String title;
    private String begintime;
    private String endtime;
    private int livetype;
    private int livestate;
    private String notes;
    private int actualpeople;
    private int virtualpeople;
    private int commentcount;
    private String bannerimg;
    private String videourl;
    private String replayurl;
    private int livemodel;
    private int userflower;
    private String shareurl;
    private String serverip;
    private int serverport;
    private String dayinfo;
    private String stateinfo;

    /**
     * The no-argument constructor leaves every String null, every int 0 and guestlist null, for
     * building an instance through setters.
     */
    public GetLiveDetailsResult() {
    }

    /**
     * Reads values back in the order writeToParcel wrote them; a change in order or type on one
     * side only makes each later read pick up another field's bytes.
     */
    protected GetLiveDetailsResult(Parcel in) {
        liveid = in.readString();
        title = in.readString();
        begintime = in.readString();
        endtime = in.readString();
        livetype = in.readInt();
        livestate = in.readInt();
        notes = in.readString();
        actualpeople = in.readInt();
        virtualpeople = in.readInt();
        commentcount = in.readInt();
        bannerimg = in.readString();
        videourl = in.readString();
        replayurl = in.readString();
        livemodel = in.readInt();
        userflower = in.readInt();
        shareurl = in.readString();
        serverip = in.readString();
        serverport = in.readInt();
        dayinfo = in.readString();
        stateinfo = in.readString();
        // Guests are read last because writeTypedList writes them last; createTypedArrayList
        // returns null when a null list was written, otherwise a new ArrayList of GuestBean.
        guestlist = in.createTypedArrayList(GuestBean.CREATOR);
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so its name
     * and type must stay as they are.
     */
    public static final Creator<GetLiveDetailsResult> CREATOR = new Creator<GetLiveDetailsResult>() {
        @Override
        public GetLiveDetailsResult createFromParcel(Parcel in) {
            return new GetLiveDetailsResult(in);
        }

        @Override
        public GetLiveDetailsResult[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return new GetLiveDetailsResult[size];
        }
    };

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getLivetype() {
        return livetype;
    }

    public void setLivetype(int livetype) {
        this.livetype = livetype;
    }

    public int getLivestate() {
        return livestate;
    }

    public void setLivestate(int livestate) {
        this.livestate = livestate;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getActualpeople() {
        return actualpeople;
    }

    public void setActualpeople(int actualpeople) {
        this.actualpeople = actualpeople;
    }

    public int getVirtualpeople() {
        return virtualpeople;
    }

    public void setVirtualpeople(int virtualpeople) {
        this.virtualpeople = virtualpeople;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public String getBannerimg() {
        return bannerimg;
    }

    public void setBannerimg(String bannerimg) {
        this.bannerimg = bannerimg;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getReplayurl() {
        return replayurl;
    }

    public void setReplayurl(String replayurl) {
        this.replayurl = replayurl;
    }

    public int getLivemodel() {
        return livemodel;
    }

    public void setLivemodel(int livemodel) {
        this.livemodel = livemodel;
    }

    public int getUserflower() {
        return userflower;
    }

    public void setUserflower(int userflower) {
        this.userflower = userflower;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getServerip() {
        return serverip;
    }

    public void setServerip(String serverip) {
        this.serverip = serverip;
    }

    public int getServerport() {
        return serverport;
    }

    public void setServerport(int serverport) {
        this.serverport = serverport;
    }

    public String getDayinfo() {
        return dayinfo;
    }

    public void setDayinfo(String dayinfo) {
        this.dayinfo = dayinfo;
    }

    public String getStateinfo() {
        return stateinfo;
    }

    public void setStateinfo(String stateinfo) {
        this.stateinfo = stateinfo;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled content holds no file descriptors; every field is a String, an int
        // or a GuestBean list.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(liveid);
        parcel.writeString(title);
        parcel.writeString(begintime);
        parcel.writeString(endtime);
        parcel.writeInt(livetype);
        parcel.writeInt(livestate);
        parcel.writeString(notes);
        parcel.writeInt(actualpeople);
        parcel.writeInt(virtualpeople);
        parcel.writeInt(commentcount);
        parcel.writeString(bannerimg);
        parcel.writeString(videourl);
        parcel.writeString(replayurl);
        parcel.writeInt(livemodel);
        parcel.writeInt(userflower);
        parcel.writeString(shareurl);
        parcel.writeString(serverip);
        parcel.writeInt(serverport);
        parcel.writeString(dayinfo);
        parcel.writeString(stateinfo);
        // Each guest is written through GuestBean.writeToParcel; a null guestlist is written as a
        // marker and reads back as null.
        parcel.writeTypedList(guestlist);
    }

    /**
     * Guest entry with nickname, headimage and intro, parcelled on its own so GetLiveDetailsResult
     * can carry a typed list of them.
     */
    public static class GuestBean implements Parcelable {

        private String nickname;
        private String headimage;
        private String intro;

        public GuestBean() {
        }

        /**
         * Reads the three Strings in the order writeToParcel below writes them.
         */
        protected GuestBean(Parcel in) {
            nickname = in.readString();
            headimage = in.readString();
            intro = in.readString();
        }

        /**
         * Passed to createTypedArrayList in the outer Parcel constructor to rebuild each guest.
         */
        public static final Creator<GuestBean> CREATOR = new Creator<GuestBean>() {
            @Override
            public GuestBean createFromParcel(Parcel in) {
                return new GuestBean(in);
            }

            @Override
            public GuestBean[] newArray(int size) {
                return new GuestBean[size];
            }
        };

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(nickname);
            parcel.writeString(headimage);
            parcel.writeString(intro);
        }
    }

    /**
     * Declared after the nested class but still an ordinary instance field, and it comes last in
     * the Parcel order.
     */
    private List<GuestBean> guestlist;

    public List<GuestBean> getGuestlist() {
        return guestlist;
    }

    /**
     * Stores the given list by reference; new objects are only built when the instance goes
     * through a Parcel.
     */
    public void setGuestlist(List<GuestBean> guestlist) {
        this.guestlist = guestlist;
    }
}
