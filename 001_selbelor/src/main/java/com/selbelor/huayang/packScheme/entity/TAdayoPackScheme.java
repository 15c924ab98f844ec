/*
 * Holds one packaging-scheme record as a mutable JavaBean: identity and numbering fields, supplier
 * and company details, free-text packaging descriptions with attachment fields, sign-offs with
 * their dates, part, inner pack, outer pack and pallet measurements, and audit data. Each private
 * field has a plain getter and setter pair that neither validates, converts nor copies, so the
 * object holds exactly what its last caller put in. The storage table name starts at the MAIN
 * entry of PackSchemeTableNameEnum and can be switched per instance. Child rows travel with the
 * head record in detailList. Six attachment fields go through custom Jackson serializer and
 * deserializer classes, so their JSON form is decided by those classes while the Java side keeps a
 * plain String.
 */
package com.selbelor.huayang.packScheme.entity;

import com.selbelor.huayang.fourM.serializer.ArraryJsonDeSerializer;
import com.selbelor.huayang.fourM.serializer.ArraryJsonSerializer;
import com.selbelor.huayang.packScheme.Enum.PackSchemeTableNameEnum;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of a whole record also writes every field it
 * references, including each element of detailList, and that element type must itself be
 * serializable for the write to succeed.
 */
public class TAdayoPackScheme implements Serializable{
	
	
	/**
	 * 包装方案编号生成流水号增加序号的get set方法
	 */
	private String sequence;

	/**
	 * Keeps the serial-number increment as a String, while TAdayoPackSchemeSequence keeps its
	 * counter as a Long, so moving a value between the two needs an explicit conversion; it is
	 * null until set.
	 */
	public String getSequence() {
		return sequence;
	}

	/**
	 * Stores the value as given with no format or length check, so whatever the caller passes is
	 * exactly what a later step reads back.
	 */
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	
	/**
	 * 动态表名
	 */
	private String tableName = PackSchemeTableNameEnum.MAIN.getTableName();

	/**
	 * Returns the table name chosen for this instance; unless setTableName was called, it is the
	 * value PackSchemeTableNameEnum.MAIN.getTableName() returned when the field initializer ran
	 * during construction, evaluated once per object.
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * Overrides the default table for this instance only; passing null replaces the MAIN default
	 * with null rather than restoring it, because nothing here falls back to the enum value.
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	
	/**
	 * 主表对应的从表对象
	 */
	private List<TAdayoPackSchemeDetails> detailList;
	

	/**
	 * Returns the very list stored by setDetailList, not a copy, so adding or removing rows
	 * through either reference is visible through the other; it is null when no detail rows were
	 * attached.
	 */
	public List<TAdayoPackSchemeDetails> getDetailList() {
		return detailList;
	}

	/**
	 * Keeps the caller's list reference as is; the child rows are not linked back to this head
	 * record here, so any key they must share with it has to be set on each row separately.
	 */
	public void setDetailList(List<TAdayoPackSchemeDetails> detailList) {
		this.detailList = detailList;
	}

	/**
	 * 系统主键
	 */
    private String id;
    
    /**
     * 包装方案编号
     */
    private String schemeNo;
    
    /**
     * 单据状态 0-临时保存；1-待供应商确认；2-待供应商/商务确认；3-待物流/质量/技术确认；4-待商务确认；5-通过/驳回；
     */
    private Long billStatus;
    
    /**
     * 本厂物料编号
     */
    private String adayoMaterial;
    
    /**
     * 供应商编号
     */
    private String supMaterial;
    
    /**
     * 零件名称
     */
    private String materialName;
    
    /**
     * 零件描述
     */
    private String materialDes;
    
    /**
     * 出具EXCEL文件ID
     */
    private String excelFile;
    
    /**
     * 使用车型    
     */
    private String useModel;
    
    /**
     * 公司ID
     */
    private String comapnyId;
    
