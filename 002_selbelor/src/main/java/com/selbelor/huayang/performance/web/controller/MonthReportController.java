/*
 * Serves monthly supplier performance reports over HTTP: a paged listing and two spreadsheet
 * exports that all build their filter the same way. Each endpoint builds a MonthReportExample that
 * keeps only rows whose attribute2 is null, applies a date window and merges optional body
 * criteria. When dimlevel is given, it also narrows one score column to a grade band chosen by
 * matching a template name. Resolving that name takes two lookups in order: the report type's
 * detail version from PerMonthReportService, then the top-level assessment templates of that
 * version. The listing adds a four-field sum to each item; the exports flatten items into one row
 * each, grade every score, and write an .xls file stored through the file manager.
 */
package com.selbelor.huayang.performance.web.controller;

import cn.afterturn.easypoi.excel.entity.ExportParams;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.dictonary.DicUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.performance.entity.AssessmentTem;
import com.selbelor.base.performance.entity.AssessmentTemExample;
import com.selbelor.base.performance.entity.PerMonthReport;
import com.selbelor.base.performance.entity.PerMonthReportExample;
import com.selbelor.base.performance.entity.PerMonthReportItem;
import com.selbelor.base.performance.service.AssessmentTemService;
import com.selbelor.base.performance.service.PerMonthReportService;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.performance.entity.MonthReportExample;
import com.selbelor.huayang.performance.entity.MonthReportItem;
import com.selbelor.huayang.performance.entity.MonthReportItemExcelTem;
import com.selbelor.huayang.performance.service.MonthReportService;

import io.swagger.annotations.Api;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import jxl.write.WritableWorkbook;

import net.sf.json.JSONArray;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Holds no state besides the three injected services; every request builds its own example and
 * criteria objects.
 */
@Controller
@Api("月报信息")
@RequestMapping("monthReport")
public class MonthReportController {
    /**
     * Runs the final report query; each MonthReportItem it returns holds a list of
     * PerMonthReportItem rows, which carry the scores that are summed and graded.
     */
    @Resource
    protected MonthReportService monthReportService;
    /**
     * Queried by report type code only to read the detail version of the first matching report
     * definition.
     */
    @Resource
    protected PerMonthReportService perMonthReportService;
    /**
     * Supplies the parentless templates of a version; only the first one's assessment names are
     * read, and they tie a display name to score fields 1 to 6.
     */
    @Resource
    protected AssessmentTemService assessmentTemService;

