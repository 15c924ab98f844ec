/*
 * Turns rows of carton and barcode data from an external system into delivery orders with packing
 * and label records, and pushes finished orders onward. autoCreateDelivery validates one batch and
 * stores every row in a staging table under a fresh uuid. It checks item codes and material rules
 * through deliveryAutoService, creates exactly one delivery order, writes a collection record,
 * outer and inner packing rows and one QR print record per carton, and then sends the order.
 * bindPackage attaches the same kind of packing data to delivery orders that already exist and
 * already carry a collection id, then sends them all in one batch. Both write methods run in one
 * transaction, so an exception thrown from either undoes its staging, packing and order changes;
 * pushOrder2OA and the two query methods work only on the DeliveryToSup table.
 */
package com.selbelor.huayang.delivery.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.material.service.SupplierMaterialService;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.delivery.NewBatchSendCommand;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.base.purchase.enumclass.MaterialItemCheckEnum;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.service.SupplierOrderItemService;
import com.selbelor.base.purchase.service.SupplierOrderService;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.delivery.aspect.DeliveryOrderServiceAspect;
import com.selbelor.huayang.delivery.dao.DeliveryAdayomMapper;
import com.selbelor.huayang.delivery.dao.DeliveryToSupMapper;
import com.selbelor.huayang.delivery.entity.DTO.DeliveryOrderAutoDTO;
import com.selbelor.huayang.delivery.entity.DeliveryAdayom;
import com.selbelor.huayang.delivery.entity.DeliveryToSup;
import com.selbelor.huayang.delivery.entity.DeliveryToSupExample;
import com.selbelor.huayang.delivery.service.DeliveryAutoService;
import com.selbelor.huayang.delivery.service.DeliveryOrderAutoService;
import com.selbelor.huayang.include.service.IncludeApprovalService;
import com.selbelor.huayang.qrcode.dao.QrcodePrintMapper;
import com.selbelor.huayang.qrcode.pojo.QrcodePrint;
import com.selbelor.huayang.scan.dao.TAdayoDeliveryCollectionDao;
import com.selbelor.huayang.scan.dao.TAdayoDeliveryPackingDao;
import com.selbelor.huayang.scan.entity.TAdayoDeliveryCollection;
import com.selbelor.huayang.scan.entity.TAdayoDeliveryPacking;
import com.selbelor.huayang.scan.entity.TAdayoDeliveryPackingExample;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class DeliveryOrderAutoServiceImpl implements DeliveryOrderAutoService {

    private static Logger logger = LoggerFactory.getLogger(DeliveryOrderAutoServiceImpl.class);

    @Resource
    SupplierMaterialService supplierMaterialService;

    @Resource
    SupplierOrderItemService supplierOrderItemService;

    @Resource
    SupplierOrderService supplierOrderService;

    @Resource
    OrderComandInvoker orderComandInvoker;

    @Resource
    CompanyService companyService;

    @Resource
    UserService userService;

    @Resource
    IncludeApprovalService approvalService;

    @Resource
    DeliveryAutoService deliveryAutoService;

    /**
     * Staging table for raw input rows; each write call tags its rows with one uuid so later
     * mapper queries and the final order-number update touch only that call's rows.
     */
    @Resource
    DeliveryAdayomMapper deliveryAdayomMapper;
    /**
     * Holds both outer carton rows (type 1) and inner barcode rows (type 0); inner rows point to
     * their carton through pid and share its collectionId.
     */
    @Resource
    TAdayoDeliveryPackingDao deliveryPackingDao;
    @Resource
    MaterialService materialService;
    /**
     * Receives one QR print record per carton, whose id is copied into the qrid of each inner row
     * of that carton.
     */
    @Resource
    QrcodePrintMapper qrcodePrintMapper;

    @Resource
    DeliveryOrderItemService deliveryOrderItemService;
    /**
     * Collection records group the packing rows of one delivery order; the order stores the id in
     * collectionId, which bindPackage later reads back from the order.
     */
    @Resource
    TAdayoDeliveryCollectionDao tAdayoDeliveryCollectionDao;
    @Resource
    DeliveryOrderService deliveryOrderService;
    /**
     * Used only in the failure path of autoCreateDelivery, to send a void request for an order
     * that already carries a sapDeliveryOrderNo.
     */
    @Resource
    DeliveryOrderServiceAspect deliveryOrderServiceAspect;

    @Resource
    DeliveryToSupMapper deliveryToSupMapper;

    /**
     * Used only by pushOrder2OA to obtain the OA id for each pending DeliveryToSup row.
     */
    @Resource
    DeliveryOrderAutoJob deliveryOrderAutoJob;

    /**
     * Validates the batch, stages it, builds one delivery order with its packing data, then sends
     * the order. Every row must carry the same COMPANY_CODE and a QTY above zero; all rows must
     * either have or lack CUSTOM_ASNNO together and share one CUSTOM_LOCATION_CODE. Validation
     * failures throw CommonException before any order exists; later failures, including a failed
     * send, roll the whole transaction back.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public DeliveryOrder autoCreateDelivery(List<DeliveryOrderAutoDTO> deliveryOrderAutoDTOS, Company purCompany, Company supCompany, User user) {
        // One uuid per call tags all staging rows, so selectMixedOutBox, selectMaterialItemByUUID
        // and updateByPrimaryKeySelectiveUUid below see only this batch.
        String uuid = UUIDGenerator.generateUUID();
        // The first row decides the company code for the whole batch; an empty list fails here
        // with IndexOutOfBoundsException before any other check.
        String companySapCode = deliveryOrderAutoDTOS.get(0).getCOMPANY_CODE();
        String orderType = null;
        // The order type comes from the first character of the code: a code starting with 1 or 3
        // yields "D", one starting with 2 or 4 yields "I", and any other first character leaves
        // orderType null so the next check rejects the batch.
        if(companySapCode.startsWith("1") || companySapCode.startsWith("3")){
            orderType = "D";
        }else if(companySapCode.startsWith("2") ||companySapCode.startsWith("4") ){
            orderType = "I";
        }
        if(StringUtils.isBlank(orderType)){
            throw new CommonException("无法识别SAP编码对应的单据类型");
        }
        // Because orderType was derived from row 0 alone, every row must share that code; two
        // distinct codes give a count of 2 and reject the batch.
        long count = deliveryOrderAutoDTOS.stream().map(DeliveryOrderAutoDTO::getCOMPANY_CODE).distinct().count();
        if(count != 1){
            throw new CommonException("SAP编码不允许多个");
        }
        // Rows whose QTY is zero or below match this filter, so a QTY of 0 is rejected along with
        // negative values; a null QTY makes compareTo throw.
        count = deliveryOrderAutoDTOS.stream().filter(item -> BigDecimal.ZERO.compareTo(item.getQTY()) >= 0).distinct().count();
        if(count > 0){
            throw new CommonException("数量不能为负数");
        }
        // Item codes missing from either lookup below are collected so the error names all of them
        // at once instead of stopping at the first.
        List<String> materialNotExists = new ArrayList<>();
        List<String> adayomeItemCodes = deliveryOrderAutoDTOS.stream().map(DeliveryOrderAutoDTO::getADAYOME_ITEM_CODE).distinct().collect(Collectors.toList());
        Map<String, SupplierMaterial> supplierMaterialMap = new HashMap<>();
        Map<String, Material> materialMap = new HashMap<>();
        // For each distinct item code, the supplier material is looked up by that code plus the
        // company code, and its first match supplies materialCode; the material table is then
        // checked for that code. Only when both exist is the pair stored and the license refresh
        // called, and these refreshes are issued before the batch can still be rejected by the
        // missing-code check.
        for(int i = 0; i < adayomeItemCodes.size(); i++){
            String adayomeItemCode = adayomeItemCodes.get(i);
            SupplierMaterialExample supplierMaterialExample = new SupplierMaterialExample();
            SupplierMaterialExample.Criteria supplierMaterialExampleCriteria = supplierMaterialExample.createCriteria();
            supplierMaterialExampleCriteria.andSupplierMaterialEqualTo(adayomeItemCode);
            supplierMaterialExampleCriteria.andCompanySapCodeEqualTo(companySapCode);
            List<SupplierMaterial> supplierMaterials = supplierMaterialService.queryAllObjByExample(supplierMaterialExample);
            if(CollectionUtils.isEmpty(supplierMaterials)){
                materialNotExists.add(adayomeItemCode);
            }else{
                supplierMaterialMap.put(adayomeItemCode, supplierMaterials.get(0));
                String materialCode = supplierMaterials.get(0).getMaterialCode();
                MaterialExample materialExample = new MaterialExample();
                MaterialExample.Criteria materialExampleCriteria = materialExample.createCriteria();
                materialExampleCriteria.andMaterialCodeEqualTo(materialCode);
                List<Material> materials = materialService.queryAllObjByExample(materialExample);
                if(CollectionUtils.isEmpty(materials)){
                    materialNotExists.add(adayomeItemCode);
                }else{
                    materialMap.put(adayomeItemCode, materials.get(0));
                    logger.info("外部系统自动创建送货单-[{}]-[{}]刷下许可数", companySapCode, materialCode);
                    approvalService.refreshLicenseBySapCodeAndMaterialCode(companySapCode, materialCode);
                }
            }
        }
        // Two unknown codes A1 and B2, for example, produce "A1,B2" followed by the fixed
        // maintenance notice.
        if(!CollectionUtils.isEmpty(materialNotExists)){
            String msg = String.join(",", materialNotExists);
            logger.info("外部系统自动创建送货单-[{}]-[{}]料号未维护,请到SRM供应商物料信息管理界面进行维护", companySapCode, msg);
            throw new CommonException(msg + "料号未维护,请到SRM供应商物料信息管理界面进行维护");
        }
        // Groups rows by CARTON_CODE, keeping input order within each carton; each key later
        // becomes one outer packing row and one QR print record.
        Map<String, List<DeliveryOrderAutoDTO>> outBoxMap = new HashMap<>();
        String firstASN = "";
        String firstLocationCode = "";
        for(int i = 0; i < deliveryOrderAutoDTOS.size(); i++){
            DeliveryOrderAutoDTO deliveryOrderAutoDTO = deliveryOrderAutoDTOS.get(i);
            if(i==0){
                // A missing ASN becomes a single space, which StringUtils.isBlank still treats as
                // blank, so the check below compares presence of an ASN, not its content.
                firstASN = StringUtils.defaultString(deliveryOrderAutoDTO.getCUSTOM_ASNNO(), " ");
                firstLocationCode = StringUtils.defaultString(deliveryOrderAutoDTO.getCUSTOM_LOCATION_CODE()," ");
            }else if(i != 0 && ((StringUtils.isBlank(firstASN) && !StringUtils.isBlank(deliveryOrderAutoDTO.getCUSTOM_ASNNO())) || (!StringUtils.isBlank(firstASN) && StringUtils.isBlank(deliveryOrderAutoDTO.getCUSTOM_ASNNO())))){
                throw new CommonException("直送理想和发中转仓请分开请求");
            }

            // The location code is compared by exact string equality against the first row's
            // value, with the same single-space default applied to both sides.
            if(i != 0 && !firstLocationCode.equals(StringUtils.defaultString(deliveryOrderAutoDTO.getCUSTOM_LOCATION_CODE(), " "))){
                throw new CommonException("理想交货地代码不一致");
            }

            // Copies every input field into a staging row tagged with this call's uuid; the
            // delivery order number is added to all of them at the end.
            DeliveryAdayom deliveryAdayom = new DeliveryAdayom();
            deliveryAdayom.setUuid(uuid);
            deliveryAdayom.setCompanyCode(deliveryOrderAutoDTO.getCOMPANY_CODE());
            deliveryAdayom.setAdayomeItemCode(deliveryOrderAutoDTO.getADAYOME_ITEM_CODE());
            deliveryAdayom.setCustomItemCode(deliveryOrderAutoDTO.getCUSTOM_ITEM_CODE());
            deliveryAdayom.setCustomAsnno(deliveryOrderAutoDTO.getCUSTOM_ASNNO());
            deliveryAdayom.setCustomAsnline(deliveryOrderAutoDTO.getCUSTOM_ASNLINE());
            deliveryAdayom.setCustomLocationCode(deliveryOrderAutoDTO.getCUSTOM_LOCATION_CODE());
            deliveryAdayom.setAdayomeShippingDate(deliveryOrderAutoDTO.getADAYOME_SHIPPING_DATE());
            deliveryAdayom.setAdayomeSapDnno(deliveryOrderAutoDTO.getADAYOME_SAP_DNNO());
            deliveryAdayom.setAdayomeSapDnline(deliveryOrderAutoDTO.getADAYOME_SAP_DNLINE());
            deliveryAdayom.setAdayomeSapWo(deliveryOrderAutoDTO.getADAYOME_SAP_WO());
            deliveryAdayom.setDateCode(deliveryOrderAutoDTO.getDATE_CODE());
            deliveryAdayom.setLineCode(deliveryOrderAutoDTO.getLINE_CODE());
            deliveryAdayom.setPalletCode(deliveryOrderAutoDTO.getPALLET_CODE());
            deliveryAdayom.setCartonCode(deliveryOrderAutoDTO.getCARTON_CODE());
            deliveryAdayom.setBarcode(deliveryOrderAutoDTO.getBARCODE());
            deliveryAdayom.setProduceDate(deliveryOrderAutoDTO.getPRODUCE_DATE());
            deliveryAdayom.setQty(deliveryOrderAutoDTO.getQTY());
            deliveryAdayom.setSver(deliveryOrderAutoDTO.getSVER());
            deliveryAdayom.setBondedFlg(deliveryOrderAutoDTO.getBONDED_FLG());
            SupplierMaterial supplierMaterial = supplierMaterialMap.get(deliveryOrderAutoDTO.getADAYOME_ITEM_CODE());
            // The map lookup cannot miss because any unmapped code already aborted the call; the
            // resolved material code is written back onto the DTO, where the packing loop's log
            // lines read it later.
            deliveryOrderAutoDTO.setFORYOU_ITEM_CODE(supplierMaterial.getMaterialCode());
            deliveryAdayom.setForyouItemCode(deliveryOrderAutoDTO.getFORYOU_ITEM_CODE());
            deliveryAdayom.setPono(deliveryOrderAutoDTO.getPONO());
            deliveryAdayom.setPoline(deliveryOrderAutoDTO.getPOLINE());
            deliveryAdayom.setLgort(deliveryOrderAutoDTO.getLGORT());
            // The staging insert must precede selectMixedOutBox and selectMaterialItemByUUID,
            // which query these rows by uuid inside the same transaction.
            deliveryAdayomMapper.insertSelective(deliveryAdayom);
            if(outBoxMap.containsKey(deliveryOrderAutoDTO.getCARTON_CODE())){
                List<DeliveryOrderAutoDTO> deliveryOrderAutoDTOS1 = outBoxMap.get(deliveryOrderAutoDTO.getCARTON_CODE());
                deliveryOrderAutoDTOS1.add(deliveryOrderAutoDTO);
            }else{
                List<DeliveryOrderAutoDTO> deliveryOrderAutoDTOS1 = new ArrayList<>();
                deliveryOrderAutoDTOS1.add(deliveryOrderAutoDTO);
                outBoxMap.put(deliveryOrderAutoDTO.getCARTON_CODE(), deliveryOrderAutoDTOS1);
            }
        }
        // The mapper returns carton codes for this uuid that the error text reports as holding
        // mixed item codes; any result rejects the batch.
        List<String> mixedOutBoxs = deliveryAdayomMapper.selectMixedOutBox(uuid);
        if(!CollectionUtils.isEmpty(mixedOutBoxs)){
            String msg = String.join(",", mixedOutBoxs);
            logger.info("外部系统自动创建送货单-[{}]-[{}]存在料号混箱,系统不允许", companySapCode,  msg);
            throw new CommonException(companySapCode + "-" + msg + "存在料号混箱,系统不允许");
        }
        // The staged rows are read back as MaterialItem objects and checked with type "D" and the
        // company code; every item whose haveError differs from the NOERROR value counts as a
        // failure.
        List<MaterialItem> materialItems = deliveryAdayomMapper.selectMaterialItemByUUID(uuid);
        List<MaterialItem> check = deliveryAutoService.checkMaterialItemNew(materialItems, "D", companySapCode);
        count = check.stream().filter(item -> item.getHaveError() != MaterialItemCheckEnum.NOERROR.getHaveError()).count();
        // Distinct error codes are turned into their check messages; a code outside ERROR1 to
        // ERROR6 adds no text but still fails the batch, because count is above zero. Several
        // items flagged with ERROR2 and ERROR5 yield exactly two messages joined by a comma.
        List<Integer> error = check.stream().filter(item -> item.getHaveError() != MaterialItemCheckEnum.NOERROR.getHaveError()).map(MaterialItem::getHaveError).distinct().collect(Collectors.toList());
        if(count > 0){
            List<String> msgError = new ArrayList<>();
            for(int i = 0;i<error.size();i++){
                if(error.get(i).equals(MaterialItemCheckEnum.ERROR1.getHaveError())){
                    msgError.add(MaterialItemCheckEnum.ERROR1.getCheckResult());
                } else if(error.get(i).equals(MaterialItemCheckEnum.ERROR2.getHaveError())) {
                    msgError.add(MaterialItemCheckEnum.ERROR2.getCheckResult());
                } else if(error.get(i).equals(MaterialItemCheckEnum.ERROR3.getHaveError())) {
                    msgError.add(MaterialItemCheckEnum.ERROR3.getCheckResult());
                } else if(error.get(i).equals(MaterialItemCheckEnum.ERROR4.getHaveError())) {
                    msgError.add(MaterialItemCheckEnum.ERROR4.getCheckResult());
                } else if(error.get(i).equals(MaterialItemCheckEnum.ERROR5.getHaveError())) {
                    msgError.add(MaterialItemCheckEnum.ERROR5.getCheckResult());
                } else if(error.get(i).equals(MaterialItemCheckEnum.ERROR6.getHaveError())) {
                    msgError.add(MaterialItemCheckEnum.ERROR6.getCheckResult());
                }
            }
            String msg = String.join(",", msgError);
            logger.info("外部系统自动创建送货单-[{}]-物料检验失败:[{}]", companySapCode, msg);
            throw new CommonException(companySapCode + "-物料检验失败:" + msg);
        }
        Date currentDate = new Date();
        // The same timestamp is passed for both time arguments; autoCreateNew returns a list, but
        // this path accepts only a single resulting order and rejects the batch when there are
        // more.
        List<DeliveryOrder> deliveryOrders = deliveryAutoService.autoCreateNew(orderType, currentDate.getTime(), currentDate.getTime(), materialItems, supCompany);
        List<String> deliveryOrderNolist = deliveryOrders.stream().map(DeliveryOrder::getDeliveryOrderNo).collect(Collectors.toList());
        if(deliveryOrderNolist.size() > 1){
            logger.info("外部系统自动创建送货单-[{}]-创建送货单失败,只允许生成一个送货单", companySapCode);
            throw new CommonException( companySapCode + "-创建送货单失败,只允许生成一个送货单");
        }

        // A new collection with collectionNum 1 is inserted; the id read back after the insert
        // links the order and every packing row written below.
        TAdayoDeliveryCollection tAdayoDeliveryCollection = new TAdayoDeliveryCollection();
        tAdayoDeliveryCollection.setCompanySrmCode(supCompany.getCompanyCode());
        tAdayoDeliveryCollection.setCompanyId(supCompany.getId());
        tAdayoDeliveryCollection.setCollectionNum(1L);
        tAdayoDeliveryCollectionDao.insertSelective(tAdayoDeliveryCollection);
        String collectionId = tAdayoDeliveryCollection.getId();

        DeliveryOrder deliveryOrder = new DeliveryOrder();
        deliveryOrder.setCollectionId(collectionId);
        // Only the set fields are written to the order matched by its number: the collection id
        // and allowAutoReceive "Y".
        deliveryOrder.setAllowAutoReceive("Y");
        DeliveryOrderExample deliveryOrderExample = new DeliveryOrderExample();
        DeliveryOrderExample.Criteria criteria =  deliveryOrderExample.createCriteria();
        criteria.andDeliveryOrderNoEqualTo(deliveryOrders.get(0).getDeliveryOrderNo());
        deliveryOrderService.modifyByExample(deliveryOrder, deliveryOrderExample);

        // Brand and source area are written to every item of the new order in one update matched
        // by order number.
        DeliveryOrderItem record  = new DeliveryOrderItem();
        record.setBrand("ADAYO");
        record.setSourceArea("中国");
        DeliveryOrderItemExample deliveryOrderItemExample = new DeliveryOrderItemExample();
        DeliveryOrderItemExample.Criteria deliveryOrderItemExampleCriteria = deliveryOrderItemExample.createCriteria();
        deliveryOrderItemExampleCriteria.andDeliveryOrderNoEqualTo(deliveryOrders.get(0).getDeliveryOrderNo());
        deliveryOrderItemService.updateDeliveryOrderItem(record, deliveryOrderItemExample);

        // Each carton entry yields one outer packing row, one QR print record and one inner row
        // per barcode. The counter i numbers cartons from 1 in HashMap iteration order, which need
        // not follow input order.
        Set<Map.Entry<String, List<DeliveryOrderAutoDTO>>> outBoxSetEntry = outBoxMap.entrySet();
        Iterator<Map.Entry< String, List<DeliveryOrderAutoDTO>>> iterator = outBoxSetEntry.iterator();
        int i = 1;
        // sdf serves both the date part of tempBoxNo and the yyyyMMdd invalid dates below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String currentDateSdf = sdf.format(currentDate);
        while(iterator.hasNext()){

            Map.Entry< String, List<DeliveryOrderAutoDTO>> entry = iterator.next();
            String outBox = entry.getKey();
            List<DeliveryOrderAutoDTO> inBoxs = entry.getValue();
            logger.info("外部系统自动创建送货单-[{}]-创建条码信息外箱[{}]", companySapCode, outBox );
            DeliveryOrderAutoDTO firstPacking = inBoxs.get(0);
            TAdayoDeliveryPacking tAdayoDeliveryPacking = new TAdayoDeliveryPacking();
            tAdayoDeliveryPacking.setRid(outBox);
            tAdayoDeliveryPacking.setCompanyId(supCompany.getId());
            tAdayoDeliveryPacking.setCompanySrmCode(supCompany.getCompanyCode());
            tAdayoDeliveryPacking.setCompanySapCode(companySapCode);
            tAdayoDeliveryPacking.setOutpackingNumber(i + "");
            // The box number is the company code, today's yyyyMMdd and the counter left-padded to
            // five digits, so the third carton ends in 00003; a counter above 99999 simply grows
            // longer. The inner rows of a carton reuse the same value.
            String index = StringUtils.leftPad( i + "", 5, "0");
            tAdayoDeliveryPacking.setTempBoxNo(companySapCode + currentDateSdf + index);
            tAdayoDeliveryPacking.setType(1L);
            tAdayoDeliveryPacking.setCreateTime(currentDate);
            tAdayoDeliveryPacking.setCreateUser("ADAYOM");
            tAdayoDeliveryPacking.setUpdateTime(currentDate);
            tAdayoDeliveryPacking.setUpdateUser("ADAYOM");
            tAdayoDeliveryPacking.setCollectionId(collectionId);
            deliveryPackingDao.insertSelective(tAdayoDeliveryPacking);
            // Label data for the whole carton come from the material of the carton's first row.
            SupplierMaterial supplierMaterial = supplierMaterialMap.get(firstPacking.getADAYOME_ITEM_CODE());
            QrcodePrint qrcodePrint = new QrcodePrint();
            String qrcodeId = UUIDGenerator.generateUUID();
            qrcodePrint.setId(qrcodeId);
            qrcodePrint.setCompanyId(supCompany.getId());
            qrcodePrint.setSupplierName(supCompany.getCompanyName());
            qrcodePrint.setCompanySapCode(companySapCode);
            qrcodePrint.setCompanyCode(supCompany.getCompanyCode());
            qrcodePrint.setSupplierMaterialId(supplierMaterial.getMaterialId());
            qrcodePrint.setSupplierMaterialCode(supplierMaterial.getSupplierMaterial());
            qrcodePrint.setSupplierMaterialDesc(supplierMaterial.getSupplierMaterialDesc());
            qrcodePrint.setPurCompanyId(purCompany.getId());
            qrcodePrint.setPurCompanyName(purCompany.getCompanyName());
            qrcodePrint.setMaterialId(supplierMaterial.getMaterialId());
            qrcodePrint.setMaterial(supplierMaterial.getMaterialCode());
            qrcodePrint.setMaterialDesc(supplierMaterial.getMaterialDesc());
            qrcodePrint.setMaterialVersion(supplierMaterial.getMaterialVersion());
            qrcodePrint.setBrand("ADAYO");
            qrcodePrint.setOrigin("中国");
            qrcodePrint.setProductBatch(firstPacking.getDATE_CODE());
            qrcodePrint.setProductDate(firstPacking.getPRODUCE_DATE());
            qrcodePrint.setInnerPackageQuantity("0");
            // The delivery quantity is the carton total, e.g. barcodes with 100, 100 and 50 give
            // 250.
            BigDecimal sumBoxQty = inBoxs.stream().map(DeliveryOrderAutoDTO::getQTY).reduce(BigDecimal.ZERO, BigDecimal::add);
            qrcodePrint.setDeliveryQuantity(sumBoxQty);
            qrcodePrint.setOutterPackageQuantity(BigDecimal.ZERO);
            // Each carton is recorded as one inner box, with outer quantities, weights and
            // dimensions set to zero.
            qrcodePrint.setInnerBoxQuantity(new BigDecimal(1));
            qrcodePrint.setOutterBoxQuantity(BigDecimal.ZERO);
            qrcodePrint.setGrossWeight(BigDecimal.ZERO);
            qrcodePrint.setImportType(5L);
            qrcodePrint.setNetWeight(BigDecimal.ZERO);
            qrcodePrint.setSver(supplierMaterial.getVersion());
            qrcodePrint.setMsdlv(supplierMaterial.getMsdRank());
            qrcodePrint.setEsdlv(supplierMaterial.getEsdRank());
            qrcodePrint.setPcblv(supplierMaterial.getPcbRank());
            qrcodePrint.setLedlv(supplierMaterial.getLedRank());
            qrcodePrint.setHavePackage(Short.valueOf("0"));
            qrcodePrint.setLength(BigDecimal.ZERO);
            qrcodePrint.setWidth(BigDecimal.ZERO);
            qrcodePrint.setHeight(BigDecimal.ZERO);
            qrcodePrint.setCreateTime(currentDate);
            qrcodePrint.setCreateUser("ADAYOM");
            qrcodePrint.setUpdateTime(currentDate);
            qrcodePrint.setUpdateUser("ADAYOM");
            // The month count defaults to 6 and is replaced by saveExpired only when that is
            // present and above zero, with any fraction dropped by intValue. The expiry is the
            // production date plus those months minus one day, so a part produced on the 15th with
            // 6 months expires on the 14th six months later, formatted as yyyyMMdd.
            int expired2 = 6;
            if(supplierMaterial.getSaveExpired() != null && supplierMaterial.getSaveExpired().compareTo(BigDecimal.ZERO) > 0){
                expired2 = supplierMaterial.getSaveExpired().intValue();
            }
            Date date2 = DateUtils.addMonths(firstPacking.getPRODUCE_DATE(), expired2);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(date2);
            calendar2.add(Calendar.DATE, -1);
            Date df2 = calendar2.getTime();
            logger.info("外部系统自动创建送货单-物料[{}]失效时间[{}]", firstPacking.getFORYOU_ITEM_CODE(), df2);
            tAdayoDeliveryPacking.setInvalidDate(sdf.format(df2));
            // The QR record is inserted as a one-element batch; its id becomes the qrid of every
            // inner row of this carton.
            qrcodePrintMapper.insertBatch(Arrays.asList(qrcodePrint));
            // The outer row is read back by its rid, the carton code, so its database id can serve
            // as pid for the inner rows.
            TAdayoDeliveryPackingExample tAdayoDeliveryPackingExample = new TAdayoDeliveryPackingExample();
            TAdayoDeliveryPackingExample.Criteria criteria11 = tAdayoDeliveryPackingExample.createCriteria();
            criteria11.andRidEqualTo(outBox);
            List<TAdayoDeliveryPacking> outBoxList = deliveryPackingDao.selectByExample(tAdayoDeliveryPackingExample);
            for(int j = 0; j < inBoxs.size(); j++){
                DeliveryOrderAutoDTO inBox = inBoxs.get(j);
                logger.info("外部系统自动创建送货单-[{}]-创建条码信息内箱[{}]-[{}]", companySapCode, inBox.getBARCODE(), inBox.getCARTON_CODE());
                // Each inner row is keyed by its barcode, reuses the carton's box number, and
                // takes material data from its own item code.
                tAdayoDeliveryPacking = new TAdayoDeliveryPacking();
                tAdayoDeliveryPacking.setRid(inBox.getBARCODE());
                tAdayoDeliveryPacking.setCompanyId(supCompany.getId());
                tAdayoDeliveryPacking.setCompanySrmCode(supCompany.getCompanyCode());
                tAdayoDeliveryPacking.setCompanySapCode(companySapCode);
                tAdayoDeliveryPacking.setProductDate(inBox.getPRODUCE_DATE());
                tAdayoDeliveryPacking.setProductBatch(inBox.getDATE_CODE());
                tAdayoDeliveryPacking.setSupplierMaterialCode(inBox.getADAYOME_ITEM_CODE());
                supplierMaterial = supplierMaterialMap.get(inBox.getADAYOME_ITEM_CODE());
                tAdayoDeliveryPacking.setMaterialNo(supplierMaterial.getMaterialCode());
                tAdayoDeliveryPacking.setMaterialDesc(supplierMaterial.getMaterialDesc());
                tAdayoDeliveryPacking.setMaterialVersion(supplierMaterial.getMaterialVersion());
                tAdayoDeliveryPacking.setOrigin("中国");
                tAdayoDeliveryPacking.setBrand("ADAYO");
                tAdayoDeliveryPacking.setTempBoxNo(companySapCode + currentDateSdf + index);
                tAdayoDeliveryPacking.setType(0L);
                tAdayoDeliveryPacking.setTotalQuantity(inBox.getQTY());
                // Same expiry rule as for the carton, but from this row's own production date, so
                // inner rows of one carton may expire on different days.
                int expired = 6;
                if(supplierMaterial.getSaveExpired() != null && supplierMaterial.getSaveExpired().compareTo(BigDecimal.ZERO) > 0){
                    expired = supplierMaterial.getSaveExpired().intValue();
                }
                Date date = DateUtils.addMonths(inBox.getPRODUCE_DATE(), expired);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DATE, -1);
                Date df = calendar.getTime();
                logger.info("外部系统自动创建送货单-物料[{}]失效时间[{}]", inBox.getFORYOU_ITEM_CODE(), df);
                tAdayoDeliveryPacking.setInvalidDate(sdf.format(df));
                // Every inner row of the carton points to the first row the rid query returned.
                tAdayoDeliveryPacking.setPid(outBoxList.get(0).getId());
                tAdayoDeliveryPacking.setCreateTime(currentDate);
                tAdayoDeliveryPacking.setCreateUser("ADAYOM");
                tAdayoDeliveryPacking.setUpdateTime(currentDate);
                tAdayoDeliveryPacking.setUpdateUser("ADAYOM");
                tAdayoDeliveryPacking.setQrid(qrcodeId);
                tAdayoDeliveryPacking.setCollectionId(collectionId);
                deliveryPackingDao.insertSelective(tAdayoDeliveryPacking);
            }

            i++;

        }
        // 送货单号返回给事务表存储
        DeliveryAdayom deliveryAdayom  = new DeliveryAdayom();
        deliveryAdayom.setUuid(uuid);
        deliveryAdayom.setOrderNo(deliveryOrders.get(0).getDeliveryOrderNo());
        deliveryAdayomMapper.updateByPrimaryKeySelectiveUUid(deliveryAdayom);
        logger.info("外部系统自动创建送货单-自动发货[{}]", deliveryOrders.get(0).getDeliveryOrderNo());
        // 自动发货
        try {
            List<String> deliveryOrderIdList  = Arrays.asList(deliveryOrders.get(0).getId());
            NewBatchSendCommand newBatchSendCommand = new NewBatchSendCommand(deliveryOrderIdList);
            newBatchSendCommand.setSupCompany(supCompany);
            newBatchSendCommand.setSupUser(user);
            newBatchSendCommand.setPurCompany(purCompany);
            orderComandInvoker.invoke(newBatchSendCommand);
            DeliveryOrder t = new DeliveryOrder();
            t.setId(deliveryOrders.get(0).getId());
            t.setDeliveryStatus(3);
            deliveryOrderService.modifyObj(t);
            DeliveryOrderItemExample deliveryOrderItemExample1 = new DeliveryOrderItemExample();
            DeliveryOrderItemExample.Criteria deliveryOrderItemExample1Criteria = deliveryOrderItemExample1.createCriteria();
            deliveryOrderItemExample1Criteria.andDeliveryOrderNoEqualTo(deliveryOrders.get(0).getDeliveryOrderNo());
            DeliveryOrderItem deliveryOrderItem1 = new DeliveryOrderItem();
            deliveryOrderItem1.setDeliveryStatus(3);
            deliveryOrderItemService.modifyByExample(deliveryOrderItem1, deliveryOrderItemExample1);
        }catch (Exception e){
            // On a failed send the order is reloaded; if it already has a sapDeliveryOrderNo, a
            // void request goes out through tranferSenderSAP, and a failure of that request is
            // only logged. The transaction is then marked rollback-only and the cause is rethrown
            // wrapped in CommonException.
            logger.info("外部系统自动创建送货单-回滚事务[{}]-作废发货单", deliveryOrders.get(0).getDeliveryOrderNo());
            DeliveryOrder deliveryOrder1 = deliveryOrderService.queryDeliveryOrderId(deliveryOrders.get(0).getId());
            if(!StringUtils.isBlank(deliveryOrder1.getSapDeliveryOrderNo())){
                try {
                    deliveryOrderServiceAspect.tranferSenderSAP(deliveryOrder1, "作废发货单");
                }catch (Exception e2){
                    logger.info("外部系统自动创建送货单-作废送货单失败SAP[{}]-[{}]", deliveryOrder1.getDeliveryOrderNo(), deliveryOrder1.getSapDeliveryOrderNo());
                }

            }
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            throw new CommonException(e);
        }

        // The returned instance is the one autoCreateNew produced; the collection id, auto-receive
        // flag and status written through separate update objects are not set on it.
        return deliveryOrders.get(0);
    }

    /**
     * Returns the DeliveryToSup rows matching the given example, straight from the mapper.
     */
    @Override
    public List<DeliveryToSup> getDeliveryToSup(DeliveryToSupExample deliveryToSupExample) {
        return deliveryToSupMapper.selectByExample(deliveryToSupExample);
    }

    /**
     * Passes the token to the mapper and returns its result unchanged.
     */
    @Override
    public String selectCompanyByUsbKey(String token) {
        return deliveryToSupMapper.selectCompanyByUsbKey(token);
    }

    /**
     * Adds staging, packing and label data to delivery orders that already exist, grouped by
     * FORYOUGE_ASNNO, then sends all of them in one command. Each referenced order must already
     * carry a collectionId, such as the one autoCreateDelivery sets. No exception is caught here,
     * so any failure rolls back every staging, packing and status change of the call.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void bindPackage(List<DeliveryOrderAutoDTO> data, Company purCompany, Company supCompany, User user) {

        // One uuid tags the staging rows of this call across all referenced orders.
        String uuid = UUIDGenerator.generateUUID();
        // 检验：包装明细重复
        List<String> barcodes = data.stream().map(DeliveryOrderAutoDTO::getBARCODE).distinct().collect(Collectors.toList());
        // 分批次
        List<List<String>> barcodesList = Lists.partition(barcodes, 999);
        for(int i = 0; i < barcodesList.size(); i++){
            TAdayoDeliveryPackingExample tAdayoDeliveryPackingExample1 =new TAdayoDeliveryPackingExample();
            TAdayoDeliveryPackingExample.Criteria tAdayoDeliveryPackingExampleCriteria1 = tAdayoDeliveryPackingExample1.createCriteria();
            tAdayoDeliveryPackingExampleCriteria1.andRidIn(barcodesList.get(i));
            List<TAdayoDeliveryPacking> deliveryPackings =  deliveryPackingDao.selectByExample(tAdayoDeliveryPackingExample1);
            // Any stored packing row whose rid matches one of these barcodes rejects the call,
            // listing the rids found.
            if(!CollectionUtils.isEmpty(deliveryPackings)){
                List<String> rids = deliveryPackings.stream().map(TAdayoDeliveryPacking::getRid).collect(Collectors.toList());
                throw new CommonException("条码重复,请确认:"+String.join(",", rids));
            }
        }
        // 检验：料号是否维护
        Map<String, SupplierMaterial> supplierMaterialMap = new HashMap<>();
        List<String> materialNotExists = new ArrayList<>();
        List<String> adayomeItemCodes = data.stream().map(DeliveryOrderAutoDTO::getADAYOME_ITEM_CODE).distinct().collect(Collectors.toList());
        for(int i = 0; i < adayomeItemCodes.size(); i++){
            String adayomeItemCode = adayomeItemCodes.get(i);
            SupplierMaterialExample supplierMaterialExample = new SupplierMaterialExample();
            SupplierMaterialExample.Criteria supplierMaterialExampleCriteria = supplierMaterialExample.createCriteria();
            supplierMaterialExampleCriteria.andSupplierMaterialEqualTo(adayomeItemCodes.get(i));
            supplierMaterialExampleCriteria.andCompanySapCodeEqualTo(supCompany.getCompanySapCode());
            List<SupplierMaterial> supplierMaterials =  supplierMaterialService.queryAllObjByExample(supplierMaterialExample);
            if(CollectionUtils.isEmpty(supplierMaterials)){
                materialNotExists.add(adayomeItemCode);
            }else{
                supplierMaterialMap.put(adayomeItemCode, supplierMaterials.get(0));
            }
        }
        if(!CollectionUtils.isEmpty(materialNotExists)){
            throw new CommonException(String.join(",", materialNotExists) + "料号未维护,请到SRM供应商物料信息管理界面进行维护");
        }
        // All packing and label rows written in this call carry the supplier company's code.
        String companySapCode = supCompany.getCompanySapCode();
        // Rows are grouped by the existing order number they reference; HashMap order decides
        // which order is processed first.
        Map<String, List<DeliveryOrderAutoDTO>> deliveryOrderAutoDTOSMap = data.stream().collect(Collectors.groupingBy(DeliveryOrderAutoDTO::getFORYOUGE_ASNNO));//按送货单号分组

        Set<Map.Entry<String, List<DeliveryOrderAutoDTO>>> deliveryOrderNoEntrySet = deliveryOrderAutoDTOSMap.entrySet();
        Iterator<Map.Entry<String, List<DeliveryOrderAutoDTO>>> deliveryOrderNoIterator = deliveryOrderNoEntrySet.iterator();

        while(deliveryOrderNoIterator.hasNext()){
            Map.Entry<String, List<DeliveryOrderAutoDTO>> deliveryOrderNoEntry = deliveryOrderNoIterator.next();
            String deliveryOrderNo = deliveryOrderNoEntry.getKey();
            List<DeliveryOrderAutoDTO> deliveryOrderAutoDTOS = deliveryOrderNoEntry.getValue();
            // outBoxMap is rebuilt for each order, so one carton code appearing under two orders
            // becomes two separate outer rows.
            Map<String, List<DeliveryOrderAutoDTO>> outBoxMap = new HashMap<>();
            // 根据送货单号拿到收集ID
            DeliveryOrderExample deliveryOrderExample = new DeliveryOrderExample();
            DeliveryOrderExample.Criteria criteria =  deliveryOrderExample.createCriteria();
            criteria.andDeliveryOrderNoEqualTo(deliveryOrderNo);
            // The first order with this number supplies the collection id that links the new
            // packing rows to it; a blank id stops the whole call.
            List<DeliveryOrder> orders = deliveryOrderService.queryAllObjByExample(deliveryOrderExample);
            String collectionId = orders.get(0).getCollectionId();
            if(StringUtils.isBlank(collectionId)){
                throw new CommonException("未找到,送货单"+deliveryOrderNo+"包装明细收集ID");
            }
            for(int i = 0; i < deliveryOrderAutoDTOS.size(); i++){
                DeliveryOrderAutoDTO deliveryOrderAutoDTO = deliveryOrderAutoDTOS.get(i);

                DeliveryAdayom deliveryAdayom = new DeliveryAdayom();
                deliveryAdayom.setUuid(uuid);
                deliveryAdayom.setCompanyCode(deliveryOrderAutoDTO.getCOMPANY_CODE());
                deliveryAdayom.setAdayomeItemCode(deliveryOrderAutoDTO.getADAYOME_ITEM_CODE());
                deliveryAdayom.setCustomItemCode(deliveryOrderAutoDTO.getCUSTOM_ITEM_CODE());
                deliveryAdayom.setCustomAsnno(deliveryOrderAutoDTO.getCUSTOM_ASNNO());
                deliveryAdayom.setCustomAsnline(deliveryOrderAutoDTO.getCUSTOM_ASNLINE());
                deliveryAdayom.setCustomLocationCode(deliveryOrderAutoDTO.getCUSTOM_LOCATION_CODE());
                deliveryAdayom.setAdayomeShippingDate(deliveryOrderAutoDTO.getADAYOME_SHIPPING_DATE());
                deliveryAdayom.setAdayomeSapDnno(deliveryOrderAutoDTO.getADAYOME_SAP_DNNO());
                deliveryAdayom.setAdayomeSapDnline(deliveryOrderAutoDTO.getADAYOME_SAP_DNLINE());
                deliveryAdayom.setAdayomeSapWo(deliveryOrderAutoDTO.getADAYOME_SAP_WO());
                deliveryAdayom.setDateCode(deliveryOrderAutoDTO.getDATE_CODE());
                deliveryAdayom.setLineCode(deliveryOrderAutoDTO.getLINE_CODE());
                deliveryAdayom.setPalletCode(deliveryOrderAutoDTO.getPALLET_CODE());
                deliveryAdayom.setCartonCode(deliveryOrderAutoDTO.getCARTON_CODE());
                deliveryAdayom.setBarcode(deliveryOrderAutoDTO.getBARCODE());
                deliveryAdayom.setProduceDate(deliveryOrderAutoDTO.getPRODUCE_DATE());
                deliveryAdayom.setQty(deliveryOrderAutoDTO.getQTY());
                deliveryAdayom.setSver(deliveryOrderAutoDTO.getSVER());
                deliveryAdayom.setBondedFlg(deliveryOrderAutoDTO.getBONDED_FLG());
                SupplierMaterial supplierMaterial = supplierMaterialMap.get(deliveryOrderAutoDTO.getADAYOME_ITEM_CODE());
                deliveryOrderAutoDTO.setFORYOU_ITEM_CODE(supplierMaterial.getMaterialCode());
                deliveryAdayom.setForyouItemCode(deliveryOrderAutoDTO.getFORYOU_ITEM_CODE());
                deliveryAdayom.setPono(deliveryOrderAutoDTO.getPONO());
                deliveryAdayom.setPoline(deliveryOrderAutoDTO.getPOLINE());
                deliveryAdayom.setLgort(deliveryOrderAutoDTO.getLGORT());
                // The order number is known up front here, so each staging row stores it at insert
                // time rather than in a later update.
                deliveryAdayom.setOrderNo(deliveryOrderAutoDTO.getFORYOUGE_ASNNO());
                deliveryAdayomMapper.insertSelective(deliveryAdayom);
                if(outBoxMap.containsKey(deliveryOrderAutoDTO.getCARTON_CODE())){
                    List<DeliveryOrderAutoDTO> deliveryOrderAutoDTOS1 = outBoxMap.get(deliveryOrderAutoDTO.getCARTON_CODE());
                    deliveryOrderAutoDTOS1.add(deliveryOrderAutoDTO);
                }else{
                    List<DeliveryOrderAutoDTO> deliveryOrderAutoDTOS1 = new ArrayList<>();
                    deliveryOrderAutoDTOS1.add(deliveryOrderAutoDTO);
                    outBoxMap.put(deliveryOrderAutoDTO.getCARTON_CODE(), deliveryOrderAutoDTOS1);
                }
            }

            Set<Map.Entry<String, List<DeliveryOrderAutoDTO>>> outBoxSetEntry = outBoxMap.entrySet();
            Iterator<Map.Entry<String, List<DeliveryOrderAutoDTO>>> iterator = outBoxSetEntry.iterator();
            // Carton numbering restarts at 1 and the date is taken anew for each delivery order,
            // so two orders processed on the same day can produce identical tempBoxNo values.
            int i = 1;
            Date currentDate = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String currentDateSdf = sdf.format(currentDate);
            while(iterator.hasNext()){

                Map.Entry<String, List<DeliveryOrderAutoDTO>> entry = iterator.next();
                String outBox = entry.getKey();
                List<DeliveryOrderAutoDTO> inBoxs = entry.getValue();
                logger.info("外部系统自动创建送货单-[{}]-创建条码信息外箱[{}]", companySapCode, outBox );
                DeliveryOrderAutoDTO firstPacking = inBoxs.get(0);
                TAdayoDeliveryPacking tAdayoDeliveryPacking = new TAdayoDeliveryPacking();
                tAdayoDeliveryPacking.setRid(outBox);
                // Unlike autoCreateDelivery, the carton code is also stored as palletNumber, on
                // the outer row here and on each inner row below.
                tAdayoDeliveryPacking.setPalletNumber(firstPacking.getCARTON_CODE());
                tAdayoDeliveryPacking.setCompanyId(supCompany.getId());
                tAdayoDeliveryPacking.setCompanySrmCode(supCompany.getCompanyCode());
                tAdayoDeliveryPacking.setCompanySapCode(companySapCode);
                tAdayoDeliveryPacking.setOutpackingNumber(i + "");
                String index = StringUtils.leftPad( i + "", 5, "0");
                tAdayoDeliveryPacking.setTempBoxNo(companySapCode + currentDateSdf + index);
                tAdayoDeliveryPacking.setType(1L);
                tAdayoDeliveryPacking.setCreateTime(currentDate);
                tAdayoDeliveryPacking.setCreateUser("ADAYOM");
                tAdayoDeliveryPacking.setUpdateTime(currentDate);
                tAdayoDeliveryPacking.setUpdateUser("ADAYOM");
                tAdayoDeliveryPacking.setCollectionId(collectionId);
                deliveryPackingDao.insertSelective(tAdayoDeliveryPacking);
                SupplierMaterial supplierMaterial = supplierMaterialMap.get(firstPacking.getADAYOME_ITEM_CODE());
                QrcodePrint qrcodePrint = new QrcodePrint();
                String qrcodeId = UUIDGenerator.generateUUID();
                qrcodePrint.setId(qrcodeId);
                qrcodePrint.setCompanyId(supCompany.getId());
                qrcodePrint.setSupplierName(supCompany.getCompanyName());
                qrcodePrint.setCompanySapCode(companySapCode);
                qrcodePrint.setCompanyCode(supCompany.getCompanyCode());
                qrcodePrint.setSupplierMaterialId(supplierMaterial.getMaterialId());
                qrcodePrint.setSupplierMaterialCode(supplierMaterial.getSupplierMaterial());
                qrcodePrint.setSupplierMaterialDesc(supplierMaterial.getSupplierMaterialDesc());
                qrcodePrint.setPurCompanyId(purCompany.getId());
                qrcodePrint.setPurCompanyName(purCompany.getCompanyName());
                qrcodePrint.setMaterialId(supplierMaterial.getMaterialId());
                qrcodePrint.setMaterial(supplierMaterial.getMaterialCode());
                qrcodePrint.setMaterialDesc(supplierMaterial.getMaterialDesc());
                qrcodePrint.setMaterialVersion(supplierMaterial.getMaterialVersion());
                qrcodePrint.setBrand("ADAYO");
                qrcodePrint.setOrigin("中国");
                qrcodePrint.setProductBatch(firstPacking.getDATE_CODE());
                qrcodePrint.setProductDate(firstPacking.getPRODUCE_DATE());
                qrcodePrint.setInnerPackageQuantity("0");
                // The carton total is the sum of its rows' QTY, the same as in autoCreateDelivery.
                BigDecimal sumBoxQty = inBoxs.stream().map(DeliveryOrderAutoDTO::getQTY).reduce(BigDecimal.ZERO, BigDecimal::add);
                qrcodePrint.setDeliveryQuantity(sumBoxQty);
                qrcodePrint.setOutterPackageQuantity(BigDecimal.ZERO);
                qrcodePrint.setInnerBoxQuantity(new BigDecimal(1));
                qrcodePrint.setOutterBoxQuantity(BigDecimal.ZERO);
                qrcodePrint.setGrossWeight(BigDecimal.ZERO);
                qrcodePrint.setImportType(5L);
                qrcodePrint.setNetWeight(BigDecimal.ZERO);
                qrcodePrint.setSver(supplierMaterial.getVersion());
                qrcodePrint.setMsdlv(supplierMaterial.getMsdRank());
                qrcodePrint.setEsdlv(supplierMaterial.getEsdRank());
                qrcodePrint.setPcblv(supplierMaterial.getPcbRank());
                qrcodePrint.setLedlv(supplierMaterial.getLedRank());
                qrcodePrint.setHavePackage(Short.valueOf("0"));
                qrcodePrint.setLength(BigDecimal.ZERO);
                qrcodePrint.setWidth(BigDecimal.ZERO);
                qrcodePrint.setHeight(BigDecimal.ZERO);
                qrcodePrint.setCreateTime(currentDate);
                qrcodePrint.setCreateUser("ADAYOM");
                qrcodePrint.setUpdateTime(currentDate);
                qrcodePrint.setUpdateUser("ADAYOM");
                // The month count and expiry follow the same rule as in autoCreateDelivery: 6
                // unless saveExpired is positive, then production date plus that many months minus
                // one day.
                int expired2 = 6;
                if(supplierMaterial.getSaveExpired() != null && supplierMaterial.getSaveExpired().compareTo(BigDecimal.ZERO) > 0){
                    expired2 = supplierMaterial.getSaveExpired().intValue();
                }
                Date date2 = DateUtils.addMonths(firstPacking.getPRODUCE_DATE(), expired2);
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(date2);
                calendar2.add(Calendar.DATE, -1);
                Date df2 = calendar2.getTime();
                logger.info("外部系统自动创建送货单-物料[{}]失效时间[{}]", firstPacking.getFORYOU_ITEM_CODE(), df2);
                tAdayoDeliveryPacking.setInvalidDate(sdf.format(df2));
                qrcodePrintMapper.insertBatch(Arrays.asList(qrcodePrint));
                TAdayoDeliveryPackingExample tAdayoDeliveryPackingExample = new TAdayoDeliveryPackingExample();
                TAdayoDeliveryPackingExample.Criteria criteria11 = tAdayoDeliveryPackingExample.createCriteria();
                criteria11.andRidEqualTo(outBox);
                // The outer row is read back by carton code to obtain the id used as pid by its
                // inner rows.
                List<TAdayoDeliveryPacking> outBoxList = deliveryPackingDao.selectByExample(tAdayoDeliveryPackingExample);
                for(int j = 0; j < inBoxs.size(); j++){
                    DeliveryOrderAutoDTO inBox = inBoxs.get(j);
                    logger.info("外部系统自动创建送货单-[{}]-创建条码信息内箱[{}]-[{}]", companySapCode, inBox.getBARCODE(), inBox.getCARTON_CODE());
                    tAdayoDeliveryPacking = new TAdayoDeliveryPacking();
                    tAdayoDeliveryPacking.setRid(inBox.getBARCODE());
                    tAdayoDeliveryPacking.setPalletNumber(inBox.getCARTON_CODE());
                    tAdayoDeliveryPacking.setCompanyId(supCompany.getId());
                    tAdayoDeliveryPacking.setCompanySrmCode(supCompany.getCompanyCode());
                    tAdayoDeliveryPacking.setCompanySapCode(companySapCode);
                    tAdayoDeliveryPacking.setProductDate(inBox.getPRODUCE_DATE());
                    tAdayoDeliveryPacking.setProductBatch(inBox.getDATE_CODE());
                    tAdayoDeliveryPacking.setSupplierMaterialCode(inBox.getADAYOME_ITEM_CODE());
                    supplierMaterial = supplierMaterialMap.get(inBox.getADAYOME_ITEM_CODE());
                    tAdayoDeliveryPacking.setMaterialNo(supplierMaterial.getMaterialCode());
                    tAdayoDeliveryPacking.setMaterialDesc(supplierMaterial.getMaterialDesc());
                    tAdayoDeliveryPacking.setMaterialVersion(supplierMaterial.getMaterialVersion());
                    tAdayoDeliveryPacking.setOrigin("中国");
                    tAdayoDeliveryPacking.setBrand("ADAYO");
                    tAdayoDeliveryPacking.setTempBoxNo(companySapCode + currentDateSdf + index);
                    tAdayoDeliveryPacking.setType(0L);
                    tAdayoDeliveryPacking.setTotalQuantity(inBox.getQTY());
                    // Each inner row again gets its own expiry from its own production date.
                    int expired = 6;
                    if(supplierMaterial.getSaveExpired() != null && supplierMaterial.getSaveExpired().compareTo(BigDecimal.ZERO) > 0){
                        expired = supplierMaterial.getSaveExpired().intValue();
                    }
                    Date date = DateUtils.addMonths(inBox.getPRODUCE_DATE(), expired);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, -1);
                    Date df = calendar.getTime();
                    logger.info("外部系统自动创建送货单-物料[{}]失效时间[{}]", inBox.getFORYOU_ITEM_CODE(), df);
                    tAdayoDeliveryPacking.setInvalidDate(sdf.format(df));
                    tAdayoDeliveryPacking.setPid(outBoxList.get(0).getId());
                    tAdayoDeliveryPacking.setCreateTime(currentDate);
                    tAdayoDeliveryPacking.setCreateUser("ADAYOM");
                    tAdayoDeliveryPacking.setUpdateTime(currentDate);
                    tAdayoDeliveryPacking.setUpdateUser("ADAYOM");
                    tAdayoDeliveryPacking.setQrid(qrcodeId);
                    tAdayoDeliveryPacking.setCollectionId(collectionId);
                    deliveryPackingDao.insertSelective(tAdayoDeliveryPacking);
                }

                i++;
            }
        }

        // All referenced orders are loaded in one query and sent together in one command with
        // autoSend set.
        List<String> asnnos = data.stream().map(DeliveryOrderAutoDTO::getFORYOUGE_ASNNO).distinct().collect(Collectors.toList());
        DeliveryOrderExample deliveryOrderExample1 = new DeliveryOrderExample();
        DeliveryOrderExample.Criteria criteria11 = deliveryOrderExample1.createCriteria();
        criteria11.andDeliveryOrderNoIn(asnnos);
        List<DeliveryOrder> deliveryOrders =  deliveryOrderService.queryAllObjByExample(deliveryOrderExample1);
        List<String> deliveryOrderIdList = deliveryOrders.stream().map(DeliveryOrder::getId).collect(Collectors.toList());

        NewBatchSendCommand newBatchSendCommand = new NewBatchSendCommand(deliveryOrderIdList);
        newBatchSendCommand.setSupCompany(supCompany);
        newBatchSendCommand.setSupUser(user);
        newBatchSendCommand.setPurCompany(purCompany);
        newBatchSendCommand.setAutoSend(true);
        orderComandInvoker.invoke(newBatchSendCommand);
        // After the send, each order and its items are set to deliveryStatus 3, one update pair
        // per order.
        for(int i = 0; i < deliveryOrders.size(); i++){
            DeliveryOrder t = new DeliveryOrder();
            t.setId(deliveryOrders.get(i).getId());
            t.setDeliveryStatus(3);
            deliveryOrderService.modifyObj(t);
            DeliveryOrderItemExample deliveryOrderItemExample1 = new DeliveryOrderItemExample();
            DeliveryOrderItemExample.Criteria deliveryOrderItemExample1Criteria = deliveryOrderItemExample1.createCriteria();
            deliveryOrderItemExample1Criteria.andDeliveryOrderNoEqualTo(deliveryOrders.get(i).getDeliveryOrderNo());
            DeliveryOrderItem deliveryOrderItem1 = new DeliveryOrderItem();
            deliveryOrderItem1.setDeliveryStatus(3);
            deliveryOrderItemService.modifyByExample(deliveryOrderItem1, deliveryOrderItemExample1);
        }

    }

    /**
     * Pushes each not-yet-pushed DeliveryToSup row of one order through deliveryOrderAutoJob and
     * stores the returned OA id on that row.
     */
    @Override
    public void pushOrder2OA(String order) {
        DeliveryToSupExample example = new DeliveryToSupExample();
        DeliveryToSupExample.Criteria criteria = example.createCriteria();
        criteria.andDeliveryOrderNoEqualTo(order);
        List<DeliveryToSup> data = deliveryToSupMapper.selectByExample(example);
        // 过滤掉推送过的单子
        data = data.stream().filter(item -> StringUtils.isBlank(item.getOaId())).collect(Collectors.toList());
        if(CollectionUtils.isEmpty(data)){
            logger.info("手动推送理想送货单到OA失败-未找到单据:[{}]", order);
            throw new CommonException("手动推送理想送货单到OA失败-未找到单据:" + order);
        }
        for(int i = 0 ; i < data.size(); i++){
            // Each remaining row is pushed and updated one at a time in query order, with the OA
            // id passed to the mapper as a string.
            Integer oaid = deliveryOrderAutoJob.getOAResponse(data.get(i), data.get(i).getCompanyCode());
            deliveryToSupMapper.updateDelivery2Sup(oaid+"", data.get(i));
        }
    }

}
