/*
 * Maintains the stock rows, each a material code and a stock number, with paged listing, saving,
 * deletion, Excel import and a template download, and it returns a material's stock to the licence
 * calculation. Saving matches rows without an id to stored rows by material code, so an import
 * updates existing materials. The two stock getters share one mapper query and differ only in how
 * a missing result is returned: null for one, zero for the other. Import and template use the same
 * column list.
 */
package com.selbelor.huayang.include.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.include.dao.TAdayoIncludeStockMapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeStock;
import com.selbelor.huayang.include.entity.TAdayoIncludeStockExample;
import com.selbelor.huayang.include.service.IncludeStockService;

import java.math.BigDecimal;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;
import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Stock of the materials (库存). Rows are kept through TAdayoIncludeStockMapper; the Excel import and template use the columns of
 * createExcelHeaderColumn (xls, header in row 0).
 */
@Service
public class IncludeStockServiceImpl implements IncludeStockService {

    private static Logger logger = LoggerFactory.getLogger(IncludeStockServiceImpl.class);

    @Resource
    private TAdayoIncludeStockMapper mapper;

    @Override
    public PageView selectByPage(int pageNum, int pageSize, QueryParamWapper paramWapper) {
        TAdayoIncludeStockExample example = new TAdayoIncludeStockExample();
        example.createCriteria();
        // The criteria exists before CriteriaUtils adds the wrapper's conditions. The PageView
        // then carries both the page bounds and the result rows.
        CriteriaUtils.addExample(example, paramWapper);
        PageView pageView = new PageView(pageNum, pageSize);
        example.setPageView(pageView);
        pageView.setQueryResult(mapper.selectByExampleByPage(example));
        return pageView;
    }

    /** Rows without an id are added, unless their material is stored already (one row each, as the license calculation reads it); the others updated. */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String addOrUpdateData(List<TAdayoIncludeStock> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            throw new CommonException("数据不能为空");
        }
        User user = SpringSecurityUtils.getLoginUser();
        // Without a logged-in user the stamp is "system". Every row of the call gets the same
        // timestamp.
        String userName = user == null ? "system" : user.getLoginName();
        Date now = new Date();
        for (TAdayoIncludeStock item : dataList) {
            item.setUpdateUser(userName);
            item.setUpdateDate(now);
            // Example: material M1 is stored with id 7, and an uploaded row M1 arrives without an
            // id. It takes id 7 and is updated rather than inserted twice.
            if (item.getId() == null) {
                TAdayoIncludeStockExample example = new TAdayoIncludeStockExample();
                example.createCriteria().andMaterialCodeEqualTo(item.getMaterialCode());
                mapper.selectByExample(example).stream().findFirst().ifPresent(stored -> item.setId(stored.getId()));
            }
            // Only new rows get a creation stamp. The selective update leaves null fields
            // untouched, so stored creation data survives.
            if (item.getId() == null) {
                item.setCreateUser(userName);
                item.setCreateDate(now);
                mapper.insertSelective(item);
            } else {
                mapper.updateByPrimaryKeySelective(item);
            }
        }
        return "保存成功";
    }

    @Override
    public String deleteData(List<TAdayoIncludeStock> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            throw new CommonException("数据不能为空");
        }
        // Deletion goes by id only, in one statement. An empty or null list is refused before this
        // point.
        List<String> ids = dataList.stream().map(TAdayoIncludeStock::getId).collect(Collectors.toList());
        TAdayoIncludeStockExample example = new TAdayoIncludeStockExample();
        example.createCriteria().andIdIn(ids);
        mapper.deleteByExample(example);
        return "删除成功";
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String importExcel(MultipartHttpServletRequest request) {
        // One file only, and its original name must end in ".xls" exactly.
        if (request.getFileMap().size() != 1) {
            throw new CommonException("只接受单个文件导入");
        }
        MultipartFile file = request.getFileMap().values().iterator().next();
        if (!file.getOriginalFilename().endsWith(".xls")) {
            throw new CommonException("导入文件的格式不正确，目前只支持xls");
        }
        List<TAdayoIncludeStock> list;
        try {
            // Parse errors are logged and surface as a single CommonException, so the caller never
            // sees the raw cause.
            list = ExcelUtils.importExcelDataToMap(file.getInputStream(), 0, 1, 0, createExcelHeaderColumn(), TAdayoIncludeStock.class);
        } catch (Exception e) {
            logger.error("导入excel失败", e);
            throw new CommonException("导入excel失败");
        }
        // Runs in this method's transaction, so one bad row cancels the whole import, and an empty
        // sheet fails as empty data.
        return addOrUpdateData(list);
    }

    @Override
    public void getImportExcelTemplate(HttpServletResponse response) {
        // An empty list makes the download carry only the import columns.
        writeExcel(response, Collections.emptyList());
    }

    /** Stock of a material, null when it has no stock row. */
    @Override
    public BigDecimal getStockByMaterialCode(String materialCode) {
        // Whatever the mapper returns is passed through unchanged, so callers must allow for null.
        return mapper.sumStockByMaterialCode(materialCode);
    }

    /** Stock of a pull (pad) material; 0 when it has no stock row, as the license calculation needs a number. */
    @Override
    public BigDecimal getStockByPadMaterialCode(String materialCode) {
        BigDecimal stock = mapper.sumStockByMaterialCode(materialCode);
        // Example: a material with no stock row gives null from the mapper, and this method turns
        // it into BigDecimal.ZERO.
        return stock == null ? BigDecimal.ZERO : stock;
    }

    /**
     * The titles are the sheet's header cells, and the keys are the entity fields filled on
     * import. Order here is column order.
     */
    private List<TitleAndModelKey> createExcelHeaderColumn() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("库存", "stockNum"));
        return titleAndModelKeys;
    }

    private void writeExcel(HttpServletResponse response, List<?> list) {
        try {
            response.reset();
            // The headers are reset before the download headers are set. The name is URL-encoded
            // as UTF-8 because it is not ASCII.
            response.setHeader("Content-Disposition", "attachment;filename=\"" + URLEncoder.encode("库存.xls", "UTF-8") + "\";");
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.ms-excel");
            OutputStream outputStream = response.getOutputStream();
            WritableWorkbook workbook = ExcelUtils.exportDataToExcel(outputStream, createExcelHeaderColumn(), list, "库存", null, 0);
            // Written, flushed and closed in that order. Any failure is logged and rethrown as a
            // CommonException.
            workbook.write();
            outputStream.flush();
            workbook.close();
            outputStream.close();
        } catch (Exception e) {
            logger.error("导出excel失败", e);
            throw new CommonException("导出excel失败");
        }
    }
}