    /**
     * @mrt 月报类型
     * @start 起始日期
     * @end   结束日期
     * @dimlevel 查询级别
     */
    @RequestMapping(value = "/service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<MonthReportItem>> findByPage(
            @RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "200") int pageSize,
            @RequestParam(required = true) String mrt,
            @RequestParam(required = false) String purUserId,
            @RequestBody(required = false) QueryParamWapper wapper,
            @RequestParam(required = false) String materialType,
            @RequestParam(required = false) String dimlevel,
            @RequestParam(required = false) String start,
            @RequestParam(required = false) String end
    ) throws Exception {
        // pageNo and pageSize default to 0 and 200 and go straight into the PageView; newest
        // report dates come first.
        MonthReportExample example = new MonthReportExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("MONTH_REPORT_DATE DESC");
        MonthReportExample.Criteria criteria = example.createCriteria();
        // Every endpoint applies this, so rows that carry an attribute2 value never appear in a
        // listing or an export.
        criteria.andAttribute2IsNull();
        // Date window: start and end together give a BETWEEN range on the report date strings;
        // start alone matches that exact date; end alone is ignored, so no date filter applies.
        if (StringUtils.isNotBlank(start) && StringUtils.isNotBlank(end)) {
            criteria.andMonthReportDateBetween(start, end);
        } else if (StringUtils.isNotBlank(start)) {
            criteria.andMonthReportDateEqualTo(start);
        }
        // Extra criteria from the request body are handed to CriteriaUtils after the date filter,
        // and only when a body is present.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        // dimlevel carries two comma-separated parts, a template assessment name and a grade
        // letter, for example "Quality,B". Without it no score criterion is added.
        if (StringUtils.isNotBlank(dimlevel)) {
            PerMonthReportExample perMonthReportExample = new PerMonthReportExample();
            PerMonthReportExample.Criteria perCriteria = perMonthReportExample.createCriteria();
            perCriteria.andMonthReportTypeEqualTo(mrt);
            // The grade target can only be resolved through the report type: the type code mrt
            // selects report definitions, and their detail version picks the templates below.
            List<PerMonthReport> PerMonthReports = perMonthReportService.queryAllObjByExample(perMonthReportExample);
            // An unknown report type stops the request with an exception rather than returning an
            // unfiltered page.
            if (PerMonthReports.size() <= 0)
                throw new Exception("未找到报表类型");
            // Only the first report definition is used; if several share the type, the rest are
            // ignored.
            String detailVersion = PerMonthReports.get(0).getDetailVersion();
            // Index 1 is the grade letter; a value with no comma makes this index throw before any
            // query runs.
            String level = dimlevel.split(",")[1];
            Integer beginScore = null, endScore = null;
            // Grade letters map to score bands: A is 90 to 100, B 80 up to 90, C 70 up to 80, D 0
            // up to 70.
            if ("A".equals(level)) {
                beginScore = 90;
                endScore = 100;
            } else if ("B".equals(level)) {
                beginScore = 80;
                endScore = 90;
            } else if ("C".equals(level)) {
                beginScore = 70;
                endScore = 80;
            } else if ("D".equals(level)) {
                beginScore = 0;
                endScore = 70;
            }
            // Both bounds stay null only when the letter is not A to D, e.g. "Quality,E", which
            // ends the request here.
            if (beginScore == null || endScore == null)
                throw new Exception("查询分数范围出错");

            // Index 0 is the name to match against the first template's six assessment names.
            String name = dimlevel.split(",")[0];
            AssessmentTemExample assessExample = new AssessmentTemExample();
            AssessmentTemExample.Criteria assessCriteria = assessExample.createCriteria();
            // Templates are filtered by the report's version and by having no parent, so only
            // top-level entries label the score columns.
            assessCriteria.andAssessmentEditionEqualTo(detailVersion).andParentIdIsNull();
            List<AssessmentTem> assessmentTems = assessmentTemService.queryAllObjByExample(assessExample);
            String queryName = null, queryField = null;
            // Each of the six checks compares the requested name with one assessment name and, on
            // a match, bounds the matching performanceFields column. The checks are independent,
            // so if two names are equal both columns get the band. If no name matches, no score
            // criterion is added and the result is filtered by date and body alone.
            if (!StringUtils.isEmpty(assessmentTems.get(0).getAssessmentName1()) && assessmentTems.get(0).getAssessmentName1().equals(name)) {
                queryField = "performanceFields1";
                criteria.andPerformanceFields1GreaterThanOrEqualTo(beginScore);
                // The upper bound is inclusive only for band A, so a score of exactly 100 is kept,
                // while for B the range is 80 <= score < 90 and a score of 90 belongs to A
                // instead.
                if (endScore == 100)
                    criteria.andPerformanceFields1LessThanOrEqualTo(endScore);
                else
                    criteria.andPerformanceFields1LessThan(endScore);
            }
            if (!StringUtils.isEmpty(assessmentTems.get(0).getAssessmentName2()) && assessmentTems.get(0).getAssessmentName2().equals(name)) {
                queryField = "performanceFields2";
                criteria.andPerformanceFields2GreaterThanOrEqualTo(beginScore);
                if (endScore == 100)
                    criteria.andPerformanceFields2LessThanOrEqualTo(endScore);
                else
                    criteria.andPerformanceFields2LessThan(endScore);
            }
            if (!StringUtils.isEmpty(assessmentTems.get(0).getAssessmentName3()) && assessmentTems.get(0).getAssessmentName3().equals(name)) {
                queryField = "performanceFields3";
                criteria.andPerformanceFields3GreaterThanOrEqualTo(beginScore);
                if (endScore == 100)
                    criteria.andPerformanceFields3LessThanOrEqualTo(endScore);
                else
                    criteria.andPerformanceFields3LessThan(endScore);
            }
            if (!StringUtils.isEmpty(assessmentTems.get(0).getAssessmentName4()) && assessmentTems.get(0).getAssessmentName4().equals(name)) {
                queryField = "performanceFields4";
                criteria.andPerformanceFields4GreaterThanOrEqualTo(beginScore);
                if (endScore == 100)
                    criteria.andPerformanceFields4LessThanOrEqualTo(endScore);
                else
                    criteria.andPerformanceFields4LessThan(endScore);
            }
            if (!StringUtils.isEmpty(assessmentTems.get(0).getAssessmentName5()) && assessmentTems.get(0).getAssessmentName5().equals(name)) {
                queryField = "performanceFields5";
                criteria.andPerformanceFields5GreaterThanOrEqualTo(beginScore);
                if (endScore == 100)
                    criteria.andPerformanceFields5LessThanOrEqualTo(endScore);
                else
                    criteria.andPerformanceFields5LessThan(endScore);
            }
            if (!StringUtils.isEmpty(assessmentTems.get(0).getAssessmentName6()) && assessmentTems.get(0).getAssessmentName6().equals(name)) {
                queryField = "performanceFields6";
                criteria.andPerformanceFields6GreaterThanOrEqualTo(beginScore);
                if (endScore == 100)
                    criteria.andPerformanceFields6LessThanOrEqualTo(endScore);
                else
                    criteria.andPerformanceFields6LessThan(endScore);
            }

        }

        // The paged query runs only after every criterion is in place; the returned page is then
        // changed in place before it is sent back.
        PageView<MonthReportItem> pageData = monthReportService.queryObjByPage(example);
        //汇总前四项绩效分数
        if (!CollectionUtils.isEmpty(pageData.getQueryResult())) {
            // Each item of each report receives a sumScore; reports with a null or empty item list
            // are skipped without error.
            for (MonthReportItem monthReportItem : pageData.getQueryResult()) {
                if (!CollectionUtils.isEmpty(monthReportItem.getMonthReportItems())) {
                    for (PerMonthReportItem item : monthReportItem.getMonthReportItems()) {
                        // The sum covers only the first four score fields. Fields five and six are
                        // left out. For example, "85", "90.5", "70" and "88" give "333.5". A null
                        // or empty field counts as zero. A non-numeric field makes the BigDecimal
                        // constructor throw, which fails the whole request.
                        String performanceFields1 = item.getPerformanceFields1();
                        String performanceFields2 = item.getPerformanceFields2();
                        String performanceFields3 = item.getPerformanceFields3();
                        String performanceFields4 = item.getPerformanceFields4();
                        BigDecimal fields1 = new BigDecimal(StringUtils.defaultIfEmpty(performanceFields1, "0"));
                        BigDecimal fields2 = new BigDecimal(StringUtils.defaultIfEmpty(performanceFields2, "0"));
                        BigDecimal fields3 = new BigDecimal(StringUtils.defaultIfEmpty(performanceFields3, "0"));
                        BigDecimal fields4 = new BigDecimal(StringUtils.defaultIfEmpty(performanceFields4, "0"));
                        BigDecimal sum = fields1.add(fields2).add(fields3).add(fields4);
                        sum.setScale(2);
                        item.setSumScore(sum.toString());
                    }
                }
            }

        }


        // The page carries the per-item sums set above; nothing else in the result is changed
        // here.
        return ResponseResult.success(pageData);
    }

    /**
     * Exports every matching row without paging, in a fixed column layout. Unlike findByPage it
     * checks that both the report type and its templates exist before reading dimlevel, because
     * the template names are needed for the column titles even when no grade filter is requested.
     */
    @RequestMapping(value = "/service/downloadExcel")
    @ResponseBody
    public ResponseResult<FileData> downloadExcel(
            @RequestParam(required = true) String mrt,
            @RequestParam(required = false) String purUserId,
            @RequestBody(required = false) QueryParamWapper wapper,
            @RequestParam(required = false) String materialType,
            @RequestParam(required = false) String dimlevel,
            @RequestParam(required = false) String start,
            @RequestParam(required = false) String end
    ) throws Exception {
        MonthReportExample example = new MonthReportExample();
        example.setOrderByClause("MONTH_REPORT_DATE DESC");
        MonthReportExample.Criteria criteria = example.createCriteria();
        criteria.andAttribute2IsNull();
        if (StringUtils.isNotBlank(start) && StringUtils.isNotBlank(end)) {
            criteria.andMonthReportDateBetween(start, end);
        } else if (StringUtils.isNotBlank(start)) {
            criteria.andMonthReportDateEqualTo(start);
        }
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }

        // The report-type and template lookups run for every call here, in that order, since the
        // template version comes from the report's detail version.
        PerMonthReportExample perMonthReportExample = new PerMonthReportExample();
        PerMonthReportExample.Criteria perCriteria = perMonthReportExample.createCriteria();
        perCriteria.andMonthReportTypeEqualTo(mrt);
        List<PerMonthReport> PerMonthReports = perMonthReportService.queryAllObjByExample(perMonthReportExample);
        if (PerMonthReports.size() <= 0)
            throw new Exception("未找到报表类型");
        String detailVersion = PerMonthReports.get(0).getDetailVersion();
        AssessmentTemExample assessExample = new AssessmentTemExample();
        AssessmentTemExample.Criteria assessCriteria = assessExample.createCriteria();
        assessCriteria.andAssessmentEditionEqualTo(detailVersion).andParentIdIsNull();
        List<AssessmentTem> assessmentTems = assessmentTemService.queryAllObjByExample(assessExample);
        // An empty template list aborts the export, which keeps the get(0) calls for name matching
        // and titles below from failing.
        if (assessmentTems.size() <= 0)
            throw new Exception("未找到表头字段");

        // Same grade filter as findByPage: a name and letter from dimlevel select one score column
        // and its band; a missing comma or an unknown letter throws.
        if (StringUtils.isNotBlank(dimlevel)) {
            String level = dimlevel.split(",")[1];
            Integer beginScore = null, endScore = null;
            if ("A".equals(level)) {
                beginScore = 90;
                endScore = 100;
            } else if ("B".equals(level)) {
                beginScore = 80;
                endScore = 90;
            } else if ("C".equals(level)) {
                beginScore = 70;
                endScore = 80;
            } else if ("D".equals(level)) {
                beginScore = 0;
                endScore = 70;
            }
            if (beginScore == null || endScore == null)
                throw new Exception("查询分数范围出错");

            String name = dimlevel.split(",")[0];
            String queryName = null, queryField = null;
            if (!StringUtils.isEmpty(assessmentTems.get(0).getAssessmentName1()) && assessmentTems.get(0).getAssessmentName1().equals(name)) {
                queryField = "performanceFields1";
                criteria.andPerformanceFields1GreaterThanOrEqualTo(beginScore);
                if (endScore == 100)
                    criteria.andPerformanceFields1LessThanOrEqualTo(endScore);
                else
                    criteria.andPerformanceFields1LessThan(endScore);
            }
            if (!StringUtils.isEmpty(assessmentTems.get(0).getAssessmentName2()) && assessmentTems.get(0).getAssessmentName2().equals(name)) {
                queryField = "performanceFields2";
                criteria.andPerformanceFields2GreaterThanOrEqualTo(beginScore);
                if (endScore == 100)
                    criteria.andPerformanceFields2LessThanOrEqualTo(endScore);
                else
                    criteria.andPerformanceFields2LessThan(endScore);
            }
            if (!StringUtils.isEmpty(assessmentTems.get(0).getAssessmentName3()) && assessmentTems.get(0).getAssessmentName3().equals(name)) {
                queryField = "performanceFields3";
                criteria.andPerformanceFields3GreaterThanOrEqualTo(beginScore);
                if (endScore == 100)
                    criteria.andPerformanceFields3LessThanOrEqualTo(endScore);
                else
                    criteria.andPerformanceFields3LessThan(endScore);
            }
            if (!StringUtils.isEmpty(assessmentTems.get(0).getAssessmentName4()) && assessmentTems.get(0).getAssessmentName4().equals(name)) {
                queryField = "performanceFields4";
                criteria.andPerformanceFields4GreaterThanOrEqualTo(beginScore);
                if (endScore == 100)
                    criteria.andPerformanceFields4LessThanOrEqualTo(endScore);
                else
                    criteria.andPerformanceFields4LessThan(endScore);
            }
            if (!StringUtils.isEmpty(assessmentTems.get(0).getAssessmentName5()) && assessmentTems.get(0).getAssessmentName5().equals(name)) {
                queryField = "performanceFields5";
                criteria.andPerformanceFields5GreaterThanOrEqualTo(beginScore);
                if (endScore == 100)
                    criteria.andPerformanceFields5LessThanOrEqualTo(endScore);
                else
                    criteria.andPerformanceFields5LessThan(endScore);
            }
            if (!StringUtils.isEmpty(assessmentTems.get(0).getAssessmentName6()) && assessmentTems.get(0).getAssessmentName6().equals(name)) {
                queryField = "performanceFields6";
                criteria.andPerformanceFields6GreaterThanOrEqualTo(beginScore);
                if (endScore == 100)
                    criteria.andPerformanceFields6LessThanOrEqualTo(endScore);
                else
                    criteria.andPerformanceFields6LessThan(endScore);
            }
        }

        // No PageView is set on this example, so every matching report is loaded at once.
        List<MonthReportItem> list = monthReportService.queryAllObjByExample(example);
        // Flattening turns each report's items into one spreadsheet row each and adds grade
        // letters and a four-field sum.
        List<MonthReportItemExcelTem> MonthReportItemExcelTemList = MonthReportItem2MonthReportItemExcelTem(list, assessmentTems);

        ExportParams entity = new ExportParams();
        entity.setTitle("月报表EXCEL导出");
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
        // Each TitleAndModelKey pairs a header text with a property name on
        // MonthReportItemExcelTem; the list order is the column order passed to the export.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("报表时间", "monthReportDate", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("报表名称", "monthReportName", true));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("发送状态", "sendStatusTxt"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SRM编码", "supplierSrmCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商内购编码", "supplierSapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商外购编码", "supplierSapCode1"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "supplierName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("产品大类", "materialTypeTxt"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("总分数", "totalScore"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("等级", "rank"));
        // Grade columns come before score columns, and only the first four assessments are
        // exported even though levels 5 and 6 are computed. A null assessment name becomes the
        // header "null等级" through string concatenation.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey(assessmentTems.get(0).getAssessmentName1() + "等级", "performanceLevel1"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey(assessmentTems.get(0).getAssessmentName2() + "等级", "performanceLevel2"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey(assessmentTems.get(0).getAssessmentName3() + "等级", "performanceLevel3"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey(assessmentTems.get(0).getAssessmentName4() + "等级", "performanceLevel4"));
        // The raw score columns use the assessment names themselves as headers.
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey(assessmentTems.get(0).getAssessmentName1(), "performanceFields1"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey(assessmentTems.get(0).getAssessmentName2(), "performanceFields2"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey(assessmentTems.get(0).getAssessmentName3(), "performanceFields3"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey(assessmentTems.get(0).getAssessmentName4(), "performanceFields4"));


        // The file record gets project, company, name, suffix, a no-encryption flag and an expiry
        // two days after now, all before the file manager stores it.
        FileData fileData = new FileData();
        String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
        fileData.setProjectId(ProjectUtils.getProjectId());
        fileData.setCompanyId(CompanyUtils.currentCompanyId());
        // The name is a fixed prefix plus the current yyyyMMdd stamp, so exports made on the same
        // day share a file name.
        fileData.setFileName(MessageFormat.format("月报表-{0}", dateStr) + ".xls");
        fileData.setFileSuffix("xls");
        fileData.setIsEncrypt(String.valueOf(Constant.NO_INT));
        fileData.setExpiryDay(DateUtils.addDays(new Date(), 2));
        // An empty stream is stored first so that the returned FileData has a backing file that
        // toFile() can open; the workbook is then written into that file.
        fileData = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), fileData);

        // Opening a FileOutputStream replaces the empty content that was stored just before.
        FileOutputStream outputStream = new FileOutputStream(fileData.toFile());
        WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, MonthReportItemExcelTemList, "月报表", "月报表EXCEL导出", 0);
        // The workbook is written before the stream is flushed and closed, so the file holds the
        // full sheet once both closes finish.
        writableWorkbook.write();
        outputStream.flush();
        writableWorkbook.close();
        outputStream.close();

        // The response carries only the file record; the spreadsheet bytes stay in the stored
        // file.
        return ResponseResult.success(fileData);
    }

    /**
     * @mrt 月报类型
     * @start 起始日期
     * @end   结束日期
     * @dimlevel 查询级别
     */
    @RequestMapping(value = "/service/downloadExcelModify")
    @ResponseBody
    public ResponseResult<FileData> downloadExcelModify(
            @RequestParam(required = true) String mrt,
            @RequestParam(required = false) String purUserId,
            @RequestBody(required = false) QueryParamWapper wapper,
            @RequestParam(required = false) String materialType,
            @RequestParam(required = false) String dimlevel,
            @RequestParam(required = false) String start,
            @RequestParam(required = false) String end,
            @RequestParam(required = false) String colSetting) throws Exception {
        // Matches downloadExcel in filtering, lookups and row building; only the column layout
        // differs, taken from the colSetting request parameter instead of the fixed list.
        MonthReportExample example = new MonthReportExample();
        example.setOrderByClause("MONTH_REPORT_DATE DESC");
        MonthReportExample.Criteria criteria = example.createCriteria();
        criteria.andAttribute2IsNull();
        if (StringUtils.isNotBlank(start) && StringUtils.isNotBlank(end)) {
            criteria.andMonthReportDateBetween(start, end);
        } else if (StringUtils.isNotBlank(start)) {
            criteria.andMonthReportDateEqualTo(start);
        }
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }

        PerMonthReportExample perMonthReportExample = new PerMonthReportExample();
        PerMonthReportExample.Criteria perCriteria = perMonthReportExample.createCriteria();
        perCriteria.andMonthReportTypeEqualTo(mrt);
        List<PerMonthReport> PerMonthReports = perMonthReportService.queryAllObjByExample(perMonthReportExample);
        if (PerMonthReports.size() <= 0)
            throw new Exception("未找到报表类型");
        String detailVersion = PerMonthReports.get(0).getDetailVersion();
        AssessmentTemExample assessExample = new AssessmentTemExample();
        AssessmentTemExample.Criteria assessCriteria = assessExample.createCriteria();
        assessCriteria.andAssessmentEditionEqualTo(detailVersion).andParentIdIsNull();
        List<AssessmentTem> assessmentTems = assessmentTemService.queryAllObjByExample(assessExample);
        if (assessmentTems.size() <= 0)
            throw new Exception("未找到表头字段");

        if (StringUtils.isNotBlank(dimlevel)) {
            String level = dimlevel.split(",")[1];
            Integer beginScore = null, endScore = null;
            if ("A".equals(level)) {
                beginScore = 90;
                endScore = 100;
            } else if ("B".equals(level)) {
                beginScore = 80;
                endScore = 90;
            } else if ("C".equals(level)) {
                beginScore = 70;
                endScore = 80;
            } else if ("D".equals(level)) {
                beginScore = 0;
                endScore = 70;
            }
            if (beginScore == null || endScore == null)
                throw new Exception("查询分数范围出错");

            String name = dimlevel.split(",")[0];
            String queryName = null, queryField = null;
            if (!StringUtils.isEmpty(assessmentTems.get(0).getAssessmentName1()) && assessmentTems.get(0).getAssessmentName1().equals(name)) {
                queryField = "performanceFields1";
                criteria.andPerformanceFields1GreaterThanOrEqualTo(beginScore);
                if (endScore == 100)
                    criteria.andPerformanceFields1LessThanOrEqualTo(endScore);
                else
                    criteria.andPerformanceFields1LessThan(endScore);
            }
            if (!StringUtils.isEmpty(assessmentTems.get(0).getAssessmentName2()) && assessmentTems.get(0).getAssessmentName2().equals(name)) {
                queryField = "performanceFields2";
                criteria.andPerformanceFields2GreaterThanOrEqualTo(beginScore);
                if (endScore == 100)
                    criteria.andPerformanceFields2LessThanOrEqualTo(endScore);
                else
                    criteria.andPerformanceFields2LessThan(endScore);
            }
            if (!StringUtils.isEmpty(assessmentTems.get(0).getAssessmentName3()) && assessmentTems.get(0).getAssessmentName3().equals(name)) {
                queryField = "performanceFields3";
                criteria.andPerformanceFields3GreaterThanOrEqualTo(beginScore);
                if (endScore == 100)
                    criteria.andPerformanceFields3LessThanOrEqualTo(endScore);
                else
                    criteria.andPerformanceFields3LessThan(endScore);
            }
            if (!StringUtils.isEmpty(assessmentTems.get(0).getAssessmentName4()) && assessmentTems.get(0).getAssessmentName4().equals(name)) {
                queryField = "performanceFields4";
                criteria.andPerformanceFields4GreaterThanOrEqualTo(beginScore);
                if (endScore == 100)
                    criteria.andPerformanceFields4LessThanOrEqualTo(endScore);
                else
                    criteria.andPerformanceFields4LessThan(endScore);
            }
            if (!StringUtils.isEmpty(assessmentTems.get(0).getAssessmentName5()) && assessmentTems.get(0).getAssessmentName5().equals(name)) {
                queryField = "performanceFields5";
                criteria.andPerformanceFields5GreaterThanOrEqualTo(beginScore);
                if (endScore == 100)
                    criteria.andPerformanceFields5LessThanOrEqualTo(endScore);
                else
                    criteria.andPerformanceFields5LessThan(endScore);
            }
            if (!StringUtils.isEmpty(assessmentTems.get(0).getAssessmentName6()) && assessmentTems.get(0).getAssessmentName6().equals(name)) {
                queryField = "performanceFields6";
                criteria.andPerformanceFields6GreaterThanOrEqualTo(beginScore);
                if (endScore == 100)
                    criteria.andPerformanceFields6LessThanOrEqualTo(endScore);
                else
                    criteria.andPerformanceFields6LessThan(endScore);
            }
        }

        // The full list is loaded without paging and flattened exactly as in downloadExcel.
        List<MonthReportItem> list = monthReportService.queryAllObjByExample(example);
        List<MonthReportItemExcelTem> MonthReportItemExcelTemList = MonthReportItem2MonthReportItemExcelTem(list, assessmentTems);

        //动态标题
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
        // colSetting is a JSON array whose objects json-lib binds to TitleAndModelKey, so their
        // keys must match its property names and their order sets the column order. When
        // colSetting is null or empty, the export is given an empty title list.
        if (!StringUtils.isEmpty(colSetting)) {
            titleAndModelKeys = new ArrayList<>(JSONArray.toCollection(JSONArray.fromObject(colSetting), TitleAndModelKey.class));
        }

        FileData fileData = new FileData();
        String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
        fileData.setProjectId(ProjectUtils.getProjectId());
        fileData.setCompanyId(CompanyUtils.currentCompanyId());
        fileData.setFileName(MessageFormat.format("月报表-{0}", dateStr) + ".xls");
        fileData.setFileSuffix("xls");
        fileData.setIsEncrypt(String.valueOf(Constant.NO_INT));
        fileData.setExpiryDay(DateUtils.addDays(new Date(), 2));
        // As in downloadExcel, an empty file is stored first and then overwritten by the workbook
        // through toFile().
        fileData = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), fileData);

        FileOutputStream outputStream = new FileOutputStream(fileData.toFile());
        WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, MonthReportItemExcelTemList, "月报表", "月报表EXCEL导出", 0);
        writableWorkbook.write();
        outputStream.flush();
        writableWorkbook.close();
        outputStream.close();

        return ResponseResult.success(fileData);
    }

    /**
     * Builds one export row per PerMonthReportItem, not per report, copying the parent report's
     * date and name onto every row. A report with three items yields three rows; a report whose
     * item list is empty yields none.
     */
    private List<MonthReportItemExcelTem> MonthReportItem2MonthReportItemExcelTem(List<MonthReportItem> list, List<AssessmentTem> assessmentTems) {
        List<MonthReportItemExcelTem> newlist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MonthReportItem monthReportItem = list.get(i);
            ArrayList<PerMonthReportItem> perMonthReportItems = monthReportItem.getMonthReportItems();
            for (int k = 0; k < perMonthReportItems.size(); k++) {
                PerMonthReportItem item = perMonthReportItems.get(k);
                MonthReportItemExcelTem newitem = new MonthReportItemExcelTem();
                newitem.setMonthReportDate(monthReportItem.getMonthReportDate());
                newitem.setMonthReportName(monthReportItem.getMonthReportName());
                // Any non-null send status shows as the sent label and null shows blank, so the
                // stored status value itself is never displayed.
                if (item.getSendStatus() == null) {
                    newitem.setSendStatusTxt("");
                } else {
                    newitem.setSendStatusTxt("已发送");
                }
                newitem.setSupplierSrmCode(item.getSupplierSrmCode());
                newitem.setSupplierSapCode(item.getSupplierSapCode());
                newitem.setSupplierSapCode1(item.getSupplierSapCode1());
                newitem.setSupplierName(item.getSupplierName());
                newitem.setMaterialType(item.getMaterialType());
                // Blank material types skip the dictionary lookup and show as empty text.
                if (StringUtils.isNotBlank(item.getMaterialType())) {
                    String materialTypeTxt = getMaterualType(item.getMaterialType());
                    newitem.setMaterialTypeTxt(materialTypeTxt);
                } else {
                    newitem.setMaterialTypeTxt("");
                }
                newitem.setTotalScore(item.getTotalScore());
                newitem.setRank(item.getRank());
                // Levels are derived from all six raw scores; a null or empty score gives a null
                // level.
                newitem.setPerformanceLevel1(ScoretoLevel(item.getPerformanceFields1()));
                newitem.setPerformanceLevel2(ScoretoLevel(item.getPerformanceFields2()));
                newitem.setPerformanceLevel3(ScoretoLevel(item.getPerformanceFields3()));
                newitem.setPerformanceLevel4(ScoretoLevel(item.getPerformanceFields4()));
                newitem.setPerformanceLevel5(ScoretoLevel(item.getPerformanceFields5()));
                newitem.setPerformanceLevel6(ScoretoLevel(item.getPerformanceFields6()));
                newitem.setPerformanceFields1(item.getPerformanceFields1());
                newitem.setPerformanceFields2(item.getPerformanceFields2());
                newitem.setPerformanceFields3(item.getPerformanceFields3());
                newitem.setPerformanceFields4(item.getPerformanceFields4());
                newitem.setPerformanceFields5(item.getPerformanceFields5());
                newitem.setPerformanceFields6(item.getPerformanceFields6());
                String performanceFields1 = item.getPerformanceFields1();
                String performanceFields2 = item.getPerformanceFields2();
                String performanceFields3 = item.getPerformanceFields3();
                String performanceFields4 = item.getPerformanceFields4();
                // The same rule applies here as in findByPage: a null or empty score among the
                // first four counts as zero; a non-numeric one throws and aborts the whole export.
                BigDecimal fields1 = new BigDecimal(StringUtils.defaultIfEmpty(performanceFields1, "0"));
                BigDecimal fields2 = new BigDecimal(StringUtils.defaultIfEmpty(performanceFields2, "0"));
                BigDecimal fields3 = new BigDecimal(StringUtils.defaultIfEmpty(performanceFields3, "0"));
                BigDecimal fields4 = new BigDecimal(StringUtils.defaultIfEmpty(performanceFields4, "0"));
                BigDecimal sum = fields1.add(fields2).add(fields3).add(fields4);
                sum.setScale(2);
                // The sum string keeps the scale of the widest input, e.g. "85", "90.5", "0" and
                // "0" give "175.5".
                newitem.setSumScore(sum.toString());
                newlist.add(newitem);
            }
        }

        return newlist;

    }

    /**
     * Turns a material type code into its display name from the dictionary group named in the
     * call. Every entry is scanned and the last matching value wins; with no match the result is
     * an empty string. The dictionary is fetched again for each exported row.
     */
    private String getMaterualType(String material) {
        String materialTXT = "";
        List<DicGroupItem> materialTypeDic = DicUtils.getDicGroupItemsByGroupCode("zr_gongsizhuyingerlei");
        for (DicGroupItem dicGroupItem : materialTypeDic) {
            if (dicGroupItem.getValue().equals(material)) {
                materialTXT = dicGroupItem.getName();
            }
        }
        return materialTXT;
    }

    /**
     * Grades one score string with the same cut points used for filtering, but here 90 and above
     * is A with no upper cap, so 105 is also A. Examples: 89.5 gives B, 70 gives C, 12 gives D. A
     * negative score passes no test and returns null, as does a null or empty string; a
     * non-numeric string throws from the BigDecimal constructor.
     */
    private String ScoretoLevel(String performanceFields1) {
        if (!StringUtils.isEmpty(performanceFields1)) {
            BigDecimal bigDecimal = new BigDecimal(performanceFields1);
            BigDecimal num100 = new BigDecimal(100);
            BigDecimal num90 = new BigDecimal(90);
            BigDecimal num80 = new BigDecimal(80);
            BigDecimal num70 = new BigDecimal(70);
            BigDecimal num0 = new BigDecimal(0);
            // The checks run from the highest band down and return at the first band reached; each
            // outer "less than" test repeats what the earlier return already ensures.
            if (bigDecimal.compareTo(num90) >= 0) {
                return "A";
            }
            if (bigDecimal.compareTo(num90) < 0) {
                if (bigDecimal.compareTo(num80) >= 0) {
                    return "B";
                }
            }
            if (bigDecimal.compareTo(num80) < 0)
                if (bigDecimal.compareTo(num70) >= 0) {
                    return "C";
                }
            if (bigDecimal.compareTo(num70) < 0)
                if (bigDecimal.compareTo(num0) >= 0) {
                    return "D";
                }

        } else {
            return null;
        }
        return null;
    }
}
