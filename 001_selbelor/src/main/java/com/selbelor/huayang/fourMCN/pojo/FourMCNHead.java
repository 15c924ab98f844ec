/*
 * Serializable data holder for a 4M change notice head. It carries the supplier's identity in
 * several codes, the responsible SQE and a leader by id and name, the component and the change it
 * describes, planned and actual introduction times, three progress markers, a year, a workflow id
 * and an operation log. cnType and optlog are plain Strings whose JSON form is an array: on input
 * ArraryJsonDeSerializer turns the array into its JSON text, and ArraryJsonSerializer is applied
 * on output. The nested Status enum gives the numeric codes kept in the Long status field.
 */
package com.selbelor.huayang.fourMCN.pojo;

import com.selbelor.huayang.fourM.serializer.ArraryJsonDeSerializer;
import com.selbelor.huayang.fourM.serializer.ArraryJsonSerializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.Date;

public class FourMCNHead implements Serializable {
    // 主键
    private String id;

    // 创建时间
    private Date createTime;

    // 创建人
    private String createUser;

    // 更新时间
    private Date updateTime;

    // 更新人
    private String updateUser;

    // 供应商ID
    private String companyId;

    // 供应商编码
    private String companyCode;

    // 供应商SAPCODE
    private String companySapCode;

    // 供应商描述
    private String companyName;

    // 供应商物料类型
    private String companyMaterialType;

    // SQE工号
    private String sqeId;

    // SQE姓名
    private String sqe;

    // 状态
    private Long status;

    // 零部件图号
    private String componentNo;

    // 零部件描述
    private String componentName;

    // 零部件涉及的变更内容
    private String cnContent;

    // 零部件涉及的变更类型
    @JsonSerialize(using = ArraryJsonSerializer.class)
    @JsonDeserialize(using = ArraryJsonDeSerializer.class)
    private String cnType;

    // 预计导入时间
    private Date planTime;

    // 实际导入时间
    private Date performTime;

    //PPAPPosted打印并归档完毕,是否提交了报告
    private Long havePpap;

    //NoticeSent发布完毕,是否签退变更通知书
    private Long haveNotice;

    //NPIClosed关闭
    private Long haveFinish;

    // 年份
    private String year;

    //操作日志
    @JsonSerialize(using = ArraryJsonSerializer.class)
    @JsonDeserialize(using = ArraryJsonDeSerializer.class)
    private String optlog;

    //工作流id
    private String startOA;

    private String leaderId;

    private String leaderName;

    /**
     * Codes run 0 to 5, but the same names carry other codes in FourMCNBody.Status: PUR_CONFIRM is
     * 3 here and 2 there, REFUSE is 2 here and 4 there, SUP_CONFIRM is 4 here and 3 there. A
     * status value must be decoded with the enum of the class that holds it.
     */
    public enum Status {
        NOT_SEND (0,"待对策（未提交时）"),
        CLOSE (1,"关闭"),
        REFUSE (2,"拒绝(不同意)"),
        PUR_CONFIRM (3,"待采购方确认"),
        SUP_CONFIRM (4,"待供方确认"),
    	WAIT_REPLY (5,"申请已受理");

        /**
         * A long so it can be compared with the unboxed status field. The enum has no lookup by
         * code, so finding the constant for a stored value means scanning values() for a matching
         * code.
         */
        public final long code;
        public final String desc;
        private Status(long code,String desc){
            this.code = code;
            this.desc = desc;
        }
    }

    /**
     * Kept fixed so that adding fields leaves the serialized class id unchanged. Changing it makes
     * earlier serialized heads fail to load.
     */
    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyMaterialType() {
        return companyMaterialType;
    }

    public void setCompanyMaterialType(String companyMaterialType) {
        this.companyMaterialType = companyMaterialType;
    }

    public String getSqeId() {
        return sqeId;
    }

    public void setSqeId(String sqeId) {
        this.sqeId = sqeId;
    }

    public String getSqe() {
        return sqe;
    }

    public void setSqe(String sqe) {
        this.sqe = sqe;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public String getComponentNo() {
        return componentNo;
    }

    public void setComponentNo(String componentNo) {
        this.componentNo = componentNo;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getCnContent() {
        return cnContent;
    }

    public void setCnContent(String cnContent) {
        this.cnContent = cnContent;
    }

    /**
     * Returns the change types as the JSON array text stored by ArraryJsonDeSerializer. An input
     * array of the strings A and B is held as ["A","B"], not as a list.
     */
    public String getCnType() {
        return cnType;
    }

    /**
     * The text is stored as given, with no check that it is a JSON array.
     */
    public void setCnType(String cnType) {
        this.cnType = cnType;
    }

    public Date getPlanTime() {
        return planTime;
    }

    public void setPlanTime(Date planTime) {
        this.planTime = planTime;
    }

    public Date getPerformTime() {
        return performTime;
    }

    public void setPerformTime(Date performTime) {
        this.performTime = performTime;
    }

    public Long getHavePpap() {
        return havePpap;
    }

    public void setHavePpap(Long havePpap) {
        this.havePpap = havePpap;
    }

    public Long getHaveNotice() {
        return haveNotice;
    }

    public void setHaveNotice(Long haveNotice) {
        this.haveNotice = haveNotice;
    }

    public Long getHaveFinish() {
        return haveFinish;
    }

    public void setHaveFinish(Long haveFinish) {
        this.haveFinish = haveFinish;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Returns the log as stored JSON array text, in the same form as cnType.
     */
    public String getOptlog() {
        return optlog;
    }

    /**
     * The text is stored as given, with no check that it is a JSON array.
     */
    public void setOptlog(String optlog) {
        this.optlog = optlog;
    }

    public String getStartOA() {
        return startOA;
    }

    public void setStartOA(String startOA) {
        this.startOA = startOA;
    }

    public String getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }
}
