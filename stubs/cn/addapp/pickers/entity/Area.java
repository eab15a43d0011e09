// Stand-in for the android-pickers library (cn.addapp.pickers, not served here): a small replacement
// holding only what this app calls.
package cn.addapp.pickers.entity;

/**
 * 地区：编码和名称，省、市、县共用。
 */
public abstract class Area {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
