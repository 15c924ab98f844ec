/*
 * Serializable data holder for one line of a 4M change record, tied to its head through headId.
 * uploadFile is converted to and from JSON by the upload support serializers. optlog uses the
 * array serializers, which store an incoming JSON array as its text. The nested Status enum lists
 * the codes kept in the Long status field. isDelable, operatorable and level1 are Longs whose
 * encoding is not shown.
 */
package com.selbelor.huayang.fourMCN.pojo;

import com.selbelor.base.file.utils.UploadSupportJsonDeserializer;
import com.selbelor.base.file.utils.UploadSupportJsonSerializer;
import com.selbelor.huayang.fourM.serializer.ArraryJsonDeSerializer;
import com.selbelor.huayang.fourM.serializer.ArraryJsonSerializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.Date;

public class FourMCNBody implements Serializable {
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

    // 抬头ID
    private String headId;

    // 上传功能
    @JsonSerialize(using = UploadSupportJsonSerializer.class)
    @JsonDeserialize(using = UploadSupportJsonDeserializer.class)
    private String uploadFile;

    // 状态
    private Long status;

    // 出参序号
    private Long outIndex;

    //出参名称
    private String outName;

    //备注
    private String outExplain;

    // 默认出参，不可删除
    private Long isDelable;

    // 默认出参，不可选
    private Long operatorable;

    // 默认显示1级目录
    private Long level1;

    // 对策表ID
    private String confId;

    //操作日志
    @JsonSerialize(using = ArraryJsonSerializer.class)
    @JsonDeserialize(using = ArraryJsonDeSerializer.class)
    private String optlog;

    /**
     * Codes run 0 to 5 in declaration order, so ordinal() equals code here, but stored values
     * should be matched on code. These codes differ from FourMCNHead.Status for the same names:
     * PUR_CONFIRM is 2 here and 3 there.
     */
    public enum Status {
        NOT_SEND (0,"待对策（未提交时）"),
        CLOSE (1,"关闭"),
        PUR_CONFIRM (2,"待采购方确认"),
        SUP_CONFIRM (3,"待供方确认(驳回)"),
        REFUSE (4,"拒绝"),
        PUR_OPT (5,"采购操作");
        /**
         * A long so it can be compared with the unboxed status field, as in status.longValue() ==
         * CLOSE.code. A null status throws on unboxing.
         */
        public final long code;
        public final String desc;
        private Status(long code,String desc){
            this.code = code;
            this.desc = desc;
        }
    }

    /**
     * Kept fixed so that adding fields does not change the serialized class id. Changing it makes
     * previously serialized instances fail to load.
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

    public String getHeadId() {
        return headId;
    }

    public void setHeadId(String headId) {
        this.headId = headId;
    }

    public String getUploadFile() {
        return uploadFile;
    }

    /**
     * Stores the value as given. Its JSON form comes from the upload support serializers, not the
     * array serializers used for optlog.
     */
    public void setUploadFile(String uploadFile) {
        this.uploadFile = uploadFile;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public Long getOutIndex() {
        return outIndex;
    }

    public void setOutIndex(Long outIndex) {
        this.outIndex = outIndex;
    }

    public String getOutName() {
        return outName;
    }

    public void setOutName(String outName) {
        this.outName = outName;
    }

    public String getOutExplain() {
        return outExplain;
    }

    public void setOutExplain(String outExplain) {
        this.outExplain = outExplain;
    }

    public Long getIsDelable() {
        return isDelable;
    }

    public void setIsDelable(Long isDelable) {
        this.isDelable = isDelable;
    }

    public Long getOperatorable() {
        return operatorable;
    }

    public void setOperatorable(Long operatorable) {
        this.operatorable = operatorable;
    }

    public Long getLevel1() {
        return level1;
    }

    public void setLevel1(Long level1) {
        this.level1 = level1;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    /**
     * Returns the log as the JSON array text held in the field, not as a parsed list.
     */
    public String getOptlog() {
        return optlog;
    }

    /**
     * No check is made that the text is a JSON array.
     */
    public void setOptlog(String optlog) {
        this.optlog = optlog;
    }
}
