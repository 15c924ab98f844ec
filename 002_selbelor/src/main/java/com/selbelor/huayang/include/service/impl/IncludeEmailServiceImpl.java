/*
 * Manages supplier contact email records: paged queries, deletion, manual save, Excel import and
 * export, and lookups of contacts flagged for given duties. Reads and exports go through
 * getExample, which limits users who are not leader or admin to the companies returned for their
 * login name. Delete and save check the same user against each supplier's director list. Every
 * save, whether from the page or from an imported sheet, passes through vaildDataAndSetCompanyInfo
 * before the insert-or-update loop; that method rejects bad rows, sets each enum-listed flag to Y
 * or N and copies company details from the SAP relation.
 */
package com.selbelor.huayang.include.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.include.Enum.IncludeEmailEnum;
import com.selbelor.huayang.include.dao.TAdayoIncludeEmailMapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeEmail;
import com.selbelor.huayang.include.entity.TAdayoIncludeEmailExample;
import com.selbelor.huayang.include.service.IncludeConfigService;
import com.selbelor.huayang.include.service.IncludeEmailService;
import com.selbelor.huayang.include.vo.ExportExcelVo;
import com.selbelor.huayang.utils.CommonUtils;

import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Holds no per-request fields; each method that needs the current user reads it from
 * SpringSecurityUtils.
 */
@Service
public class IncludeEmailServiceImpl implements IncludeEmailService {

    @Resource
    private TAdayoIncludeEmailMapper includeEmailMapper;

    @Resource
    private CompanySapRelationService sapRelationService;

    @Resource
    private IncludeConfigService includeConfigService;

    @Resource
    private CompanyMapper companyMapper;

    private static Logger logger = LoggerFactory.getLogger(IncludeEmailServiceImpl.class);

    /**
     * Builds the filter shared by paging and export. For a user who is not leader or admin, the
     * companies from selectCompanyByWorkNumAndDepartCode with "1003" and the login name become an
     * IN filter on company SRM code, and companies with an empty code are dropped first. The
     * caller's wrapper conditions are added afterwards by CriteriaUtils.
     */
    private TAdayoIncludeEmailExample getExample(QueryParamWapper wapper) {
        TAdayoIncludeEmailExample example = new TAdayoIncludeEmailExample();
        TAdayoIncludeEmailExample.Criteria criteria = example.createCriteria();
        User user = SpringSecurityUtils.getLoginUser();
        if (!includeConfigService.isLeaderOrAdmin()) {
            List<Company> companyList = companyMapper.selectCompanyByWorkNumAndDepartCode("1003", user.getLoginName());
            if (CollectionUtils.isNotEmpty(companyList)) {
                List<String> srmList = companyList.stream().filter(item -> StringUtils.isNotEmpty(item.getCompanyCode())).map(item -> item.getCompanyCode()).collect(Collectors.toList());
                criteria.andCompanySrmCodeIn(srmList);
            } else {
                // No visible companies: id IS NULL makes the query return only rows without an id,
                // instead of applying no company filter at all.
                criteria.andIdIsNull();
            }
        }
        CriteriaUtils.addExample(example, wapper);
        return example;
    }

