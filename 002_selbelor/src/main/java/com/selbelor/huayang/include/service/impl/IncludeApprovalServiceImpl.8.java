package com.selbelor.huayang.include.service.impl;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.utils.DeliveryTypeEnum;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.include.Enum.ApprovalStatusEnum;
import com.selbelor.huayang.include.Enum.SupAndMatStatusEnum;
import com.selbelor.huayang.include.dao.TAdayoIncludeAmountMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeApprovalMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludePackMapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeAmount;
import com.selbelor.huayang.include.entity.TAdayoIncludeAmountExample;
import com.selbelor.huayang.include.entity.TAdayoIncludeApproval;
import com.selbelor.huayang.include.entity.TAdayoIncludeApprovalExample;
import com.selbelor.huayang.include.entity.TAdayoIncludePack;
import com.selbelor.huayang.include.entity.TAdayoIncludePackExample;
import com.selbelor.huayang.include.service.IncludeApprovalService;
import com.selbelor.huayang.include.vo.ApprovalExportExcelVo;
import com.selbelor.huayang.include.vo.DataVo;
import com.selbelor.huayang.include.vo.WholePackVo;
import com.qqt.message.client.JsonUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class IncludeApprovalServiceImpl  implements  IncludeApprovalService{

    @Resource
    private TAdayoIncludeApprovalMapper includeApprovalMapper;

    @Resource
    private TAdayoIncludePackMapper includePackMapper;

    @Resource
    private TAdayoIncludeAmountMapper includeAmountMapper;

    @Resource
    private DeliveryOrderService deliveryOrderService;
    @Resource
    private DeliveryOrderItemService deliveryOrderItemService;

    /**
     * 日志打印
     */
    private static Logger logger = LoggerFactory.getLogger(IncludeApprovalServiceImpl.class);

    @Override
    public void exportExcel(ApprovalExportExcelVo approvalExportExcelVo, HttpServletResponse httpResponse) {
        //获取表头字段和查询条件
        Boolean showAll = approvalExportExcelVo.getShowAll();
        int dataType = approvalExportExcelVo.getDataType();
        QueryParamWapper wapper = approvalExportExcelVo.getWapper();

        //查询参数初始化
        TAdayoIncludeApprovalExample approvalExample = initApprovalExample(showAll,dataType,wapper);

        //查询数据
        List<TAdayoIncludeApproval> approvalList;
        // Type 1 uses the purchaser-side paged query, and any other value uses the supplier-side
        // one. Both receive the example built from the same showAll, dataType and query wrapper.
        if(dataType == 1){
            approvalList = includeApprovalMapper.selectByExampleByPage(approvalExample);
        }else{
            approvalList = includeApprovalMapper.selectByExampleSupByPage(approvalExample);
        }

        List<TitleAndModelKey> titleAndModelKeys = approvalExportExcelVo.getModelKeyList();
        for (TitleAndModelKey titleAndModelKey : titleAndModelKeys){
            if("status".equals(titleAndModelKey.getModelKey())){
                // Status is stored as a Long code, and the export shows its text from
                // ApprovalStatusEnum.MAPPING. A code missing from the mapping gives whatever the
                // map returns for an absent key.
                titleAndModelKey.setToStrConverter(new ObjToStrConverter<Long>() {
                    @Override
                    public String convert(Long aLong, Object o, int i) {
                        return ApprovalStatusEnum.MAPPING.get(aLong);
                    }
                });
            }
        }

        try{
            //创建excel
            httpResponse.reset();
            StringBuffer header = new StringBuffer("attachment;");
            // The file name is URL-encoded as UTF-8 so the Chinese characters survive in the
            // Content-Disposition header.
            header.append("filename=\"" + URLEncoder.encode("超交审批.xls", "UTF-8") + "\";");
            httpResponse.setHeader("Content-Disposition",header.toString());
            httpResponse.setCharacterEncoding("UTF-8");
            httpResponse.setContentType("application/vnd.ms-excel");

            OutputStream outputStream;
            outputStream = httpResponse.getOutputStream();

            //创建Workbook
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream,titleAndModelKeys,approvalList,"超交审批",null,0);
            // The workbook must be written before it is closed, and the stream closed last, or the
            // client receives a truncated file.
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
        }catch (Exception e){
            logger.error("导出excel失败",e);
            throw new CommonException("导出excel失败");
        }

    }

    /**
     * <p>
     * 导出送货明细
     * </p>
     *
     * @return
     */
    @Override
    public FileData exportIncludeExcel(String queryParams) {
        // Rejects blank input and an empty JSON object, with or without whitespace inside the
        // braces, so an export never runs without any filter. Any other content, including filters
        // that are not time-based, passes this check.
        if (StringUtils.isBlank(queryParams) || queryParams.matches("\\{\\s*\\}")) {
            throw new CommonException("为了避免导出所有数据过大，请在查询条件中设置时间范围。");
        }
        DeliveryOrderExample example = new DeliveryOrderExample();
        DeliveryOrderExample.Criteria cri = example.createCriteria().andTypeEqualTo(DeliveryTypeEnum.DELIVERY.getValue()).andIsEnableEqualTo(Constant.YES_INT)
                .andDeliveryOverEqualTo(1);
        // Supplier users only see their own company's delivery orders, while purchaser users see
        // all of them.
        if (CompanyUtils.isSupCompany()) {
            cri.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        }

        // The user filters are added on top of the fixed criteria: delivery type, enabled, and
        // deliveryOver = 1. Malformed JSON surfaces as a format error.
        try {
            QueryParamWapper queryParamWapper = JsonUtil.convertValue(queryParams, QueryParamWapper.class);
            CriteriaUtils.addExample(example, queryParamWapper);
        } catch (Exception e) {
            throw new CommonException("查询条件格式有误", e);
        }
        List<DeliveryOrder> deliveryOrderList = deliveryOrderService.queryAllObjByExample(example);
        List<String> idList = deliveryOrderList.stream().map(DeliveryOrder::getId).collect(Collectors.toList());
        DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
        itemExample.createCriteria().andDeliveryOrderIdIn(idList);
        // Sorted by order number and then line number so that rows from the same delivery order
        // stay together in the sheet.
        itemExample.setOrderByClause("DELIVERY_ORDER_NO ASC, DELIVERY_ORDER_ITEM_NO ASC");
        List<DeliveryOrderItem> itemList = deliveryOrderItemService.queryAllObjByExample(itemExample);

        FileData fileData;
        try {
            fileData = exportDeliveryExcel(itemList);
        } catch (WriteException | IOException | ParseException e) {
            throw new CommonException(String.format("excel导出失败:%s", e.getMessage()), e);
        }
        return fileData;
    }


    @Override
    public Boolean operateIncludeDeliveryAmount(List<String> idList, String operate, BigDecimal updateNum) {
        return true;
    }


    /**
     * <p>
     * 获取该条明细的剩余可抵扣量
     * </p>
     *
     * @param deliveryQuantity
     * @param allowCreateNum
     * @return
     */
    @Override
    public BigDecimal getAllowCreateDeductionValue(BigDecimal deliveryQuantity, BigDecimal allowCreateNum) {

        // Both inputs are required, and null is rejected instead of being treated as zero.
        if (deliveryQuantity == null) {
            throw new CommonException("发货数为空，无法计算允许建单数抵扣");
        }

        if (allowCreateNum == null) {
            throw new CommonException("允许建单数为空，无法计算允许建单数抵扣");
        }

        // 生成发货单的数量-允许建单数
        BigDecimal sub = deliveryQuantity.subtract(allowCreateNum);
        //大于0才需要返回抵扣量
        if (BigDecimal.ZERO.compareTo(sub) > 0) {
            sub = BigDecimal.ZERO;
        }
        return sub;
    }

    /**
     * Standalone demo of setScale(0) rounding that prints results to stdout. ROUND_DOWN truncates
     * toward zero (-1.01 becomes -1) and ROUND_UP rounds away from zero (-1.01 becomes -2). The
     * service itself never calls it.
     */
    public static void main(String[] args){
        BigDecimal number = new BigDecimal("0");
        number = number.setScale(0, BigDecimal.ROUND_DOWN);
        System.out.println("0向下取整 " + number);
        number = new BigDecimal("0");
        number = number.setScale(0, BigDecimal.ROUND_UP);
        System.out.println("0向上取整 " + number);
        number = new BigDecimal("-1.01");
        number = number.setScale(0, BigDecimal.ROUND_DOWN);
        System.out.println("-1.01向下取整 " + number);
        number = new BigDecimal("-1.01");
        number = number.setScale(0, BigDecimal.ROUND_UP);
        System.out.println("-1.01向上取整 " + number);
        number = new BigDecimal("1.01");
        number = number.setScale(0, BigDecimal.ROUND_DOWN);
        System.out.println("1.01向下取整 " + number);
        number = new BigDecimal("1.01");
        number = number.setScale(0, BigDecimal.ROUND_UP);
        System.out.println("1.01向上取整 " + number);
    }

    /**
     * 判断是否存在整包数量
     * @param companySapCode
     * @return
     */
    private WholePackVo getWholePackNum(String companySapCode, String materialCode) {
        //获取有效的整包数量
        TAdayoIncludePackExample packExample = new TAdayoIncludePackExample();
        packExample.createCriteria().andCompanySapCodeEqualTo(companySapCode)
                .andMaterialCodeEqualTo(materialCode).andStatusEqualTo(SupAndMatStatusEnum.APPROVED.getCode());
        List<TAdayoIncludePack> packList = includePackMapper.selectByExample(packExample);
        WholePackVo wholePackVo = new WholePackVo();
        // When several approved pack records match, the first one returned is used.
        if (!CollectionUtils.isEmpty(packList)) {
            //如果存在整包数量
            wholePackVo.setWholePackNum(packList.get(0).getWholePackNum());
            wholePackVo.setExistWholePack(true);
        }else {
            //不存在整包数量，后续计算按一件算
            wholePackVo.setWholePackNum(new BigDecimal(1));
            wholePackVo.setExistWholePack(false);
        }
        return wholePackVo;
    }

    /**
     * <p>
     * excel导出
     * </p>
     *
     * @return
     */
    private FileData exportDeliveryExcel(List<DeliveryOrderItem> itemList) throws IOException, RowsExceededException, WriteException, ParseException {
        // Falls back to the Chinese name when the delivery material name is blank, so the 物料名称
        // column is filled whenever either value exists.
        for (DeliveryOrderItem item : itemList) {
            item.setDeliveryMaterialName(StringUtils.defaultIfBlank(item.getDeliveryMaterialName(), item.getChineseName()));
        }
        // An empty item list gives totals of 0 instead of failing, because reduce has no identity
        // and orElse supplies the zero.
        BigDecimal totalQuantity = itemList.stream().map(DeliveryOrderItem::getDeliveryQuantity).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
        BigDecimal totalPackQuantity = itemList.stream().map(DeliveryOrderItem::getPackQuantity).map(BigDecimal::new).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
        String filename = MessageFormat.format("送货单_{0}", DateFormatUtils.format(new Date(), "yyyy-MM-dd-HH-mm"));
        FileData excel = new FileData();
        excel.setProjectId(ProjectUtils.getProjectId());
        excel.setCompanyId(CompanyUtils.currentCompanyId());
        excel.setFileName(filename + ".xls");
        excel.setFileSuffix("xls");
        excel.setIsEncrypt(String.valueOf(Constant.NO_INT));
        // The generated file is given a 30-minute expiry from the time of export.
        excel.setExpiryDay(DateUtils.addMinutes(new Date(), 30));
        OutputStream outputStream = FileManagerFactory.getFileManager().createOutputStream(excel);
        List<TitleAndModelKey> titleAndModelKeys = createTitleAndModelKey();
        WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, itemList, "送货单明细", "送货单明细", 0);
        WritableSheet sheet = writableWorkbook.getSheet(0);
        // The totals row sits two rows past the item count, for example 10 items put it at row
        // index 12. This leaves room for the rows written above the data.
        int indexOfEnd = itemList.size() + 2;
        WritableCellFormat defaultHeadTitleFormat = new WritableCellFormat(new WritableFont(WritableFont.createFont("微软雅黑"), 12));
        defaultHeadTitleFormat.setBackground(Colour.GRAY_25);
        defaultHeadTitleFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
        // Column 5 lines up with the 数量 column from createTitleAndModelKey, which is the sixth key
        // at index 5.
        Label totalQuantityLabel = new Label(5, indexOfEnd, totalQuantity.toString(), defaultHeadTitleFormat);
        sheet.addCell(totalQuantityLabel);
        Label totalPackQuantityLabel = new Label(8, indexOfEnd, totalPackQuantity.toString(), defaultHeadTitleFormat);
        sheet.addCell(totalPackQuantityLabel);
        Label headLabel = new Label(1, indexOfEnd, "TOTAL", defaultHeadTitleFormat);
        sheet.addCell(headLabel);
        writableWorkbook.write();
        outputStream.flush();
        writableWorkbook.close();
        outputStream.close();
        return excel;
    }


    /**
     * <p>
     * 送货单导出字段映射
     * </p>
     *
     * @return
     */
    private List<TitleAndModelKey> createTitleAndModelKey() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("送货单号", "deliveryOrderNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("送货单行项号", "deliveryOrderItemNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单号", "purOrderNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("行项", "purOrderItemNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料号", "materialNo"));
        TitleAndModelKey deliveryQuantity = ExcelUtils.createTitleAndModelKey("数量", "deliveryQuantity");
        // Rows with a null quantity show 0 rather than an empty cell. The same applies to 箱数
        // below.
        deliveryQuantity.setDefaultValue("0");
        titleAndModelKeys.add(deliveryQuantity);
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "deliveryMaterialName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料规格描述", "materialDesc"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商物料号", "supplierMaterialNumber"));
        TitleAndModelKey packQuantity = ExcelUtils.createTitleAndModelKey("箱数", "packQuantity");
        packQuantity.setDefaultValue("0");
        titleAndModelKeys.add(packQuantity);
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "remark"));
        return titleAndModelKeys;
    }


    /**
     * Builds the approval chain from the levels configured for operationType, walking them in
     * ascending sequence_no. Each level's approver is added before that level is tested, so the
     * level that stops the walk is always in the list. A level is passed over only when all of its
     * checks are exceeded. Sequence 1 is always the buyer, not the configured approvalUser.
     */
    private List<String> getUserList(DataVo dataVo, String purUser, String operationType) {
        //采购流程审批--超交金额
        BigDecimal approvalAmount = dataVo.getTotalOverPayment();
        if (StringUtils.isEmpty(purUser)) {
            logger.error("采购担当为空，无法获取审批流程");
            throw new CommonException("采购担当为空，无法获取审批流程");
        }

        if (approvalAmount == null) {
            logger.error("审批金额为空，无法获取审批流程");
            throw new CommonException("审批金额为空，无法获取审批流程");
        }

        //审批人员
        List<String> userList = new ArrayList<>();

        //采用一个随机key作为日志键
        String uuidKey = UUID.randomUUID().toString();

        //查询出多级审批设置
        TAdayoIncludeAmountExample amountExample = new TAdayoIncludeAmountExample();
        amountExample.createCriteria().andOperationTypeEqualTo(operationType);
        amountExample.setOrderByClause("sequence_no asc");
        List<TAdayoIncludeAmount> amountList = includeAmountMapper.selectByExample(amountExample);

        // An empty configuration is an error rather than an empty chain, so callers never receive
        // an empty list.
        if (CollectionUtils.isEmpty(amountList)) {
            throw new CommonException("未配置审批层级");
        }

        //可建单最小数
        BigDecimal currentTotalNum = dataVo.getTotalNum();
        //百分比参数
        BigDecimal one = new BigDecimal(1);
        BigDecimal hundred = new BigDecimal(100);

        String sapCode = dataVo.getCompanySapCode();
        String srmCode = dataVo.getCompanySrmCode();
        String materialCode = dataVo.getMaterialCode();
        BigDecimal nextMonthTotalNum = dataVo.getNextMonthTotalNum();

        //分析审批类型层级
        for (TAdayoIncludeAmount amount : amountList) {
            //金额范围属性
            BigDecimal startAmount = amount.getStartAmount();
            BigDecimal endAmount = amount.getEndAmount();
            //数量范围属性
            BigDecimal quantity = amount.getQuantity();
            //消耗比例属性
            BigDecimal consumptionRatio = amount.getConsumptionRatio();
            //当前层级
            int sequence = amount.getSequenceNo().intValue();
            String workNum;
            //采购担当作为第一级审批
            if (sequence == 1) {
                workNum = purUser;
            } else {
                workNum = amount.getApprovalUser();
            }
            userList.add(workNum);

            //判断是否需要多级审批（是否在阈值区间）--金额范围超出阈值
            Boolean flag1 = (approvalAmount.compareTo(startAmount) < 0 || approvalAmount.compareTo(endAmount) >= 0);
            //发货数量大于最小数量
            Boolean flag2 = currentTotalNum.compareTo(quantity) > 0;

            //采购担当按金额和最小数量放行（注：二级及二级以上额外判断消耗比例）
            if (sequence == 1) {
                logger.info("【获取审批人员】【{}】层级->{},SRM编码->{},SAP编码->{},物料号->{},金额范围超出->{},数量范围超出->{}",
                        uuidKey, sequence, srmCode, sapCode, materialCode, flag1, flag2);
                // The non-short-circuit & evaluates both flags. The result is the same as with &&
                // because they are already computed Booleans. If both are exceeded, the chain
                // moves on to the next level.
                if (flag1 & flag2) {
                    continue;
                }
            } else {
                //经过上一层级审核后的可建单量
                BigDecimal tempNum = quantity.multiply((one.subtract(consumptionRatio.divide(hundred, 3, RoundingMode.HALF_UP))));
                //判断是否超过消耗比例 (经过上一级审批通过得出的可建单量是否满足下月可建单数量)
                Boolean flag3 = tempNum.compareTo(nextMonthTotalNum) < 0;
                logger.info("【获取审批人员】【{}】层级->{},SRM编码->{},SAP编码->{},物料号->{},金额范围超出->{},数量范围超出->{},消耗比例超出->{}",
                        uuidKey, sequence, srmCode, sapCode, materialCode, flag1, flag2, flag3);

                // Exceeding every check at level 3 rejects the request outright instead of moving
                // further. Any level after 3 is therefore only reached if level 3 passes, which
                // would end the walk anyway.
                if (flag1 & flag2 & flag3) {
                    if (sequence == 3) {
                        throw new CommonException("超出北辰审批范围，无法提交超交申请");
                    }
                    continue;
                }
            }
            //获取到了审批链(超出任意一级阈值)
            break;
        }
        // If every configured level is exceeded and none is sequence 3, the loop runs out. The
        // list then holds every level's approver.
        return userList;
    }

}
