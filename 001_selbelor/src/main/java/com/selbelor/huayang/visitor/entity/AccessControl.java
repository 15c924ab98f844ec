/*
 * Maps one address code to a physical location and to the person responsible for it. The location
 * is given as area, door number, building, floor, outer door and inner door. AccessControlExample
 * selects rows by a list of address codes, so addressCode serves as the lookup key, though nothing
 * here enforces that it is unique. The class implements Serializable without declaring
 * serialVersionUID. Adding or removing fields therefore changes the computed serialization ID, and
 * copies serialized before the change no longer read back.
 */
package com.selbelor.huayang.visitor.entity;

import java.io.Serializable;

/**
 * 门禁对照表（仓管组与被访人）
 */
public class AccessControl implements Serializable {

    private String id;    //主键
    private String addressCode;    //地址编号（仓管组编码）
    private String area;    //区
    private String areaDoorNumber;    //门号
    private String building;    //楼号
    private String layer;    //楼层
    /**
     * Door codes are held as text like every other location field, so leading zeros or letters in
     * them are kept as given.
     */
    private String outer;    //外门
    private String inner;    //内门
    private String responsiblePersonWorkNo;    //负责人工号
    private String responsiblePersonName;    //负责人姓名
    /**
     * Text, so no format or length is checked when it is set.
     */
    private String responsiblePersonPhone;    //负责人电话

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaDoorNumber() {
        return areaDoorNumber;
    }

    public void setAreaDoorNumber(String areaDoorNumber) {
        this.areaDoorNumber = areaDoorNumber;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getOuter() {
        return outer;
    }

    public void setOuter(String outer) {
        this.outer = outer;
    }

    public String getInner() {
        return inner;
    }

    public void setInner(String inner) {
        this.inner = inner;
    }

    public String getResponsiblePersonWorkNo() {
        return responsiblePersonWorkNo;
    }

    public void setResponsiblePersonWorkNo(String responsiblePersonWorkNo) {
        this.responsiblePersonWorkNo = responsiblePersonWorkNo;
    }

    public String getResponsiblePersonName() {
        return responsiblePersonName;
    }

    public void setResponsiblePersonName(String responsiblePersonName) {
        this.responsiblePersonName = responsiblePersonName;
    }

    public String getResponsiblePersonPhone() {
        return responsiblePersonPhone;
    }

    public void setResponsiblePersonPhone(String responsiblePersonPhone) {
        this.responsiblePersonPhone = responsiblePersonPhone;
    }
}
