/*
 * Maintains whole-pack quantity records. Each record is keyed by SAP supplier code and material
 * code and carries a unit price, a pack amount, a purchasing user and an approval status. Listing,
 * recalculation, deletion and export only cover the caller's own purchasing-user rows unless
 * configService reports a leader or admin. Saves, from the form or from an imported xls sheet, go
 * through change filtering, vaildData, setCompanyInfo and pricing, and then replace the rows for
 * the same supplier-material pair. Rows saved by leaders or admins are approved at once; other
 * rows stay pending until allowData approves them and removes the pair's earlier approved row.
 */
package com.selbelor.huayang.include.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.dao.CompanySapRelationMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.core.dao.user.UserMapper;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.include.Enum.SupAndMatStatusEnum;
import com.selbelor.huayang.include.dao.TAdayoIncludePackMapper;
import com.selbelor.huayang.include.entity.TAdayoIncludePack;
import com.selbelor.huayang.include.entity.TAdayoIncludePackExample;
import com.selbelor.huayang.include.service.IncludeConfigService;
import com.selbelor.huayang.include.service.IncludeMatService;
import com.selbelor.huayang.include.service.IncludePackService;
import com.selbelor.huayang.include.vo.ApprovalExportExcelVo;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * @description 整包数
 */
@Service
public class IncludePackServiceImpl  implements IncludePackService{

    protected static Logger logger = LoggerFactory.getLogger(IncludePackServiceImpl.class);

    @Resource
    private TAdayoIncludePackMapper adayoIncludePackMapper;

    /**
     * Pads material codes into their stored form and checks whether a material is associated with
     * a SAP supplier code.
     */
    @Resource
    private MaterialMapper materialMapper;

    /**
     * Answers isLeaderOrAdmin. This role check decides whether queries and saves are limited to
     * the caller's own rows and whether a save is approved at once.
     */
    @Resource
    private IncludeConfigService configService;

    @Resource
    private CompanySapRelationMapper companySapRelationMapper;

    @Resource
    private CompanyMapper companyMapper;

    /**
     * Supplies the unit price for a padded material code. Every averagePrice and pack amount
     * written by this class comes from it.
     */
    @Resource
    private IncludeMatService includeMatService;

    @Resource
    private UserMapper userMapper;

    /**
     * 分页查询列表
     */
    @Override
    public PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
        TAdayoIncludePackExample example = new TAdayoIncludePackExample();
        PageView pageView = new PageView(pageNo,pageSize);
        example.setPageView(pageView);
        TAdayoIncludePackExample.Criteria criteria = example.createCriteria();
        CriteriaUtils.addExample(example, wapper);
        // Non-leaders only see rows whose purUser equals their own login name. Leaders and admins
        // see every row matching the wrapper's filters.
        if(!configService.isLeaderOrAdmin()){
            User user =  SpringSecurityUtils.getLoginUser();
            criteria.andPurUserEqualTo(user.getLoginName());
        }
        // selectByExampleByPage reads the PageView set on the example for paging. The same
        // PageView is returned, carrying the result list.
        List<TAdayoIncludePack> list = adayoIncludePackMapper.selectByExampleByPage(example);
        pageView.setQueryResult(list);
        return pageView;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String reCalculateAmount(QueryParamWapper wapper) {
        TAdayoIncludePackExample example = new TAdayoIncludePackExample();
        TAdayoIncludePackExample.Criteria criteria = example.createCriteria();
        CriteriaUtils.addExample(example, wapper);
        if(!configService.isLeaderOrAdmin()){
            User user =  SpringSecurityUtils.getLoginUser();
            criteria.andPurUserEqualTo(user.getLoginName());
        }
        // Reprices every matching row from the current unit price, using the same caller
        // restriction as the listing. Because of the transaction, all rows roll back if any lookup
        // or update throws.
        List<TAdayoIncludePack> list = adayoIncludePackMapper.selectByExample(example);
        if(CollectionUtils.isNotEmpty(list)){
            for(TAdayoIncludePack pack:list){
                // Codes are padded before the price lookup because getUnitPrice is always given
                // the padded form, as in getAveragePrice and addOrUpdateData.
                String padMaterialCode = materialMapper.padMaterialCode(pack.getMaterialCode());
                BigDecimal unitPrice = includeMatService.getUnitPrice(padMaterialCode);
                pack.setAveragePrice(unitPrice);
                // For example, a unit price of 2.50 times a whole-pack number of 40 gives a pack
                // amount of 100.00. The selective update writes only non-null fields.
                pack.setPackAmount(unitPrice.multiply(pack.getWholePackNum()));
                adayoIncludePackMapper.updateByPrimaryKeySelective(pack);
            }
        }
        return "操作成功";
    }