    /**
     * 公司SAP编号
     */
    private String companySapCode;
    
    /**
     * 公司简称
     */
    private String companyName;
    
    /**
     * 公司编码
     */
    private String companyCode;  
    
    
    /**
     * 供应商生产地址
     */
    private String productAddress;    
    
    /**
     * 送货方式
     */
    private String arrivalMode;     
    
    /**
     * 运输方式
     */
    private String trafficMode; 
    
    /**
     * 填写人
     */
    private String editUser;
    
    /**
     * 联系方式
     */
    private String phone;
    
    /**
     * 邮箱
     */
    private String email;
    
    /**
     * 传真
     */
    
    private String fax;      
    
    /**
     * 包装方式
     */
    private String packMode;
    
    /**
     * 零件描述
     */
    private String part;
    
    /**
     * 零件描述附件
     */
    @JsonSerialize(using = ArraryJsonSerializer.class)
	@JsonDeserialize(using = ArraryJsonDeSerializer.class)
    private String partFile;
    
    /**
     * 内包装层说明
     */
    private String innerLay;
    
    /**
     * 内包装层说明附件
     */
    @JsonSerialize(using = ArraryJsonSerializer.class)
	@JsonDeserialize(using = ArraryJsonDeSerializer.class)
    private String innerLayFile;
    
    /**
     * 保护措施
     */
    private String preventiveMeasure;
    
    /**
     * 保护措施附件
     */
    @JsonSerialize(using = ArraryJsonSerializer.class)
	@JsonDeserialize(using = ArraryJsonDeSerializer.class)
    private String preventiveMeasureFile;
    
    /**
     * 包装状态说明
     */
    private String packStatus;
    
    /**
     * 包装状态说明附件
     */
    @JsonSerialize(using = ArraryJsonSerializer.class)
	@JsonDeserialize(using = ArraryJsonDeSerializer.class)
    private String packStatusFile;
    
    /**
     * 包装标签
     */
    private String tag;
    
    /**
     * 包装标签附件
     */
    @JsonSerialize(using = ArraryJsonSerializer.class)
	@JsonDeserialize(using = ArraryJsonDeSerializer.class)
    private String tagFile;
    
    /**
     * 最终目的地包装方式
     */
    private String finalPack;
    
    /**
     * 最终目的地包装方式附件
     */
    @JsonSerialize(using = ArraryJsonSerializer.class)
	@JsonDeserialize(using = ArraryJsonDeSerializer.class)
    private String finalPackFile;
    
    /**
     * 后续包装变更 默认选项[是/否]
     */
    private String packChange;
    
    /**
     * 后续包装变更说明
     */
    private String packChangeExplain;
    
    /**
     * 供应商签字无商务
     */
    private String supSign;
    
    /**
     * 物流签字
     */
    private String logisticsSign;

    /**
     * 质量签字
     */
    private String qualitySign;
    
    /**
     * ESD签字
     */
    private String esdSign;
    
    /**
     * 技术签字
     */
    private String technicalSign;

    /**
     * 仓库签字
     */
    private String warehouseSign;
    
    /**
     * SUPDEV签字
     */
    private String supdevSign;

    /**
     * 供应商签字日期无商务
     */
    private Date supSignDate;

    /**
     * 物流签字日期
     */
    private Date logisticsSignDate;
    
    /**
     * 质量签字日期
     */
    private Date qualitySignDate;
    
    /**
     * ESD签字日期
     */
    private Date esdSignDate;
    
    /**
     * 技术签字日期
     */
    private Date technicalSignDate;
    
    /**
     * 仓库签字日期
     */
    private Date warehouseSignDate;
    
    /**
     * SUPDEV签字日期
     */
    private Date supdevSignDate;
    
    /**
     * 零件长度
     */
    private String materialLength;
    
    /**
     * 零件宽度
     */
    private String materialWidth;
    
    /**
     * 零件高度
     */
    private String materialHeight;
    
