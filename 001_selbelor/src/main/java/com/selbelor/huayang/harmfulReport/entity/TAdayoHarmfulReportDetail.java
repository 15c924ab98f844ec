/*
 * Holds one harmful-substance report row as a plain bean: bill number and status codes, the
 * company's ID and codes, the material and its raw-material source, test report data, net weight,
 * ten per-substance result fields, creation data and a reject reason. Every field is private and
 * is reached only through its getter and setter, which read or write it as is with no checks or
 * conversion. It implements Serializable, so instances can go through Java serialization.
 */
package com.selbelor.huayang.harmfulReport.entity;

import com.selbelor.base.file.utils.UploadSupportJsonDeserializer;
import com.selbelor.base.file.utils.UploadSupportJsonSerializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class TAdayoHarmfulReportDetail implements Serializable {
   /**
    * Its type matches BodyStatusDto.rejectReason, so a reason taken from that DTO can be copied in
    * directly.
    */
   private  String rejectReason;

   private String              	id                 ; // 主键
    private  String             		billNo             ;//编号
    /**
     * A Long code; BillStatusEnum.MAPPING uses Long keys, so this value looks up a label directly,
     * while a null or unknown code gets null back from the map.
     */
    private  Long  billStatus;//状态
    /**
     * Separate from billStatus; nothing in this class ties the two codes together.
     */
    private  Long reportStatus;//是否填报
   /**
    * The company is stored by ID, by name and by two separate code fields; setting one of them
    * never updates the others.
    */
   private  String     companyId          ; // 公司ID
    private  String     companyName        ; // 公司名称
    private  String     companySrmCode     ; // 公司编码SRM
    private  String     companySapCode    ; // 公司编码SAP
    private  String     materialCode        ;//材料编码
    private  String     materialName        ;//名称
    private  String     materialDes        ;//描述
    private  String     rawMaterial         ;  //原材料信息
    private  String     rawMaterialSupplier   ; // 原材料供应商
    private  String     brand         ; // 品牌
    private  String     surfaceTreatment   ; // 表面处理
    private  String     testReportCode        ;//测试报告代码
    /**
     * Only this field has custom Jackson handling: the UploadSupport serializer and deserializer
     * pair is used in place of the default String mapping, while the Java value stays a String.
     */
    @JsonSerialize(using = UploadSupportJsonSerializer.class)
    @JsonDeserialize(using = UploadSupportJsonDeserializer.class)
    private  String     testReportFile     ; // 报告附件

    /**
     * Nothing here checks that testDate comes before reportValidDate; any pair of dates, or nulls,
     * is accepted.
     */
    private  Date           testDate           ; // 化验日期
    private  String     testHouse           ; // 化验室
    /**
     * BigDecimal keeps the gram weight exact; compare values with compareTo, because equals also
     * checks scale, so 1.0 and 1.00 are not equal.
     */
    private  BigDecimal netWeight          ; // 净重(g)
    private  Date           reportValidDate    ; // 报告有效期
    /**
     * Each substance result from here down to dibp is a String, not a number, so values are stored
     * as given and must be parsed before any numeric comparison.
     */
    private  String     cb                 ; // 镉
    private  String     pb                 ; // 铅
    private  String     hg                 ; // 汞
    private  String     cr6Plus            ; // 六价铬
    private  String     pbbs               ; // 多溴联苯
    private  String     pbde               ; // 多溴联苯醚
    private  String     dbp                ; // 二丁基邻苯二甲酸酯
    private  String     bbp                ; // 邻苯二甲酸丁苄酯
    private  String     dehp               ; // 二辛基邻苯二甲酸酯
    private  String     dibp               ; // 邻苯二甲酸二异丁酯
    private  String     detail             ; // 异常描述
    /**
     * Nothing in this class fills the creation date or the creator fields; the caller must set
     * them.
     */
    private  Date    createDate         ; // 创建日期
   private  String     createUser         ; // 创建人
    private  String     createUserId       ; // 创建人Id

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public Long getBillStatus() {
        return billStatus;
    }

    /**
     * Stores any Long, including null or a code outside 0 to 5; nothing here checks it against
     * BillStatusEnum.
     */
    public void setBillStatus(Long billStatus) {
        this.billStatus = billStatus;
    }

    public Long getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(Long  reportStatus) {
        this.reportStatus = reportStatus;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanySrmCode() {
        return companySrmCode;
    }

    public void setCompanySrmCode(String companySrmCode) {
        this.companySrmCode = companySrmCode;
    }

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialDes() {
        return materialDes;
    }

    public void setMaterialDes(String materialDes) {
        this.materialDes = materialDes;
    }

    public String getRawMaterial() {
        return rawMaterial;
    }

    public void setRawMaterial(String rawMaterial) {
        this.rawMaterial = rawMaterial;
    }

    public String getRawMaterialSupplier() {
        return rawMaterialSupplier;
    }

    public void setRawMaterialSupplier(String rawMaterialSupplier) {
        this.rawMaterialSupplier = rawMaterialSupplier;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSurfaceTreatment() {
        return surfaceTreatment;
    }

    public void setSurfaceTreatment(String surfaceTreatment) {
        this.surfaceTreatment = surfaceTreatment;
    }

    public String getTestReportCode() {
        return testReportCode;
    }

    public void setTestReportCode(String testReportCode) {
        this.testReportCode = testReportCode;
    }

    public String getTestReportFile() {
        return testReportFile;
    }

    /**
     * A direct call stores the string as given; the custom deserializer runs only when Jackson
     * reads JSON, not here.
     */
    public void setTestReportFile(String testReportFile) {
        this.testReportFile = testReportFile;
    }

    /**
     * Returns the stored Date itself, so a caller that changes it also changes this object.
     */
    public Date getTestDate() {
        return testDate;
    }

    public void setTestDate(Date testDate) {
        this.testDate = testDate;
    }

    public String getTestHouse() {
        return testHouse;
    }

    public void setTestHouse(String testHouse) {
        this.testHouse = testHouse;
    }

    public BigDecimal getNetWeight() {
        return netWeight;
    }

    /**
     * Stores the value with its own scale; no rounding is applied.
     */
    public void setNetWeight(BigDecimal netWeight) {
        this.netWeight = netWeight;
    }

    public Date getReportValidDate() {
        return reportValidDate;
    }

    public void setReportValidDate(Date reportValidDate) {
        this.reportValidDate = reportValidDate;
    }

    public String getCb() {
        return cb;
    }

    public void setCb(String cb) {
        this.cb = cb;
    }

    public String getPb() {
        return pb;
    }

    public void setPb(String pb) {
        this.pb = pb;
    }

    public String getHg() {
        return hg;
    }

    public void setHg(String hg) {
        this.hg = hg;
    }

    public String getCr6Plus() {
        return cr6Plus;
    }

    public void setCr6Plus(String cr6Plus) {
        this.cr6Plus = cr6Plus;
    }

    public String getPbbs() {
        return pbbs;
    }

    public void setPbbs(String pbbs) {
        this.pbbs = pbbs;
    }

    public String getPbde() {
        return pbde;
    }

    public void setPbde(String pbde) {
        this.pbde = pbde;
    }

    public String getDbp() {
        return dbp;
    }

    public void setDbp(String dbp) {
        this.dbp = dbp;
    }

    public String getBbp() {
        return bbp;
    }

    public void setBbp(String bbp) {
        this.bbp = bbp;
    }

    public String getDehp() {
        return dehp;
    }

    public void setDehp(String dehp) {
        this.dehp = dehp;
    }

    public String getDibp() {
        return dibp;
    }

    public void setDibp(String dibp) {
        this.dibp = dibp;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }


}