    /**
     * 获取平均价格
     * @param materialCode
     * @return
     */
    @Override
    public BigDecimal getAveragePrice(String materialCode) {
        // Uses the same padding and lookup as the save path, so the caller sees the price that a
        // save would store as averagePrice.
        String padMaterialCode = materialMapper.padMaterialCode(materialCode);
        BigDecimal unitPrice = includeMatService.getUnitPrice(padMaterialCode);
        return unitPrice;
    }

    /**
     * 新增/修改
     * @param adayoIncludePackList
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String addOrUpdateData(List<TAdayoIncludePack> adayoIncludePackList) {
        // Role and user are read once, so every row in the batch gets the same status and the same
        // approval timestamp.
        Boolean flag = configService.isLeaderOrAdmin();
        User user = SpringSecurityUtils.getLoginUser();
        Date now = new Date();
        if(CollectionUtils.isNotEmpty(adayoIncludePackList)){
            // Drops existing rows that are unchanged. A row with an id is kept only when the
            // fastjson serialization of the stored row differs from that of the submitted row, so
            // any differing field counts as a change. Rows without an id are always kept as new.
            adayoIncludePackList =  adayoIncludePackList.stream().filter(item ->{
                if(StringUtils.isEmpty(item.getId())){
                    return true;
                }
                TAdayoIncludePack includePack = adayoIncludePackMapper.selectByPrimaryKey(item.getId());
                String oracleJson =  JSONObject.toJSONString(includePack);
                String nativeJson =  JSONObject.toJSONString(item);
                if(!oracleJson.equals(nativeJson)){
                    return  true;
                }
                return false;
                
            }).collect(Collectors.toList());
        }
        
        // Also reached when every submitted row matched its stored copy, so a save with nothing
        // changed fails instead of silently succeeding.
        if (CollectionUtils.isEmpty(adayoIncludePackList)) {
            throw new CommonException("无数据更新,无法保存修改");
        }

        // Validation runs first so that a bad row aborts the whole batch before any delete or
        // insert. setCompanyInfo then fills in company name and SRM code from the SAP relation.
        vaildData(adayoIncludePackList);
        setCompanyInfo(adayoIncludePackList);

        // New rows get creator fields and existing rows get updater fields. Either way the row is
        // inserted later as a new record, so the id only decides which audit fields are stamped.
        for(TAdayoIncludePack item:adayoIncludePackList){
            if(StringUtils.isEmpty(item.getId())){
                item.setCreateUser(user.getLoginName());
                item.setCreateDate(new Date());
            }else{
                item.setUpdateUser(user.getNickName());
                item.setUpdateDate(new Date());
            }

            String padMaterialCode = materialMapper.padMaterialCode(item.getMaterialCode());
            BigDecimal unitPrice = includeMatService.getUnitPrice(padMaterialCode);
            item.setAveragePrice(unitPrice);
            // BigDecimal multiply adds the operands' scales, so 2.50 times 40 gives 100.00 with
            // scale 2. A null wholePackNum cannot reach here because vaildData rejects it.
            item.setPackAmount(unitPrice.multiply(item.getWholePackNum()));

            // Leaders and admins save straight to approved, replacing every row for the pair.
            // Others save as pending, replacing only pending rows, so an approved row stays in
            // force until allowData approves the new one.
            if(flag){
                item.setStatus(SupAndMatStatusEnum.APPROVED.getCode());
                item.setApprovalDate(now);
                item.setApprovalUser(user.getNickName());
                operateLeader(item,user,now);
             }else{
                item.setStatus(SupAndMatStatusEnum.UN_APPROVE.getCode());
                operateUser(item);
            }
        }

        return "操作成功";
    }

    /**
     * Keeps at most one pending row per material and SAP code. Existing pending rows for the pair
     * are deleted, then the item is inserted with its id cleared so it gets a fresh key. Any
     * approved row for the pair is left untouched.
     */
    private void operateUser(TAdayoIncludePack adayoIncludePack) {
        adayoIncludePack.setStatus(SupAndMatStatusEnum.UN_APPROVE.getCode());
        TAdayoIncludePackExample example = new TAdayoIncludePackExample();
        example.createCriteria().andMaterialCodeEqualTo(adayoIncludePack.getMaterialCode()).
                andCompanySapCodeEqualTo(adayoIncludePack.getCompanySapCode()).
                andStatusEqualTo(SupAndMatStatusEnum.UN_APPROVE.getCode());
        adayoIncludePackMapper.deleteByExample(example);
        adayoIncludePack.setId(null);
        adayoIncludePackMapper.insertSelective(adayoIncludePack);
    }

