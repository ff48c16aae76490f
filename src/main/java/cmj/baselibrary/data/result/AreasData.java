/*
 * Three-level region tree: each instance is one province holding its cities, and each city holds a
 * flat list of district names. Both levels implement Serializable, and the lists are ArrayList,
 * which is itself serializable, so the whole tree can go through Java serialization.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省市区数据(res/raw/area)：省 - 市 - 区县
 */
public class AreasData implements Serializable {
    private String name;//省
    private ArrayList<CitysBean> citys;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CitysBean> getCitys() {
        return citys;
    }

    public void setCitys(ArrayList<CitysBean> citys) {
        this.citys = citys;
    }

    public static class CitysBean implements Serializable {
        private String name;//市
        private ArrayList<String> areas;//区县

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<String> getAreas() {
            return areas;
        }

        public void setAreas(ArrayList<String> areas) {
            this.areas = areas;
        }
    }
}
