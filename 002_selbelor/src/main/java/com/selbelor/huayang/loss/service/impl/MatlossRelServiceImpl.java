/*
 * Keeps material-linked quality-loss bills: it soft-deletes them, creates or updates them, moves
 * them through a status flow, pages through them and exports them to Excel. On create,
 * addOrUpdateData checks the fields, fills in a missing loss amount from getUnitPrice and a
 * missing component name from the material mapper, looks up the supplier by SRM code and builds a
 * new bill number. Each status change and each creation adds a timestamped line to a JSON array
 * kept in the bill's detail field. Deletion only clears judgeEnable, and both queries filter on
 * judgeEnable = 1, so deleted bills drop out of all reads.
 */
package com.selbelor.huayang.loss.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.base.material.vo.PriceVo;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.loss.dao.TAdayoMatlossRelMapper;
import com.selbelor.huayang.loss.entity.TAdayoMatlossRel;
import com.selbelor.huayang.loss.entity.TAdayoMatlossRelExample;
import com.selbelor.huayang.loss.enums.MatlossRelEnum;
import com.selbelor.huayang.loss.service.MatlossRelService;
import com.selbelor.huayang.sequence.enums.SequenceTypeEnum;
import com.selbelor.huayang.sequence.service.SequenceService;
import com.selbelor.huayang.utils.DateXUtils;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.URLEncoder;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MatlossRelServiceImpl implements MatlossRelService {

    /**
     * Data access for the bill table; every read and write of bills goes through it.
     */
    @Resource
    private TAdayoMatlossRelMapper relMapper;

    @Resource
    private SequenceService sequenceService;

    @Resource
    private CompanyService companyService;

    /**
     * Supplies the padded material code, SAP price rows and material names used when a bill is
     * filled in.
     */
    @Resource
    private MaterialMapper materialMapper;

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Runs in one transaction with rollbackFor Exception, so one bill in a bad status rolls back
     * the flags already cleared for earlier bills in the same list.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String deleteData(List<TAdayoMatlossRel> adayoMatlossRelList) {
        // Only bills that are voided or not yet sent may be deleted; sent, appealing or finished
        // bills are refused.
        List<String> allows = Arrays.asList(MatlossRelEnum.TO_VOID.getValue(), MatlossRelEnum.NO_SEND.getValue());
        // The same object is reused for every bill, and each pass sets both id and judgeEnable
        // before the update.
        TAdayoMatlossRel temp = new TAdayoMatlossRel();
        for (TAdayoMatlossRel conf : adayoMatlossRelList) {
            if (!allows.contains(conf.getStatus())) {
                String msg = String.format("单据->%s,非法状态，无法删除", conf.getBillNo());
                throw new CommonException(msg);
            }
            temp.setId(conf.getId());
            // A soft delete: the row stays, but judgeEnable 0 hides it from selectByPage and
            // exportExcel, which both ask for judgeEnable = 1.
            temp.setJudgeEnable(0);
            relMapper.updateByPrimaryKeySelective(temp);
        }
        return "操作成功";
    }

    /**
     * @param adayoMatlossRelList
     * @param type                1，新增和修改 2，主要涉及状态的变动
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String addOrUpdateData(List<TAdayoMatlossRel> adayoMatlossRelList, Integer type) {
        // One timestamp and one operator name are taken for the whole batch, so every history line
        // written in this call shares them.
        Date now = new Date();
        String nowStr = DateXUtils.format(now);
        User user = SpringSecurityUtils.getLoginUser();
        if (user == null) {
            throw new CommonException("未获取到当前操作人员，无法操作");
        }
        String userName = user.getNickName();
        String detailMsg = null;
        // The whole list runs in one transaction, so any thrown CommonException undoes the inserts
        // and updates already made for earlier items.
        for (TAdayoMatlossRel adayoMatlossRel : adayoMatlossRelList) {
            // type is unboxed for this comparison, so a null type throws NullPointerException;
            // only type 1 runs the field checks and lookups below.
            if (type == 1) {
                //新增或者修改
                //非空校验
                if (StringUtils.isEmpty(adayoMatlossRel.getCompanyName())) {
                    throw new CommonException("供应商名称为空");
                }
                if (StringUtils.isEmpty(adayoMatlossRel.getCompanySrmCode())) {
                    throw new CommonException("供应商SRM编码为空");
                }
                if (StringUtils.isEmpty(adayoMatlossRel.getComponentNo())) {
                    throw new CommonException("组件号为空");
                }
                if (adayoMatlossRel.getCreateDate() == null) {
                    throw new CommonException("日期为空");
                }
                if (StringUtils.isEmpty(adayoMatlossRel.getReason())) {
                    throw new CommonException("不良原因不能为空");
                }
                String materialCode = adayoMatlossRel.getComponentNo();
                logger.info("原始料号->{}", materialCode);
                // The padded code, not the raw component number, is used for both the price lookup
                // and the name lookup.
                String padMaterialCode = materialMapper.padMaterialCode(materialCode);
                logger.info("填充料号->{}", padMaterialCode);
                // A loss amount given by the caller is kept as is; only a missing one is worked
                // out from quantity times unit price.
                if (adayoMatlossRel.getLossAmount() == null) {
                    //获取单价
                    if (adayoMatlossRel.getLossNum() == null) {
                        throw new CommonException("数量不能为空");
                    }
                    BigDecimal unitPrice = getUnitPrice(padMaterialCode);
                    BigDecimal lossNum = adayoMatlossRel.getLossNum();
                    // getUnitPrice returns zero for no row, several rows, or a missing price or
                    // price unit, so all of those cases end here as an error.
                    if (BigDecimal.ZERO.compareTo(unitPrice) >= 0) {
                        throw new CommonException("获取SAP单价小于等于0");
                    }
                    // Example: standard price 250 per price unit 100 gives a unit price of 2.5,
                    // and a quantity of 4 gives a loss amount of 10.0.
                    adayoMatlossRel.setLossAmount(lossNum.multiply(unitPrice));
                }
                if (StringUtils.isEmpty(adayoMatlossRel.getComponentName())) {
                    // 获取组件名称
                    List<String> materialNameList = materialMapper.getMaterialName(padMaterialCode);
                    // When several names come back the first is used; when none come back the
                    // component name stays empty and the bill is still saved.
                    if (!CollectionUtils.isEmpty(materialNameList)) {
                        String materialName = materialNameList.get(0);
                        adayoMatlossRel.setComponentName(materialName);
                    }
                }
            }
            // Any bill with an id is treated as an update, whatever the type, and its status must
            // match one of the enum values.
            if (adayoMatlossRel.getId() != null) {
                //主要是状态的流转
                MatlossRelEnum temp = MatlossRelEnum.matchValue(adayoMatlossRel.getStatus());
                if (temp == null) {
                    throw new CommonException("非法状态");
                }
                // The stored row is read only for its current status, which the type 2 checks
                // compare against.
                TAdayoMatlossRel adayoMatlossRelOld = relMapper.selectByPrimaryKey(adayoMatlossRel.getId());
                if (adayoMatlossRelOld == null) {
                    throw new CommonException("未找到旧单据，无法执行更新");
                }
                String oldStatus = adayoMatlossRelOld.getStatus();
                // With type 1 an existing bill is updated without a status check and without a
                // history line.
                if (type == 2) {
                    switch (temp) {
                        case IS_SEND:
                            // 该状态下旧状态必须为NO_SEND
                            if (!oldStatus.equals(MatlossRelEnum.NO_SEND.getValue())) {
                                throw new CommonException("单据非未发送状态，无法操作");
                            }
                            detailMsg = getDetailMsg(nowStr, userName, "执行发送操作");
                            break;
                        // An appeal needs a sent bill and a non-empty appeal reason, and the
                        // reason is copied into the history line.
                        case APPEALING:
                            // 该状态下旧状态必须为IS_SEND
                            if (!oldStatus.equals(MatlossRelEnum.IS_SEND.getValue())) {
                                throw new CommonException("单据非待供方确认状态，无法操作");
                            }
                            String appealReason = adayoMatlossRel.getAppealReason();
                            if (StringUtils.isEmpty(appealReason)) {
                                throw new CommonException("申诉原因不能为空");
                            }
                            detailMsg = getDetailMsg(nowStr, userName, "执行申诉操作,申诉原因: " + appealReason);
                            break;
                        // Voiding is allowed from any stored status.
                        case TO_VOID:
                            // 该状态下旧状态无限制
                            detailMsg = getDetailMsg(nowStr, userName, "执行作废操作");
                            break;
                        case IS_FINISH:
                            // 该状态下旧状态必须为IS_SEND
                            if (!oldStatus.equals(MatlossRelEnum.IS_SEND.getValue())) {
                                throw new CommonException("单据非待供方确认状态，无法操作");
                            }
                            detailMsg = getDetailMsg(nowStr, userName, "完结单据（供方认可）");
                            break;
                        // TAKE_EFFECT and REFUSE_APPEAL do not look at the stored status.
                        case TAKE_EFFECT:
                            detailMsg = getDetailMsg(nowStr, userName, "完结单据（同意申诉)");
                            break;
                        case REFUSE_APPEAL:
                            detailMsg = getDetailMsg(nowStr, userName, "完结单据（拒绝申诉)");
                            break;
                        default:
                            break;
                    }
                    // The new line is added to the detail array on the submitted object, not on
                    // the stored row, so the history that gets saved is the one the caller sent
                    // plus this line.
                    addDetail(adayoMatlossRel, detailMsg);
                }
                // Writes the submitted bill back by primary key, status and detail included.
                relMapper.updateByPrimaryKeySelective(adayoMatlossRel);
            } else {
                //新增
                //先获取供应商ID
                Company company = companyService.getCompanyBySrmCode(adayoMatlossRel.getCompanySrmCode());
                if (company == null) {
                    String msg = String.format("根据SRM编码->%s未找到供应商数据", adayoMatlossRel.getCompanySrmCode());
                    throw new CommonException(msg);
                }
                adayoMatlossRel.setCompanyId(company.getId());
                //获取新单号
                Integer seqNum = sequenceService.getSequenceByType(SequenceTypeEnum.MATLOSSREL.getType());
                // The sequence number is padded to at least four digits: 7 becomes 0007, while
                // 12345 stays 12345 because leftPad never cuts.
                String seqNumStr = StringUtils.leftPad(seqNum + "", 4, "0");
                String dateStr = DateXUtils.format(new Date(), DateTimeFormatter.ofPattern("yyyyMMdd"));
                // The bill number is LDSS, then the eight-digit yyyyMMdd date, then the padded
                // sequence, for example LDSS + date + 0007.
                String billNo = String.format("LDSS%s%s", dateStr, seqNumStr);
                adayoMatlossRel.setBillNo(billNo);
                // 生成操作记录
                detailMsg = getDetailMsg(nowStr, userName, "执行创建操作");
                //设置有效状态未待发送
                adayoMatlossRel.setStatus(MatlossRelEnum.NO_SEND.getValue());
                addDetail(adayoMatlossRel, detailMsg);
                relMapper.insertSelective(adayoMatlossRel);
            }
        }
        return "操作成功";
    }

    /**
     * Returns the SAP standard price divided by its price unit, or zero in each case where a
     * single usable price row is not found.
     */
    @Override
    public BigDecimal getUnitPrice(String padMaterialCode) {
        BigDecimal price = BigDecimal.ZERO;
        List<PriceVo> unitPriceList = materialMapper.getUnitPrice(padMaterialCode);
        if (CollectionUtils.isEmpty(unitPriceList)) {
            String msg = String.format("[获取单价]物料号->%s,未查询到数据", padMaterialCode);
            logger.info(msg);
            return price;
        }
        // Several price rows count as no price, since no single row can be chosen.
        if (unitPriceList.size() != 1) {
            String msg = String.format("[获取单价]物料号->%s,存在多个", padMaterialCode);
            logger.info(msg);
            return price;
        }
        PriceVo priceVo = unitPriceList.get(0);
        BigDecimal checkPrice = priceVo.getStprs();
        if (checkPrice == null) {
            String msg = String.format("[获取单价]物料号->%s,标准价格为空", padMaterialCode);
            logger.info(msg);
            return price;
        }
        if (priceVo.getPeinh() == null) {
            String msg = String.format("[获取单价]物料号->%s,价格单位为空", padMaterialCode);
            logger.info(msg);
            return price;
        }
        // 获取价格
        price = checkPrice.divide(priceVo.getPeinh(), MathContext.DECIMAL128);
        // The moving average price is only logged; the returned price always comes from the
        // standard price.
        logger.info("[获取单价]物料号->{},标准价格->{},移动平均价格->{},价格单位->{},价格->{}", padMaterialCode, priceVo.getStprs(), priceVo.getVerpr(), priceVo.getPeinh(), price);
        return price;
    }

    /**
     * Builds one history line from the time, the operator's nickname and the action text,
     * separated by spaces.
     */
    private String getDetailMsg(String date, String user, String msg) {
        return String.format("%s %s %S", date, user, msg);
    }

    /**
     * Parses the existing detail as a JSON array, or starts a new one when it is empty, adds the
     * line and stores the array back as a JSON string.
     */
    private void addDetail(TAdayoMatlossRel adayoMatlossRel, String detailMsg) {
        if (adayoMatlossRel != null) {
            String detail = adayoMatlossRel.getDetail();
            JSONArray jsonArray;
            if (StringUtils.isEmpty(detail)) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = JSONArray.parseArray(detail);
            }
            jsonArray.add(detailMsg);
            adayoMatlossRel.setDetail(jsonArray.toJSONString());
        }
    }

    /**
     * Pages through bills that are not deleted; for the supplier view the results are limited to
     * the logged-in supplier.
     */
    @Override
    public PageView selectByPage(int pageNo, int pageSize, String dataType, QueryParamWapper wapper) {
        PageView pageView = new PageView(pageNo, pageSize);
        TAdayoMatlossRelExample example = new TAdayoMatlossRelExample();
        TAdayoMatlossRelExample.Criteria criteria = example.createCriteria();
        criteria.andJudgeEnableEqualTo(1);
        // The page view is attached to the example so that selectByExampleByPage can page the
        // query, and it is returned with the rows set on it.
        example.setPageView(pageView);
        // Suppliers see only bills whose SRM code equals their company code, and never bills still
        // unsent or voided.
        if ("sup".equals(dataType)) {
            Company company = CompanyUtils.currentCompany();
            criteria.andCompanySrmCodeEqualTo(company.getCompanyCode()).andStatusNotIn(Arrays.asList(MatlossRelEnum.NO_SEND.getValue(), MatlossRelEnum.TO_VOID.getValue()));
        }
        // The caller's query filters are added after the fixed conditions, on the same example.
        CriteriaUtils.addExample(example, wapper);
        List<TAdayoMatlossRel> tAdayoMatlossRelList = relMapper.selectByExampleByPage(example);
        pageView.setQueryResult(tAdayoMatlossRelList);
        return pageView;
    }

    /**
     * Exports every bill that is not deleted and matches the caller's filters; there is no paging
     * and no supplier limit here.
     */
    @Override
    public void exportExcel(QueryParamWapper wapper, HttpServletResponse httpResponse) {
        TAdayoMatlossRelExample example = new TAdayoMatlossRelExample();
        TAdayoMatlossRelExample.Criteria criteria = example.createCriteria();
        criteria.andJudgeEnableEqualTo(1);
        CriteriaUtils.addExample(example, wapper);
        List<TAdayoMatlossRel> dataList = relMapper.selectByExample(example);
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
        // 开始写入excel流
        try {
            // Clears any headers or buffered output already set on the response, so the file
            // download headers below are the ones sent.
            httpResponse.reset();
            StringBuffer header = new StringBuffer("attachment;");
            // The Chinese file name is URL-encoded as UTF-8 so it fits inside the
            // Content-Disposition header.
            header.append("filename=\"" + URLEncoder.encode("物料连带质量损失.xls", "UTF-8") + "\";");
            httpResponse.setHeader("Content-Disposition", header.toString());
            httpResponse.setCharacterEncoding("UTF-8");
            httpResponse.setContentType("application/vnd.ms-excel");
            OutputStream outputStream = httpResponse.getOutputStream();
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, dataList, "物料连带质量损失", null, 0);
            // The workbook is written before the stream is flushed and closed; any failure on the
            // way is logged and turned into a CommonException.
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
        } catch (Exception e) {
            logger.error("导出excel失败", e);
            throw new CommonException("导出excel失败");
        }
    }

    /**
     * Each entry pairs a column title with the bill property whose value fills that column.
     */
    private List<TitleAndModelKey> createExcelHeaderColumn() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
        TitleAndModelKey statusTitleAndModelKey = ExcelUtils.createTitleAndModelKey("单据状态", "status");
        // Turns the stored status code into the display text from the enum mapping; an empty
        // status gives an empty cell.
        statusTitleAndModelKey.setToStrConverter((value, obj, index) -> {
            String s = (String) value;
            if (StringUtils.isEmpty(s)) {
                return "";
            }
            return (String) MatlossRelEnum.getMapping().get(s);
        });
        titleAndModelKeys.add(statusTitleAndModelKey);
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单据号", "billNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("日期", "createDate"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商", "companyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SRM编码", "companySrmCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("SQE担当", "sqes"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("组件号", "componentNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("组件名称", "componentName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("申诉原因", "appealReason"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("不良原因", "reason"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("数量", "lossNum"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("明细总金额", "calAmount"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("填写总金额", "lossAmount"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "remark"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("明细", "detail"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("创建人员", "createUser"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("修改人员", "updateUser"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("修改日期", "updateDate"));
        return titleAndModelKeys;
    }
}