    /**
     * Leader path of a save. It deletes every row for the material and SAP code, whatever its
     * status, then inserts the item with a fresh key as the pair's only approved row. The approval
     * user is the leader's nickname and the time is the batch timestamp.
     */
    private void operateLeader(TAdayoIncludePack adayoIncludePack,User user, Date now) {
        adayoIncludePack.setStatus(SupAndMatStatusEnum.APPROVED.getCode());
        adayoIncludePack.setApprovalDate(now);
        adayoIncludePack.setApprovalUser(user.getNickName());
        TAdayoIncludePackExample example = new TAdayoIncludePackExample();
        example.createCriteria().andMaterialCodeEqualTo(adayoIncludePack.getMaterialCode()).
                andCompanySapCodeEqualTo(adayoIncludePack.getCompanySapCode());
        adayoIncludePackMapper.deleteByExample(example);
        adayoIncludePack.setId(null);
        adayoIncludePackMapper.insertSelective(adayoIncludePack);
    }

    /**
     * 删除
     * @param adayoIncludePackList
     * @return
     */
    @Override
    public String deleteData(List<TAdayoIncludePack> adayoIncludePackList) {
        if(CollectionUtils.isEmpty(adayoIncludePackList)){
            throw new CommonException("数据不能为空");
        }

        // Rows without an id are ignored. If none remain, the call succeeds without touching the
        // database.
        List<String> ids = adayoIncludePackList.stream().filter(item -> !StringUtils.isEmpty(item.getId())).map(item -> item.getId()).collect(Collectors.toList());

        if(CollectionUtils.isEmpty(ids)){
            return "操作成功";
        }

        TAdayoIncludePackExample example = new TAdayoIncludePackExample();
        TAdayoIncludePackExample.Criteria criteria = example.createCriteria().andIdIn(ids);
        // For non-leaders the purUser condition is added to the id list, so ids belonging to other
        // purchasers are simply not deleted rather than rejected.
        if(!configService.isLeaderOrAdmin()){
            User user =  SpringSecurityUtils.getLoginUser();
            criteria.andPurUserEqualTo(user.getLoginName());
        }
        adayoIncludePackMapper.deleteByExample(example);

        return "操作成功";
    }

    /**
     * 导入
     * @param request
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String importExcel(MultipartHttpServletRequest request) {
        Map<String, MultipartFile> fileMap = request.getFileMap();
        // vaildFile ensures there is exactly one uploaded file and that its name ends in .xls
        // before parsing starts.
        MultipartFile file = vaildFile(fileMap);

        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
        try {
            // Cells are mapped to entity fields by the column list from createExcelHeaderColumn.
            // The downloadable template uses the same list.
            List<TAdayoIncludePack> list = ExcelUtils.importExcelDataToMap(file.getInputStream(),
                    0, 1, 0, titleAndModelKeys, TAdayoIncludePack.class);

            if(CollectionUtils.isEmpty(list)){
                throw new CommonException("导入数据不能为空");
            }

            //sap+物料不能重复
            Map<String, List<TAdayoIncludePack>> listMap = list.stream().collect(Collectors.groupingBy(item -> {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(item.getCompanySapCode()).append("-").append(item.getMaterialCode());
                return stringBuffer.toString();
            }));
            // The grouping key is the SAP code, a dash and the material code, e.g. 100234-M01; a
            // null field appends as the text null. Any key with more than one row rejects the
            // whole file, because saving both rows would leave only the later one after
            // replacement.
            for(Map.Entry<String, List<TAdayoIncludePack>> listEntry: listMap.entrySet()){
                if(listEntry.getValue().size() > 1){
                    String msg = String.format("存在重复->[%s]",listEntry.getKey());
                    throw new  CommonException(msg);
                }
            }

            // addOrUpdateData is called directly on this instance, so it runs inside this method's
            // transaction, and any failure in validation or saving rolls back the whole import.
            addOrUpdateData(list);
            return "操作成功";
        } catch (Exception e) {
            logger.error("[物料级纳入参数表]excel导入失败",e);
            throw new CommonException(e.getMessage());
        }
    }

    /**
     * 整包数 审批
     * @param adayoIncludePackList
     * @return
     */
    @Override
    public String allowData(List<TAdayoIncludePack> adayoIncludePackList) {
        // Only leaders and admins may approve, and the check runs before any row is touched.
        if(!configService.isLeaderOrAdmin()){
            throw  new CommonException("非采购领导或者管理员，无权限操作");
        }

        Date now = new Date();
        User user = SpringSecurityUtils.getLoginUser();
        // Each pack is handled on its own. Rows already deleted or already approved are logged and
        // skipped rather than failing the batch.
        for(TAdayoIncludePack pack:adayoIncludePackList){
            allowAndReplace(pack,user,now);
        }
        return "操作成功";
    }