    @Override
    public PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
        // PageView carries pageNo and pageSize into the mapper through the example and then
        // receives the rows back as its query result.
        PageView pageView = new PageView(pageNo, pageSize);
        TAdayoIncludeEmailExample example = getExample(wapper);
        example.setPageView(pageView);
        List<TAdayoIncludeEmail> list = includeEmailMapper.selectByExampleByPage(example);
        pageView.setQueryResult(list);
        return pageView;
    }

    @Override
    public String deleteData(List<TAdayoIncludeEmail> adayoIncludeEmailList) {
        if (CollectionUtils.isEmpty(adayoIncludeEmailList)) {
            throw new CommonException("数据不能为空");
        }
        List<String> ids = adayoIncludeEmailList.stream().filter(item -> !StringUtils.isEmpty(item.getId())).map(item -> item.getId()).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(ids)) {
            return "操作成功";
        }
        // Every id is checked before anything is deleted, so one record whose company lacks the
        // current user as director aborts the whole batch with no rows removed. Ids with no stored
        // row are skipped here and match nothing in the delete.
        if (!includeConfigService.isLeaderOrAdmin()) {
            User user = SpringSecurityUtils.getLoginUser();
            for (String id : ids) {
                TAdayoIncludeEmail includeEmail = includeEmailMapper.selectByPrimaryKey(id);
                if (includeEmail == null) {
                    continue;
                }
                List<Director> directorList = companyMapper.selectDirectorByCompanyId("1003", includeEmail.getCompanyId());
                if (CollectionUtils.isEmpty(directorList) || directorList.stream().noneMatch(item -> user.getLoginName().equals(item.getLoginName()))) {
                    throw new CommonException("非此供应商担当，无法操作");
                }
            }
        }
        TAdayoIncludeEmailExample example = new TAdayoIncludeEmailExample();
        example.createCriteria().andIdIn(ids);
        includeEmailMapper.deleteByExample(example);
        return "操作成功";
    }

    /**
     * 验证数据并且获取sap信息 数据合法
     *
     * @param adayoIncludeEmailList
     */
    private void vaildDataAndSetCompanyInfo(List<TAdayoIncludeEmail> adayoIncludeEmailList) {
        if (CollectionUtils.isEmpty(adayoIncludeEmailList)) {
            throw new CommonException("数据不能为空，无法校验");
        }
        // Only these values are accepted for a flag after it has been trimmed and upper-cased.
        List<String> allowValue = Arrays.asList("Y", "N");
        User user = SpringSecurityUtils.getLoginUser();
        if (user == null) {
            throw new CommonException("无法获取当前登陆人信息，无法操作");
        }
        Class includeEmailClass = TAdayoIncludeEmail.class;
        int index = 1;
        for (TAdayoIncludeEmail email : adayoIncludeEmailList) {
            String sapCode = email.getCompanySapCode();
            if (StringUtils.isEmpty(sapCode)) {
                throw new CommonException(getErrorMsg(index, "SAP编码不能为空"));
            }
            if (StringUtils.isEmpty(email.getName())) {
                throw new CommonException(getErrorMsg(index, "姓名不能为空"));
            }
            if (StringUtils.isEmpty(email.getEmail())) {
                throw new CommonException(getErrorMsg(index, "邮箱不能为空"));
            } else if (!CommonUtils.isBaseEmail(email.getEmail())) {
                throw new CommonException(getErrorMsg(index, "邮箱不符合基本格式"));
            }
            // The relation found by SAP supplier code supplies the company id for the director
            // check below and the company fields written at the end of the loop.
            CompanySapRelation sapRelation = sapRelationService.findBySapSupplierCode(sapCode);
            if (sapRelation == null) {
                throw new CommonException(getErrorMsg(index, "根据SAP编码未找到对应信息"));
            }
            // Leaders and admins skip this check; any other user must appear by login name in the
            // director list of the relation's company.
            if (!includeConfigService.isLeaderOrAdmin()) {
                List<Director> directorList = companyMapper.selectDirectorByCompanyId("1003", sapRelation.getCompanyId());
                if (CollectionUtils.isEmpty(directorList)) {
                    throw new CommonException("供应商担当为空，无法判断是否有权限操作");
                }
                Long count = directorList.stream().filter(item -> user.getLoginName().equals(item.getLoginName())).count();
                if (count.intValue() == 0) {
                    throw new CommonException("非此供应商担当，无法操作");
                }
            }
            // Each enum constant names a String field of TAdayoIncludeEmail that holds a Y/N flag.
            // Values are trimmed and upper-cased, so " y " becomes "Y"; null, empty or blank
            // becomes "N"; anything else, such as "yes", fails with the field description and the
            // value. The cast requires the field to be a String.
            for (IncludeEmailEnum emailEnum : IncludeEmailEnum.values()) {
                try {
                    Field field = includeEmailClass.getDeclaredField(emailEnum.getProperty());
                    field.setAccessible(true);
                    String value = (String) field.get(email);
                    if (StringUtils.isNotEmpty(value)) {
                        value = value.trim().toUpperCase();
                        // Reached for blank input such as "  ", which passes isNotEmpty but trims
                        // to an empty string.
                        if ("".equals(value)) {
                            field.set(email, "N");
                        } else if (!allowValue.contains(value)) {
                            String msg = String.format("字段->%s,非法值->%s", emailEnum.getDes(), value);
                            throw new CommonException(getErrorMsg(index, msg));
                        } else {
                            field.set(email, value);
                        }
                    } else {
                        field.set(email, "N");
                    }

                } catch (NoSuchFieldException e) {
                    logger.error("反射失败", e);
                    throw new CommonException(getErrorMsg(index, e.getMessage()));
                } catch (IllegalAccessException e) {
                    logger.error("反射失败", e);
                    throw new CommonException(getErrorMsg(index, e.getMessage()));
                }
            }

            // Company fields are overwritten from the relation, including the SAP code itself, so
            // addOrUpdateData matches and stores the relation's code.
            email.setCompanyName(sapRelation.getCompanyFullName());
            email.setCompanySrmCode(sapRelation.getCompanyCode());
            email.setCompanySapCode(sapRelation.getSapSupplierCode());
            email.setCompanySapId(sapRelation.getId());
            email.setCompanyId(sapRelation.getCompanyId());
            index++;
        }
    }


    /**
     * Prefixes a message with the row number, e.g. index 2 yields a message beginning with 第2行.
     */
    private String getErrorMsg(int index, String errorMsg) {
        String msg = String.format("第%s行,%s", Integer.valueOf(index), errorMsg);
        return msg;
    }

    /**
     * Saves rows as inserts or updates. For page saves (isImport false), a row is dropped as
     * unchanged when its id exists and the stored record serializes to the same fastjson string as
     * the submitted one; if nothing remains, an error is thrown. Imports skip this filter. All
     * rows are validated before any write.
     */
    @Override
    public String addOrUpdateData(List<TAdayoIncludeEmail> adayoIncludeEmailList, Boolean isImport) {
        //这种情况只可能前端保存
        if (!isImport) {
            //过滤原数据
            if (CollectionUtils.isNotEmpty(adayoIncludeEmailList)) {
                adayoIncludeEmailList = adayoIncludeEmailList.stream().filter(adayoIncludeMat -> {
                    if (StringUtils.isNotEmpty(adayoIncludeMat.getId())) {
                        TAdayoIncludeEmail includeEmail = includeEmailMapper.selectByPrimaryKey(adayoIncludeMat.getId());
                        if (includeEmail != null) {
                            // The comparison uses the submitted object before validation has
                            // changed it, so any field difference, e.g. a lowercase y flag, counts
                            // as a change.
                            String oracleJson = JSONObject.toJSONString(includeEmail);
                            String nativeJson = JSONObject.toJSONString(adayoIncludeMat);
                            if (oracleJson.equals(nativeJson)) {
                                return false;
                            }
                        }
                    }
                    return true;
                }).collect(Collectors.toList());
            }
            if (CollectionUtils.isEmpty(adayoIncludeEmailList)) {
                throw new CommonException("无数据更新,无法保存修改");
            }
        }
        vaildDataAndSetCompanyInfo(adayoIncludeEmailList);
        Date now = new Date();
        User user = SpringSecurityUtils.getLoginUser();
        // A row with an id updates only the stored row that has that id and the same SAP code. A
        // row without an id updates every stored row with the same SAP code and name. When nothing
        // matches, the row is inserted with its id cleared, so an id that doesn't pair with this
        // SAP code produces a new record instead of an update.
        for (TAdayoIncludeEmail adayoIncludeEmail : adayoIncludeEmailList) {
            TAdayoIncludeEmailExample example = new TAdayoIncludeEmailExample();
            if (StringUtils.isNotEmpty(adayoIncludeEmail.getId())) {
                example.createCriteria().andIdEqualTo(adayoIncludeEmail.getId()).
                        andCompanySapCodeEqualTo(adayoIncludeEmail.getCompanySapCode());
            } else {
                example.createCriteria().andCompanySapCodeEqualTo(adayoIncludeEmail.getCompanySapCode()).
                        andNameEqualTo(adayoIncludeEmail.getName());
            }
            Long count = includeEmailMapper.countByExample(example);
            if (count.intValue() == 0) {
                adayoIncludeEmail.setId(null);
                adayoIncludeEmail.setCreateDate(now);
                adayoIncludeEmail.setCreateUser(user.getNickName());
                includeEmailMapper.insertSelective(adayoIncludeEmail);
            } else {
                adayoIncludeEmail.setUpdateDate(now);
                adayoIncludeEmail.setUpdateUser(user.getNickName());
                // The selective update writes only the row's non-null fields, and writes them to
                // every record the example matches.
                includeEmailMapper.updateByExampleSelective(adayoIncludeEmail, example);
            }
        }
        return "操作成功";
    }


    /**
     * Reads the uploaded file chosen by CommonUtils.vaildFile and maps the sheet to entities
     * through createExcelHeaderColumn. Any exception, including the row messages from validation,
     * is logged and rethrown as a CommonException with the same message, so the user still sees
     * which row failed.
     */
    @Override
    public String importExcel(MultipartHttpServletRequest request) {
        Map<String, MultipartFile> fileMap = request.getFileMap();
        MultipartFile file = CommonUtils.vaildFile(fileMap);
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
        try {
            List<TAdayoIncludeEmail> list = ExcelUtils.importExcelDataToMap(file.getInputStream(), 0, 1, 0, titleAndModelKeys, TAdayoIncludeEmail.class);
            if (CollectionUtils.isEmpty(list)) {
                throw new CommonException("导入数据不能为空");
            }
            addOrUpdateData(list, true);
            return "操作成功";
        } catch (Exception e) {
            logger.error("excel导入失败", e);
            throw new CommonException(e.getMessage());
        }
    }

    /**
     * Column titles and entity property names are shared by the import mapping and the blank
     * template, so the template's headers are the same list importExcel reads with.
     */
    private List<TitleAndModelKey> createExcelHeaderColumn() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("SAP代码", "companySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("姓名", "name"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("性别", "gender"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("邮箱", "email"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("手机", "mobilePhone"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("座机", "fixedPhone"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("职务", "job"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("项目", "project"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("技术", "technology"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("报价", "quotation"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("接单", "receiveOrder"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("出货", "sell"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("质量", "quality"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("财务", "finance"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "remark"));
        return titleAndModelKeys;
    }


    /**
     * Writes an empty workbook with the import headers as an attachment. Exceptions are printed to
     * standard error and not rethrown, so the caller gets no error from this method.
     */
    @Override
    public void getImportExcelTemplate(HttpServletResponse response) {
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
        OutputStream outputStream = null;
        WritableWorkbook writableWorkbook = null;
        try {
            // reset clears any buffered output and headers before the attachment headers are set.
            response.reset();
            StringBuffer header = new StringBuffer("attachment;");
            header.append("filename=\"" + URLEncoder.encode("导入模板.xls", "UTF-8") + "\";");
            response.setHeader("Content-Disposition", header.toString());
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.ms-excel");
            outputStream = response.getOutputStream();
            writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, new ArrayList(), "导入模板", null, 0);
            // The workbook writes into the response stream first; the stream is flushed and closed
            // only after that.
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exports every row in the same scope as the paged query, without paging, using the columns
     * the caller chose in modelKeyList. Failures are logged and reported as a CommonException.
     */
    @Override
    public void exportExcel(ExportExcelVo exportExcelVo, HttpServletResponse httpResponse) {
        List<TitleAndModelKey> modelKeyList = exportExcelVo.getModelKeyList();
        QueryParamWapper wapper = exportExcelVo.getWapper();
        TAdayoIncludeEmailExample example = getExample(wapper);
        List<TAdayoIncludeEmail> list = includeEmailMapper.selectByExample(example);
        try {
            httpResponse.reset();
            StringBuffer header = new StringBuffer("attachment;");
            header.append("filename=\"" + URLEncoder.encode("导出.xls", "UTF-8") + "\";");
            httpResponse.setHeader("Content-Disposition", header.toString());
            httpResponse.setCharacterEncoding("UTF-8");
            httpResponse.setContentType("application/vnd.ms-excel");
            OutputStream outputStream = httpResponse.getOutputStream();
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, modelKeyList, list, "导出", null, 0);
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
     * Returns contacts whose SAP code is in sapCodeList and who have Y in at least one requested
     * column. Each type adds one OR group, e.g. types A and B give (A column = 'Y' AND sap code IN
     * list) OR (B column = 'Y' AND sap code IN list).
     */
    @Override
    public List<TAdayoIncludeEmail> getBySapCodeListAndTypeList(List<String> sapCodeList, List<IncludeEmailEnum> typeList) {
        if (CollectionUtils.isEmpty(sapCodeList)) {
            throw new CommonException("SAP编码为空，无法获取供应商联络人");
        }
        TAdayoIncludeEmailExample example = new TAdayoIncludeEmailExample();
        Class criterionClass = TAdayoIncludeEmailExample.Criterion.class;

        try {
            // The generated Criteria has no method for a column chosen at run time, so the
            // Criterion constructor that takes a condition string and a value is opened by
            // reflection. The condition is the enum's column followed by " =". Any reflection
            // failure ends the lookup with a CommonException.
            Constructor<TAdayoIncludeEmailExample.Criterion> constructor = criterionClass.getDeclaredConstructor(String.class, Object.class);
            constructor.setAccessible(true);
            for (IncludeEmailEnum emailEnum : typeList) {
                TAdayoIncludeEmailExample.Criteria criteria = example.or();
                String condition = String.format("%s =", emailEnum.getColumn());
                TAdayoIncludeEmailExample.Criterion criterion = constructor.newInstance(condition, "Y");
                criteria.getCriteria().add(criterion);
                criteria.andCompanySapCodeIn(sapCodeList);
            }
        } catch (Exception e) {
            logger.error("获取供应商联络人失败", e);
            throw new CommonException("获取供应商联络人失败");
        }
        List<TAdayoIncludeEmail> includeEmailList = includeEmailMapper.selectByExample(example);
        return includeEmailList;
    }

    /**
     * Same OR-per-type lookup, keyed by SRM code; each group also requires hasopen = 1, so only
     * rows with that value are returned.
     */
    @Override
    public List<TAdayoIncludeEmail> getBySrmCodeListAndTypeList(List<String> srmCodeList,List<IncludeEmailEnum> typeList) {
        if (CollectionUtils.isEmpty(srmCodeList)) {
            throw new CommonException("SRM编码为空，无法获取供应商联络人");
        }
        TAdayoIncludeEmailExample example = new TAdayoIncludeEmailExample();
        Class criterionClass = TAdayoIncludeEmailExample.Criterion.class;

        try {
            Constructor<TAdayoIncludeEmailExample.Criterion> constructor = criterionClass.getDeclaredConstructor(String.class, Object.class);
            constructor.setAccessible(true);
            for (IncludeEmailEnum emailEnum : typeList) {
                TAdayoIncludeEmailExample.Criteria criteria = example.or();
                String condition = String.format("%s =", emailEnum.getColumn());
                TAdayoIncludeEmailExample.Criterion criterion = constructor.newInstance(condition, "Y");
                criteria.getCriteria().add(criterion);
                criteria.andCompanySrmCodeIn(srmCodeList);
                // Added inside the loop so that every OR group carries the condition, not just one
                // of them.
                criteria.andHasopenEqualTo(Integer.valueOf(1));
            }
        } catch (Exception e) {
            logger.error("获取供应商联络人失败", e);
            throw new CommonException("获取供应商联络人失败");
        }
        List<TAdayoIncludeEmail> includeEmailList = includeEmailMapper.selectByExample(example);
        return includeEmailList;
    }


}