    /**
     * 重量
     */
    private String materialWeight;
    
    /**
     * 内包装类型
     */
    private String innerPackType;
    
    /**
     * 内包装长(mm)
     */
    private String innerPackLength;
    
    /**
     * 内包装宽(mm)
     */
    private String innerPackWidth;
    
    /**
     * 内包装高(mm)
     */
    private String innerPackHeight;
    
    /**
     * 数量
     */
    private String innerPackQuantity;
    
    /**
     * 内包装重量(当后期第2点变更后，该处可为内包装与承载工具重量合计 Kg)
     */
    private String innerPackWeight;
    
    /**
     * 外箱类型
     */
    private String outerPackType;
    
    /**
     * 外包装长(mm)
     */
    private String outerPackLength;
    
    /**
     * 外包装宽(mm)
     */
    private String outerPackWidth;
    
    /**
     * 外包装高(mm)
     */
    private String outerPackHeight;
    
    /**
     * 外包装数量
     */
    private String outerPackQuantity;
    
    /**
     * 外包装重量(当后期第2点变更后，该处可为内包装与承载工具重量合计 Kg)
     */
    private String outerPackWeight;
    
    /**
     * @棧板长(mm)
     */
    private String palletLength;
    
    /**
     * @棧板宽(mm)
     */
    private String palletWidth;
    
    /**
     * @棧板高(mm)
     */
    private String palletHeight;
    
    /**
     * @棧板一层装载数
     */
    private String palletEachLayer;
    
    /**
     * @棧板层数
     */
    private String palletLayer;
    
    /**
     * @棧板数量
     */
    private String palletQuantity;
    
    /**
     * 托盘重量(当后期第2点变更后，该处可为托盘与单个包装上物料重量合计 Kg)
     */
    private String palletWeight;
    
    /**
     * 是否启用（1，启用；0，不启用;）
     */
    private Short isEnable;
    
    /**
     *   版本号
     */
    private String version;
    
    /**
     * 确认日期
     */
    private Date comfirmDate;
    
    /**
     * 提交日期
     */
    private Date commitDate;
    
    /**
     * 审批流程编号
     */
    private String approveflowid;
    
    /**
     * 创建日期
     */
    private Date createDate;
    
    /**
     * 更新日期
     */
    private Date updateDate;

    /**
     * 创建人
     */
    private String createUser;

    /**
     * 更新人
     */
    private String updateUser;
    
    /**
     * 交付检查要点
     */
    private String deliveryCheckItem;
    
    /**
     * 最大限高
     */
    private String limitHeight;
    
    /**
     * 温度范围
     */
    private String temperature;
    
    /**
     * 湿度范围
     */
    private String humidity;
    
    /**
     * 防静电等级
     */
    private String antiStatic;
    
    /**
     * 是否带有ROHS环保标签
     */
    private String rohsTag;
    
    /**
     * 完结日期
     */
    private Date finishDate;
    
    /**
     * 备注
     */
    private String remarks;

	/**
	 * The primary key is a String that nothing in this class generates, so it stays null until a
	 * caller sets it.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The scheme number is kept apart from id and from sequence; nothing in this class derives any
	 * of the three from the others.
	 */
	public String getSchemeNo() {
		return schemeNo;
	}

	public void setSchemeNo(String schemeNo) {
		this.schemeNo = schemeNo;
	}

	/**
	 * The status code is a Long; its field documentation lists 0 through 5, but it can be null
	 * before being set, so unboxing it to a long or comparing it with a primitive without a null
	 * check throws NullPointerException.
	 */
	public Long getBillStatus() {
		return billStatus;
	}

	/**
	 * Any Long is accepted, so a value such as 7 or -1 would be stored unchanged; the listed
	 * status range holds only if callers keep to it.
	 */
	public void setBillStatus(Long billStatus) {
		this.billStatus = billStatus;
	}