    /**
     * 同意+替换
     * @param adayoIncludePack
     * @param user
     * @param now
     */
    private void allowAndReplace(TAdayoIncludePack adayoIncludePack, User user, Date now){
        if(user == null){
            throw  new CommonException("当前操作人员为空，无法执行操作");
        }
        //获取oracle数据
        TAdayoIncludePack pack = adayoIncludePackMapper.selectByPrimaryKey(adayoIncludePack.getId());
        if(pack == null){
            String msg = String.format("SAP编码->%s，物料编码->%s,已被删除,跳过",adayoIncludePack.getCompanySapCode(),adayoIncludePack.getMaterialCode());
            logger.error(msg);
            return;
        }

        if (SupAndMatStatusEnum.APPROVED.getCode().equals(pack.getStatus())) {
            String msg = String.format("SAP编码->%s，物料编码->%s,已审批,跳过",adayoIncludePack.getCompanySapCode(),adayoIncludePack.getMaterialCode());
            logger.error(msg);
            return;
        }
        // Removes the currently approved row for the pair before promoting this one, so each
        // material and SAP code ends with one approved row. The row being approved is not matched
        // because its stored status is not approved.
        TAdayoIncludePackExample example = new TAdayoIncludePackExample();
        example.createCriteria().andMaterialCodeEqualTo(pack.getMaterialCode()).
                andCompanySapCodeEqualTo(pack.getCompanySapCode()).andStatusEqualTo(SupAndMatStatusEnum.APPROVED.getCode());
        adayoIncludePackMapper.deleteByExample(example);
        adayoIncludePack.setStatus(SupAndMatStatusEnum.APPROVED.getCode());
        adayoIncludePack.setApprovalUser(user.getNickName());
        adayoIncludePack.setApprovalDate(now);
        // Updates by id with only the non-null fields of the submitted object. Its status,
        // approver and time are written along with any other fields it carries.
        adayoIncludePackMapper.updateByPrimaryKeySelective(adayoIncludePack);
    }


