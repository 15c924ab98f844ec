/*
 * Serializable data object for one body row of a PPAP record. It holds audit fields, a head id, an
 * uploaded-file string, several Long flags, output index, name and explanation, an operation log,
 * a real finish date, a config id and a level tag. Accessors pass values straight through, so Date
 * fields are shared by reference with the caller. The nested IsSend enum lists numeric send and
 * countermeasure states with descriptions, but nothing in this class ties the isSend field to it.
 */
package com.selbelor.huayang.ppap.pojo.DO;

import com.selbelor.base.file.utils.UploadSupportJsonDeserializer;
import com.selbelor.base.file.utils.UploadSupportJsonSerializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.Date;

public class PPAPBodyDO implements Serializable {
    private String id;

    private Date createTime;

    private String createUser;

    private Date updateTime;

    private String updateUser;

    private String headId;

    /**
     * The custom Jackson serializer and deserializer decide how uploadFile appears in JSON, so its
     * JSON form can differ from the raw string kept in the field.
     */
    @JsonSerialize(using = UploadSupportJsonSerializer.class)
    @JsonDeserialize(using = UploadSupportJsonDeserializer.class)
    private String uploadFile;

    /**
     * All flags here are boxed Long values, so any of them can be null, and unboxing a null flag,
     * for example in a comparison with a primitive, throws NullPointerException.
     */
    private Long isFinish;

    private Long isSend;

    private Long isDelable;

    private Long operatorable;

    private Long outIndex;

    private String outName;

    private String outExplain;

    private String optlog;

    private Date finishRealDate;

    private String confId;

    private Long levelTag;

    private static final long serialVersionUID = 1L;

    /**
     * Codes run from 0 to 4 with no gaps. The code is an int while the isSend field is a Long, so
     * a check needs a null test first; for example, getIsSend() != null && getIsSend() ==
     * IsSend.SENT.code unboxes 2L and compares it with 2.
     */
    public enum IsSend {

        /**
         * The description holds two states separated by a vertical bar: not sent, and no
         * countermeasure yet.
         */
        NOT_SEND(0, "未发送|未对策"),
        COMPLETED(1, "对策完成"),
        SENT(2, "已发送|对策中"),
        RE_SENT(3, "重新对策中"),
        SUBMITTED(4, "已提交");

        /**
         * These are public final fields, read directly. The enum has no getters and no lookup from
         * a code back to its constant.
         */
        public final int code;
        public final String desc;

        IsSend(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }
    }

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

    public void setUploadFile(String uploadFile) {
        this.uploadFile = uploadFile;
    }

    public Long getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(Long isFinish) {
        this.isFinish = isFinish;
    }

    public Long getIsSend() {
        return isSend;
    }

    public void setIsSend(Long isSend) {
        this.isSend = isSend;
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

    public String getOptlog() {
        return optlog;
    }

    public void setOptlog(String optlog) {
        this.optlog = optlog;
    }

    public Date getFinishRealDate() {
        return finishRealDate;
    }

    public void setFinishRealDate(Date finishRealDate) {
        this.finishRealDate = finishRealDate;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public Long getLevelTag() {
        return levelTag;
    }

    public void setLevelTag(Long levelTag) {
        this.levelTag = levelTag;
    }
}