	/**
	 * Per its field comment this holds an identifier for the issued Excel file, a String reference
	 * rather than the file content.
	 */
	public String getExcelFile() {
		return excelFile;
	}

	public void setExcelFile(String excelFile) {
		this.excelFile = excelFile;
	}

	/**
	 * The own-plant material number and supMaterial are separate Strings; nothing here ties one to
	 * the other or checks that both are present.
	 */
	public String getAdayoMaterial() {
		return adayoMaterial;
	}

	public void setAdayoMaterial(String adayoMaterial) {
		this.adayoMaterial = adayoMaterial;
	}

	public String getSupMaterial() {
		return supMaterial;
	}

	public void setSupMaterial(String supMaterial) {
		this.supMaterial = supMaterial;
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

	public String getUseModel() {
		return useModel;
	}

	public void setUseModel(String useModel) {
		this.useModel = useModel;
	}

	/**
	 * The bean property name comes from these accessor names, so JavaBeans and Jackson binding see
	 * it as comapnyId; renaming these methods renames the property for every mapping and JSON
	 * payload that uses it.
	 */
	public String getComapnyId() {
		return comapnyId;
	}

	public void setComapnyId(String comapnyId) {
		this.comapnyId = comapnyId;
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

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	/**
	 * Address, delivery mode and transport mode are free text, so there is no fixed set of values
	 * to compare against.
	 */
	public String getProductAddress() {
		return productAddress;
	}

	public void setProductAddress(String productAddress) {
		this.productAddress = productAddress;
	}

	public String getArrivalMode() {
		return arrivalMode;
	}

	public void setArrivalMode(String arrivalMode) {
		this.arrivalMode = arrivalMode;
	}

	public String getTrafficMode() {
		return trafficMode;
	}

	public void setTrafficMode(String trafficMode) {
		this.trafficMode = trafficMode;
	}

	public String getEditUser() {
		return editUser;
	}

	public void setEditUser(String editUser) {
		this.editUser = editUser;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getPackMode() {
		return packMode;
	}

	public void setPackMode(String packMode) {
		this.packMode = packMode;
	}

	public String getPart() {
		return part;
	}

	public void setPart(String part) {
		this.part = part;
	}

	/**
	 * The custom serializer and deserializer sit on the field; Jackson merges field annotations
	 * with the getter and setter of the same property, so JSON written from or read into this pair
	 * passes through those classes, while in Java the value stays a String.
	 */
	public String getPartFile() {
		return partFile;
	}

	public void setPartFile(String partFile) {
		this.partFile = partFile;
	}

	public String getInnerLay() {
		return innerLay;
	}

	public void setInnerLay(String innerLay) {
		this.innerLay = innerLay;
	}

	/**
	 * The same custom JSON handling as partFile applies to this attachment field.
	 */
	public String getInnerLayFile() {
		return innerLayFile;
	}

	public void setInnerLayFile(String innerLayFile) {
		this.innerLayFile = innerLayFile;
	}

	public String getPreventiveMeasure() {
		return preventiveMeasure;
	}

	public void setPreventiveMeasure(String preventiveMeasure) {
		this.preventiveMeasure = preventiveMeasure;
	}

	/**
	 * This attachment field also goes through the custom JSON serializer and deserializer declared
	 * on its field.
	 */
	public String getPreventiveMeasureFile() {
		return preventiveMeasureFile;
	}

	public void setPreventiveMeasureFile(String preventiveMeasureFile) {
		this.preventiveMeasureFile = preventiveMeasureFile;
	}

	public String getPackStatus() {
		return packStatus;
	}

	public void setPackStatus(String packStatus) {
		this.packStatus = packStatus;
	}

	/**
	 * The same custom JSON handling applies here; the plain getter and setter do no conversion
	 * themselves.
	 */
	public String getPackStatusFile() {
		return packStatusFile;
	}

	public void setPackStatusFile(String packStatusFile) {
		this.packStatusFile = packStatusFile;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * The label attachment uses the same custom JSON handling as the other attachment fields.
	 */
	public String getTagFile() {
		return tagFile;
	}

	public void setTagFile(String tagFile) {
		this.tagFile = tagFile;
	}

	public String getFinalPack() {
		return finalPack;
	}

	public void setFinalPack(String finalPack) {
		this.finalPack = finalPack;
	}

	/**
	 * This is the last of the six attachment fields that use the custom JSON serializer and
	 * deserializer.
	 */
	public String getFinalPackFile() {
		return finalPackFile;
	}

	public void setFinalPackFile(String finalPackFile) {
		this.finalPackFile = finalPackFile;
	}

	/**
	 * A yes/no choice according to its field comment, but stored as free text, so comparisons have
	 * to match the exact stored string and handle null.
	 */
	public String getPackChange() {
		return packChange;
	}

	public void setPackChange(String packChange) {
		this.packChange = packChange;
	}

	public String getPackChangeExplain() {
		return packChangeExplain;
	}

	public void setPackChangeExplain(String packChangeExplain) {
		this.packChangeExplain = packChangeExplain;
	}

	/**
	 * Sign-off fields pair with a Date field, for example supSign with supSignDate; setting one
	 * never sets the other, so callers must update both for the pair to stay consistent.
	 */
	public String getSupSign() {
		return supSign;
	}

	public void setSupSign(String supSign) {
		this.supSign = supSign;
	}

	public String getLogisticsSign() {
		return logisticsSign;
	}

	public void setLogisticsSign(String logisticsSign) {
		this.logisticsSign = logisticsSign;
	}

	public String getQualitySign() {
		return qualitySign;
	}

	public void setQualitySign(String qualitySign) {
		this.qualitySign = qualitySign;
	}

	
	
	public String getTechnicalSign() {
		return technicalSign;
	}

	public void setTechnicalSign(String technicalSign) {
		this.technicalSign = technicalSign;
	}

	public String getWarehouseSign() {
		return warehouseSign;
	}

	public void setWarehouseSign(String warehouseSign) {
		this.warehouseSign = warehouseSign;
	}

	/**
	 * Date is mutable and is returned by reference, so changing the returned object also changes
	 * the date stored in this record.
	 */
	public Date getSupSignDate() {
		return supSignDate;
	}

	/**
	 * Keeps the caller's Date instance, so later changes the caller makes to that object also show
	 * up here.
	 */
	public void setSupSignDate(Date supSignDate) {
		this.supSignDate = supSignDate;
	}

	public Date getLogisticsSignDate() {
		return logisticsSignDate;
	}

	public void setLogisticsSignDate(Date logisticsSignDate) {
		this.logisticsSignDate = logisticsSignDate;
	}

	public Date getQualitySignDate() {
		return qualitySignDate;
	}

	public void setQualitySignDate(Date qualitySignDate) {
		this.qualitySignDate = qualitySignDate;
	}

	public Date getTechnicalSignDate() {
		return technicalSignDate;
	}

	public void setTechnicalSignDate(Date technicalSignDate) {
		this.technicalSignDate = technicalSignDate;
	}

	public Date getWarehouseSignDate() {
		return warehouseSignDate;
	}

	public void setWarehouseSignDate(Date warehouseSignDate) {
		this.warehouseSignDate = warehouseSignDate;
	} 
	
	
	/**
	 * Dimensions and weights are Strings stored as typed, for example "120" or "12.5", with no
	 * unit conversion; any arithmetic such as a volume must parse them first and handle null or
	 * non-numeric text.
	 */
	public String getMaterialLength() {
		return materialLength;
	}

	public void setMaterialLength(String materialLength) {
		this.materialLength = materialLength;
	}

	public String getMaterialWidth() {
		return materialWidth;
	}

	public void setMaterialWidth(String materialWidth) {
		this.materialWidth = materialWidth;
	}

	public String getMaterialHeight() {
		return materialHeight;
	}

	public void setMaterialHeight(String materialHeight) {
		this.materialHeight = materialHeight;
	}

	public String getMaterialWeight() {
		return materialWeight;
	}

	public void setMaterialWeight(String materialWeight) {
		this.materialWeight = materialWeight;
	}

	/**
	 * The inner-pack type is free text; nothing here checks it against the inner-pack dimensions
	 * that follow.
	 */
	public String getInnerPackType() {
		return innerPackType;
	}

	public void setInnerPackType(String innerPackType) {
		this.innerPackType = innerPackType;
	}

	public String getInnerPackLength() {
		return innerPackLength;
	}

	public void setInnerPackLength(String innerPackLength) {
		this.innerPackLength = innerPackLength;
	}

	public String getInnerPackWidth() {
		return innerPackWidth;
	}

	public void setInnerPackWidth(String innerPackWidth) {
		this.innerPackWidth = innerPackWidth;
	}

	public String getInnerPackHeight() {
		return innerPackHeight;
	}

	public void setInnerPackHeight(String innerPackHeight) {
		this.innerPackHeight = innerPackHeight;
	}

	/**
	 * The quantity is also a String, so a count such as "50" must be parsed before it is used in
	 * any calculation.
	 */
	public String getInnerPackQuantity() {
		return innerPackQuantity;
	}

	public void setInnerPackQuantity(String innerPackQuantity) {
		this.innerPackQuantity = innerPackQuantity;
	}

	public String getInnerPackWeight() {
		return innerPackWeight;
	}

	public void setInnerPackWeight(String innerPackWeight) {
		this.innerPackWeight = innerPackWeight;
	}

	/**
	 * The outer-pack fields mirror the inner-pack ones, but this class relates neither set of
	 * sizes or quantities to the other.
	 */
	public String getOuterPackType() {
		return outerPackType;
	}

	public void setOuterPackType(String outerPackType) {
		this.outerPackType = outerPackType;
	}

	public String getOuterPackLength() {
		return outerPackLength;
	}

	public void setOuterPackLength(String outerPackLength) {
		this.outerPackLength = outerPackLength;
	}

	public String getOuterPackWidth() {
		return outerPackWidth;
	}

	public void setOuterPackWidth(String outerPackWidth) {
		this.outerPackWidth = outerPackWidth;
	}

	public String getOuterPackHeight() {
		return outerPackHeight;
	}

	public void setOuterPackHeight(String outerPackHeight) {
		this.outerPackHeight = outerPackHeight;
	}

	public String getOuterPackQuantity() {
		return outerPackQuantity;
	}

	public void setOuterPackQuantity(String outerPackQuantity) {
		this.outerPackQuantity = outerPackQuantity;
	}

	public String getOuterPackWeight() {
		return outerPackWeight;
	}

	public void setOuterPackWeight(String outerPackWeight) {
		this.outerPackWeight = outerPackWeight;
	}

	public String getPalletLength() {
		return palletLength;
	}

	public void setPalletLength(String palletLength) {
		this.palletLength = palletLength;
	}

	public String getPalletWidth() {
		return palletWidth;
	}

	public void setPalletWidth(String palletWidth) {
		this.palletWidth = palletWidth;
	}

	public String getPalletHeight() {
		return palletHeight;
	}

	public void setPalletHeight(String palletHeight) {
		this.palletHeight = palletHeight;
	}

	/**
	 * The per-layer load and the number of layers are stored independently; this class derives no
	 * total from them, so a product such as 4 × 3 = 12 has to be computed by the caller after
	 * parsing both Strings.
	 */
	public String getPalletEachLayer() {
		return palletEachLayer;
	}

	public void setPalletEachLayer(String palletEachLayer) {
		this.palletEachLayer = palletEachLayer;
	}

	public String getPalletLayer() {
		return palletLayer;
	}

	public void setPalletLayer(String palletLayer) {
		this.palletLayer = palletLayer;
	}

	/**
	 * The pallet count is kept on its own and is not calculated from the layer fields above.
	 */
	public String getPalletQuantity() {
		return palletQuantity;
	}

	public void setPalletQuantity(String palletQuantity) {
		this.palletQuantity = palletQuantity;
	}

	public String getPalletWeight() {
		return palletWeight;
	}

	public void setPalletWeight(String palletWeight) {
		this.palletWeight = palletWeight;
	}

	/**
	 * A Short flag, 1 for enabled and 0 for not, according to its field comment; it is null before
	 * being set, so unboxing it without a guard throws NullPointerException.
	 */
	public Short getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Short isEnable) {
		this.isEnable = isEnable;
	}

	/**
	 * The version is a free-form String, so comparing two versions compares text, not numbers; for
	 * example "10" sorts before "9".
	 */
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * This property is also exposed under its spelling as written, comfirmDate, so any binding
	 * must use that exact name.
	 */
	public Date getComfirmDate() {
		return comfirmDate;
	}

	public void setComfirmDate(Date comfirmDate) {
		this.comfirmDate = comfirmDate;
	}

	public Date getCommitDate() {
		return commitDate;
	}

	public void setCommitDate(Date commitDate) {
		this.commitDate = commitDate;
	}

	/**
	 * This property name is all lower case, approveflowid, because it comes from these accessor
	 * names; JSON keys and mappings must match it exactly.
	 */
	public String getApproveflowid() {
		return approveflowid;
	}

	public void setApproveflowid(String approveflowid) {
		this.approveflowid = approveflowid;
	}

	/**
	 * The audit dates and users are not filled in by this class; whoever builds the record decides
	 * createDate, updateDate and the matching user names.
	 */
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

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}


	public String getDeliveryCheckItem() {
		return deliveryCheckItem;
	}

	public void setDeliveryCheckItem(String deliveryCheckItem) {
		this.deliveryCheckItem = deliveryCheckItem;
	}

	/**
	 * The height limit, temperature and humidity ranges are each a single String, so a range such
	 * as a lower and an upper bound is kept as one text value, not as two numbers.
	 */
	public String getLimitHeight() {
		return limitHeight;
	}

	public void setLimitHeight(String limitHeight) {
		this.limitHeight = limitHeight;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getAntiStatic() {
		return antiStatic;
	}

	public void setAntiStatic(String antiStatic) {
		this.antiStatic = antiStatic;
	}

	/**
	 * A yes or no answer about the RoHS label, kept as text like packChange, so the stored wording
	 * must be matched exactly.
	 */
	public String getRohsTag() {
		return rohsTag;
	}

	public void setRohsTag(String rohsTag) {
		this.rohsTag = rohsTag;
	}

	/**
	 * The ESD and SUPDEV sign-off accessors come after the other sign fields but follow the same
	 * pairing with their date fields.
	 */
	public String getEsdSign() {
		return esdSign;
	}

	public void setEsdSign(String esdSign) {
		this.esdSign = esdSign;
	}

	public Date getEsdSignDate() {
		return esdSignDate;
	}

	public void setEsdSignDate(Date esdSignDate) {
		this.esdSignDate = esdSignDate;
	}

	public String getSupdevSign() {
		return supdevSign;
	}

	public void setSupdevSign(String supdevSign) {
		this.supdevSign = supdevSign;
	}

	public Date getSupdevSignDate() {
		return supdevSignDate;
	}

	public void setSupdevSignDate(Date supdevSignDate) {
		this.supdevSignDate = supdevSignDate;
	}

	/**
	 * The completion date is set independently of billStatus; nothing here sets it when the status
	 * changes.
	 */
	public Date getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(Date finishDate) {
		this.finishDate = finishDate;
	}

	/**
	 * Free-text remarks with no length check here.
	 */
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

 

}