    @Override
    public void exportExcel(ApprovalExportExcelVo approvalExportExcelVo, HttpServletResponse httpResponse) {

        // Applies the same filters and purUser restriction as selectByPage but without paging, so
        // every matching row is exported.
        QueryParamWapper wapper = approvalExportExcelVo.getWapper();
        TAdayoIncludePackExample example = new TAdayoIncludePackExample();
        TAdayoIncludePackExample.Criteria criteria = example.createCriteria();
        CriteriaUtils.addExample(example,wapper);
        if(!configService.isLeaderOrAdmin()){
            User user =  SpringSecurityUtils.getLoginUser();
            criteria.andPurUserEqualTo(user.getLoginName());
        }

        List<TAdayoIncludePack> packList = adayoIncludePackMapper.selectByExample(example);
        // Column titles and field keys come from the caller, so the export follows whatever
        // columns the client sends.
        List<TitleAndModelKey> titleAndModelKeys = approvalExportExcelVo.getModelKeyList();
        try {
            // reset clears headers and buffered output set earlier, so the response carries only
            // the spreadsheet.
            httpResponse.reset();
            StringBuffer header = new StringBuffer("attachment;");
            // The file name is URL-encoded as UTF-8 so its non-ASCII characters survive in the
            // Content-Disposition header.
            header.append("filename=\"" + URLEncoder.encode("整包数.xls", "UTF-8") + "\";");
            httpResponse.setHeader("Content-Disposition", header.toString());
            httpResponse.setCharacterEncoding("UTF-8");
            httpResponse.setContentType("application/vnd.ms-excel");
            OutputStream outputStream = httpResponse.getOutputStream();
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys,
                    packList, "整包数",null, 0);
           // The workbook is written to the stream before the stream is flushed and closed, so the
           // response body holds the complete file.
           writableWorkbook.write();
           outputStream.flush();
           writableWorkbook.close();
           outputStream.close();
           return ;
        } catch (Exception e) {
            logger.error("导出excel失败",e);
            throw  new CommonException("导出excel失败");
        }
    }

    @Override
    public void getImportExcelTemplate(HttpServletResponse response) {

        // Writes a workbook holding only the header row, built from the same column list that
        // importExcel parses, so a filled-in template matches the import mapping.
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
        OutputStream outputStream = null;
        WritableWorkbook writableWorkbook = null;
        try {
            response.reset();
            StringBuffer header = new StringBuffer("attachment;");
            header.append("filename=\"" + URLEncoder.encode("导入模板.xls", "UTF-8") + "\";");
            response.setHeader("Content-Disposition", header.toString());
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.ms-excel");
            outputStream = response.getOutputStream();
            writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, new ArrayList<>(), "导入模板", null, 0);
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置供应商信息
     * @param adayoIncludePackList
     */
    private void setCompanyInfo(List<TAdayoIncludePack> adayoIncludePackList) {
        if(CollectionUtils.isEmpty(adayoIncludePackList)){
            return;
        }

        // Caches the company per SAP code for this call, so each distinct code costs at most one
        // relation lookup and one company lookup. The placeholder company is cached too.
        Map<String,Company> sapMapping = new HashMap<>();

        for(TAdayoIncludePack adayoIncludePack:adayoIncludePackList){
            String sapCode = adayoIncludePack.getCompanySapCode();
            // A row with an empty SAP code ends the loop, leaving it and later rows without
            // company fields. On the save path vaildData has already rejected such rows.
            if(StringUtils.isEmpty(sapCode)){
                return;
            }

            Company company =  sapMapping.get(sapCode);

            if (company == null) {
                //查询供应关系
                CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
                // Only relations with isEnable equal to 1 count. When several match, the first one
                // returned is used.
                sapRelationExample.createCriteria().andSapSupplierCodeEqualTo(sapCode).andIsEnableEqualTo(1);
                List<CompanySapRelation> companySapRelationList = companySapRelationMapper.selectByExample(sapRelationExample);

                Company temp;
                if(!CollectionUtils.isEmpty(companySapRelationList)){
                    //查询供应商信息
                    CompanySapRelation companySapRelation = companySapRelationList.get(0);
                    temp =  companyMapper.selectByPrimaryKey(companySapRelation.getCompanyId());
                }else{
                    // Without an enabled relation the row still saves, with company code and name
                    // both set to the placeholder text 无.
                    temp = new Company();
                    temp.setCompanyCode("无");
                    temp.setCompanyName("无");
                }
                adayoIncludePack.setCompanyName(temp.getCompanyName());
                adayoIncludePack.setCompanySrmCode(temp.getCompanyCode());
                sapMapping.put(sapCode,temp);
            } else {
                adayoIncludePack.setCompanyName(company.getCompanyName());
                adayoIncludePack.setCompanySrmCode(company.getCompanyCode());
            }
        }
    }

    /**
     * 创建表头字段
     * @return
     */
    private List<TitleAndModelKey>  createExcelHeaderColumn(){
        // Column order and titles define both the template and the import mapping: SAP code,
        // material code, whole-pack number and purchaser login name.
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("SAP编码","companySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码","materialCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("整包数","wholePackNum"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购员(工号)","purUser"));
        return titleAndModelKeys;
    }

    private void vaildData(List<TAdayoIncludePack> adayoIncludePackList) {

        if(CollectionUtils.isEmpty(adayoIncludePackList)){
            throw new  CommonException("数据不能为空");
        }

        // Runs once per save batch. The first failing row throws and aborts the batch.
        User user = SpringSecurityUtils.getLoginUser();
        Boolean flag = configService.isLeaderOrAdmin();

        Map<String,Integer> userMapping = new HashMap<>();
        for(TAdayoIncludePack includePack:adayoIncludePackList){
            if(StringUtils.isEmpty(includePack.getCompanySapCode())){
                throw new CommonException("SAP编码不能为空");
            }

            if(StringUtils.isEmpty(includePack.getMaterialCode())){
                throw new CommonException("物料编码不能为空");
            }

            String padMaterialCode = materialMapper.padMaterialCode(includePack.getMaterialCode());
            // The SAP code is left-padded with zeros to ten characters, so 12345 becomes
            // 0000012345. The material code goes through padMaterialCode, so the association check
            // gets padded forms of both codes.
            String padSapCode =  StringUtils.leftPad(includePack.getCompanySapCode(), 10,"0");
            Integer materialSapCount = materialMapper.materialIsAssociatedSapCode(padMaterialCode,padSapCode);

            // A count of 0 from materialIsAssociatedSapCode means the supplier is not linked to
            // the material, so the row is rejected.
            if(materialSapCount == 0){
                String msg = String.format("SAP编码->%s与物料编码->%s不对应",includePack.getCompanySapCode(),includePack.getMaterialCode());
                logger.error(msg);
                throw new CommonException(msg);
            }

            // A blank purchaser defaults to the caller's login name. A given purchaser is trimmed
            // and lower-cased, e.g. " AB12 " becomes "ab12", and written back before saving.
            if(StringUtils.isEmpty(includePack.getPurUser())){
                includePack.setPurUser(user.getLoginName());
            }else{
                String purUser = includePack.getPurUser().toLowerCase().trim();
                includePack.setPurUser(purUser);
                // Non-leaders may only assign rows to themselves. The comparison ignores case.
                if(!flag){
                    if(!purUser.equalsIgnoreCase(user.getLoginName())){
                        String msg = String.format("【SAP编码->" + "%s" + ",物料编码->" + "%s" + "】采购员非本人，无法操作",
                                includePack.getCompanySapCode(), includePack.getMaterialCode());
                        throw new CommonException(msg);
                    }
                }

                //判断工号是否存在
                Integer userCount = userMapping.get(purUser);
                // userMapping records purchaser names already found, so each distinct name is
                // looked up in the user table once per batch. An unknown name rejects the row.
                if(userCount == null){

                    UserExample userExample = new UserExample();
                    userExample.createCriteria().andLoginNameEqualTo(purUser);
                    int count = (int) userMapper.countByExample(userExample);
                    if(count == 0){
                        String msg = String.format("【SAP编码->" + "%s" + ",物料编码->" + "%s" + "】不存在采购员工号->%s",
                                includePack.getCompanySapCode(),includePack.getMaterialCode(),purUser);

                        throw new CommonException(msg);
                    }
                    userMapping.put(purUser,count);
                }
            }

            if(includePack.getWholePackNum() == null){
                throw new CommonException("整包数不能为空");
            }

            // compareTo returns 0 or more when the number is zero or negative, so 0 and -1 are
            // rejected while 0.5 passes.
            if(BigDecimal.ZERO.compareTo(includePack.getWholePackNum()) >= 0){
                throw new CommonException("整包数不能小于等于0");
            }
        }
    }

    /**
     * Requires exactly one file; the loop just picks up the only entry. The extension check is
     * case-sensitive, so a name ending in .XLS is rejected.
     */
    private MultipartFile vaildFile(Map<String, MultipartFile> fileMap) {
        if (MapUtils.isEmpty(fileMap)) {
            throw new CommonException("上传文件为空", "file_isNull");
        }

        if (fileMap.size() > 1) {
            throw new CommonException("只接受单个文件导入");
        }
        Set<String> fileKeySet = fileMap.keySet();
        Iterator<String> keyIterator = fileKeySet.iterator();
        MultipartFile file = null;
        while (keyIterator.hasNext()) {
            file = fileMap.get(keyIterator.next());
        }
        if (!file.getOriginalFilename().endsWith(".xls")) {
            throw new CommonException("导入文件的格式不正确，目前只支持xls");
        }
        return file;
    }
}
