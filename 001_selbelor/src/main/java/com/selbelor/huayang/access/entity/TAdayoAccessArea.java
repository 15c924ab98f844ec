/*
 * Serializable bean for one access-control area record; every field has a matching getter and
 * setter that store and return the value unchanged, with no checks.
 */
package com.selbelor.huayang.access.entity;

import java.io.Serializable;
import java.util.Date;

public class TAdayoAccessArea implements Serializable {

    /**
     * The key and every code or number field are plain strings with no format enforced here.
     */
    private String id;        //主键
    private String sequenceNum;//序号
    private String areaNum;       //区域编号
    private String areaPlate;     //人员圈层
    private String areaLevel;     //区域级别
    private String areaLimit;     //控制等级
    /**
     * Mode is held as a String, so callers must compare against the text codes, not integers.
     */
    private String areaModel;     //模式（0不控制1允许进入禁止外出2允许外出禁止进入3区域控制）
    private String buildNum;          //楼栋编号
    private String layerNum;      //层数编号
    /**
     * The out and in groups each repeat the plate, level, limit and model set for one direction of
     * passage through the area.
     */
    private String outPlate;          //出人员圈层
    private String outLevel;          //出控制级别
    private String outLimit;          //出控制内容
    private String outModel;          //出控制模式
    private String inPlate;           //入人员圈层
    private String inLevel;           //入控制级别
    private String inLimit;           //入控制内容
    private String inModel;           //入控制模式
    private String president;     //总负责人员
    private String director;      //归属部门负责人
    private String manager;       //配备管理员
    private String duty;          //值班人员
    private String dutyPhone;     //值班电话
    private String loggr;         //操作人
    /**
     * Boxed Integer, so an unset flag reads back as null rather than zero and must be null-checked
     * before unboxing.
     */
    private Integer judgeEnable;      //是否使用删除
    /**
     * Both dates are stored and returned by reference, so mutating a Date passed to a setter or
     * taken from a getter also changes this record.
     */
    private Date createDate;      //创建时间
    private Date updateDate;      //更新时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSequenceNum() {
        return sequenceNum;
    }

    public void setSequenceNum(String sequenceNum) {
        this.sequenceNum = sequenceNum;
    }

    public String getAreaNum() {
        return areaNum;
    }

    public void setAreaNum(String areaNum) {
        this.areaNum = areaNum;
    }

    public String getAreaPlate() {
        return areaPlate;
    }

    public void setAreaPlate(String areaPlate) {
        this.areaPlate = areaPlate;
    }

    public String getAreaLevel() {
        return areaLevel;
    }

    public void setAreaLevel(String areaLevel) {
        this.areaLevel = areaLevel;
    }

    public String getAreaLimit() {
        return areaLimit;
    }

    public void setAreaLimit(String areaLimit) {
        this.areaLimit = areaLimit;
    }

    public String getAreaModel() {
        return areaModel;
    }

    public void setAreaModel(String areaModel) {
        this.areaModel = areaModel;
    }

    public String getBuildNum() {
        return buildNum;
    }

    public void setBuildNum(String buildNum) {
        this.buildNum = buildNum;
    }

    public String getLayerNum() {
        return layerNum;
    }

    public void setLayerNum(String layerNum) {
        this.layerNum = layerNum;
    }

    public String getOutPlate() {
        return outPlate;
    }

    public void setOutPlate(String outPlate) {
        this.outPlate = outPlate;
    }

    public String getOutLevel() {
        return outLevel;
    }

    public void setOutLevel(String outLevel) {
        this.outLevel = outLevel;
    }

    public String getOutLimit() {
        return outLimit;
    }

    public void setOutLimit(String outLimit) {
        this.outLimit = outLimit;
    }

    public String getOutModel() {
        return outModel;
    }

    public void setOutModel(String outModel) {
        this.outModel = outModel;
    }

    public String getInPlate() {
        return inPlate;
    }

    public void setInPlate(String inPlate) {
        this.inPlate = inPlate;
    }

    public String getInLevel() {
        return inLevel;
    }

    public void setInLevel(String inLevel) {
        this.inLevel = inLevel;
    }

    public String getInLimit() {
        return inLimit;
    }

    public void setInLimit(String inLimit) {
        this.inLimit = inLimit;
    }

    public String getInModel() {
        return inModel;
    }

    public void setInModel(String inModel) {
        this.inModel = inModel;
    }

    public String getPresident() {
        return president;
    }

    public void setPresident(String president) {
        this.president = president;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getDutyPhone() {
        return dutyPhone;
    }

    public void setDutyPhone(String dutyPhone) {
        this.dutyPhone = dutyPhone;
    }

    public String getLoggr() {
        return loggr;
    }

    public void setLoggr(String loggr) {
        this.loggr = loggr;
    }

    public Integer getJudgeEnable() {
        return judgeEnable;
    }

    public void setJudgeEnable(Integer judgeEnable) {
        this.judgeEnable = judgeEnable;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }



}
