/*
 * Moves pack-scheme data between an Excel form and the TAdayoPackScheme and
 * TAdayoPackSchemeDetails entities by reflection: each field declared on PositionConfig,
 * SignConfig and DetailPositionConfig is matched by name to an entity field and holds that field's
 * cell position. Import reads the header with getPackSchemeData, the detail rows with
 * getPackSchemeDetailList and the embedded images with getPicture, all through getCellValue.
 * Export fills a template workbook's first sheet in place through exportExcel and setCellValue,
 * adding images fetched through the file manager. Renaming a field on only one side makes the
 * reflective lookup fail.
 */
package com.selbelor.huayang.packScheme.util;

import com.alibaba.fastjson.JSON;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.file.service.IFileManager;
import com.selbelor.huayang.packScheme.config.DetailPositionConfig;
import com.selbelor.huayang.packScheme.config.PictureConfig;
import com.selbelor.huayang.packScheme.config.PositionConfig;
import com.selbelor.huayang.packScheme.config.SignConfig;
import com.selbelor.huayang.packScheme.entity.TAdayoPackScheme;
import com.selbelor.huayang.packScheme.entity.TAdayoPackSchemeDetails;
import com.selbelor.huayang.utils.DateXUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.PictureData;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFPictureData;
import org.apache.poi.xssf.usermodel.XSSFShape;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * @Description Excel工具类
 */
public class ExcelUtil {
    private static Logger logger = LoggerFactory.getLogger(ExcelUtil.class);

    /**
     * Every declared field here is read as a static int[] {row, column}, both zero-based, so a
     * field holding {2, 4} maps the same-named entity field to the third row, fifth column.
     */
    private static Field[] PositionFields = PositionConfig.class.getDeclaredFields();


    /**
     * Each field except startRow holds only a column index; the row comes from the detail loop,
     * which begins at row 38.
     */
    private static Field[] DetailPositionFields = DetailPositionConfig.class.getDeclaredFields();


    /**
     * Signature positions are written on export only and may include Date-typed entity fields,
     * which are formatted to text first.
     */
    private static Field[] SignFields = SignConfig.class.getDeclaredFields();

    /**
     * Used to look up the per-picture anchor fields by name, built as picture name plus "Start" or
     * "End".
     */
    private static Class PictureConfigClass = PictureConfig.class;

    private static Class packSchemeClass = TAdayoPackScheme.class;

    private static Class PackSchemeDetailsClass = TAdayoPackSchemeDetails.class;


    /**
     * 根据位置信息获取值
     *
     * @param position
     * @param sheet
     * @return
     */
    public static String getCellValue(int[] position, Sheet sheet) {
        int rowIndex = position[0];
        int cellIndex = position[1];
        // getRow and getCell return null for a row or cell never written; such a blank position
        // reads as null.
        Row row = sheet.getRow(rowIndex);
        Cell cell = row == null ? null : row.getCell(cellIndex);
        // A missing row or cell means the position was never filled in, so callers receive null
        // rather than an empty string.
        if (cell == null) {
            return null;
        }
        CellType cellType = cell.getCellType();
        try {
            if (cellType == CellType.NUMERIC) {
                if (DateUtil.isCellDateFormatted(cell)) {
                    return DateXUtils.format(cell.getDateCellValue());
                }
                // Other numeric cells come back as Java double text, so a cell holding 12 is read as
                // "12.0"; callers that need the integer text have to strip the fraction.
                return String.valueOf(cell.getNumericCellValue());
            }
            // Any cell type other than numeric is read as a string; if the cell's content cannot
            // be read that way, the catch below reports the failure.
            return cell.getStringCellValue();
        } catch (Exception e) {
            // Row and column in the message are the zero-based indexes, one less than the numbers
            // Excel shows.
            String msg = String.format("第%s行,第%s列,错误->%s", rowIndex, cellIndex, e.getMessage());
            throw new CommonException(msg);
        }
    }

    /**
     * 设置单元格的值
     *
     * @param position
     * @param sheet
     */
    public static void setCellValue(int[] position, Sheet sheet, String value) {
        int rowIndex = position[0];
        int cellIndex = position[1];
        // Row and cell are created on demand so template positions that are blank can still be
        // written.
        Row row = sheet.getRow(rowIndex);
        if (row == null) {
            row = sheet.createRow(rowIndex);
        }
        Cell cell = row.getCell(cellIndex);
        if (cell == null) {
            cell = row.createCell(cellIndex);
        }
        cell.setCellValue(value);

    }

    /**
     * 解析方案明细
     *
     * @param sheet
     * @return
     */
    public static List<TAdayoPackSchemeDetails> getPackSchemeDetailList(Sheet sheet) {
        List<TAdayoPackSchemeDetails> list = new ArrayList<>();
        // Detail rows start at zero-based row 38, the 39th sheet row; the same constant is used by
        // exportExcel so exported rows re-import in the same places.
        int rowIndex = 38;
        try {
            do {
                TAdayoPackSchemeDetails details = new TAdayoPackSchemeDetails();
                for (Field configField : DetailPositionFields) {
                    String configFieldName = configField.getName();
                    // startRow is not a column index and has no same-named detail entity field, so
                    // it is skipped.
                    if ("startRow".equals(configFieldName)) {
                        continue;
                    }
                    // Config fields are static, hence the null target; the cast unboxes the stored
                    // column number.
                    int columnIndex = (int) configField.get(null);
                    Field packSchemeDetailField = PackSchemeDetailsClass.getDeclaredField(configFieldName);
                    int[] position = {rowIndex, columnIndex};
                    packSchemeDetailField.setAccessible(true);
                    packSchemeDetailField.set(details, getCellValue(position, sheet));
                }
                rowIndex++;
                // The first row with an empty or null name ends the list and is not added, so a
                // blank name in the middle cuts off every row after it.
                if (StringUtils.isEmpty(details.getName())) {
                    break;
                }
                list.add(details);
            } while (true);
        } catch (Exception e) {
            e.printStackTrace();
            String msg = String.format("解析整体包装材料清单明细失败->%s", e.getMessage());
            throw new CommonException(msg);
        }
        return list;
    }


    /**
     * 解析部品包装方案
     *
     * @param sheet
     * @return
     */
    public static TAdayoPackScheme getPackSchemeData(Sheet sheet) {
        TAdayoPackScheme packScheme =new  TAdayoPackScheme();
        try {

            for (Field configField : PositionFields) {
                int[] position = (int[]) configField.get(null);
                Field packSchemeField = packSchemeClass.getDeclaredField(configField.getName());
                String fieldName = packSchemeField.getName();
                packSchemeField.setAccessible(true);
                // Entity fields whose names end in Date receive a parsed Date from DateXUtils; all
                // others take the raw cell text.
                if (fieldName.endsWith("Date")) {
                    packSchemeField.set(packScheme, DateXUtils.parse(getCellValue(position, sheet)));
                }else{
                    packSchemeField.set(packScheme, getCellValue(position, sheet));
                }

            }
            return packScheme;
        } catch (Exception e) {
            e.printStackTrace();
            String msg = String.format("解析部品包装方案失败->%s", e.getMessage());
            throw new CommonException(msg);
        }

    }


    /**
     * 导出表格
     *
     * @param workbook
     * @return
     */
    public static XSSFWorkbook exportExcel(XSSFWorkbook workbook, TAdayoPackScheme packScheme) throws NoSuchFieldException, IllegalAccessException, IOException {
        XSSFSheet sheet = workbook.getSheetAt(0);

        // 声明一个绘画的顶级管理器
        XSSFDrawing patriarch = sheet.createDrawingPatriarch();
        for (Field configField : PositionFields) {
            int[] position = (int[]) configField.get(null);
            Field packSchemeField = packSchemeClass.getDeclaredField(configField.getName());
            String fieldName = packSchemeField.getName();
            packSchemeField.setAccessible(true);
            Object value = packSchemeField.get(packScheme);
            // Null entity values leave the template's existing cell content untouched.
            if (value != null) {
                setCellValue(position, sheet, (String) value);
            }
        }

        for (Field configField : SignFields) {
            int[] position = (int[]) configField.get(null);
            Field packSchemeField = packSchemeClass.getDeclaredField(configField.getName());
            String fieldName = packSchemeField.getName();
            packSchemeField.setAccessible(true);
            Object value = packSchemeField.get(packScheme);
            if (value != null) {
                // The Date suffix again decides the conversion, mirroring the parse step in
                // getPackSchemeData.
                if (fieldName.endsWith("Date")) {
                    String dateStr = DateXUtils.format((Date) value);
                    setCellValue(position, sheet, dateStr);
                }else{
                    setCellValue(position, sheet, (String) value);
                }
            }
        }

        List<TAdayoPackSchemeDetails> list = packScheme.getDetailList();
        // Each detail takes the next row down from 38, in list order; the template rows below are
        // overwritten, not shifted.
        int rowIndex = 38;
        for (TAdayoPackSchemeDetails details : list) {
            for (Field configField : DetailPositionFields) {
                String configFieldName = configField.getName();
                if ("startRow".equals(configFieldName)) {
                    continue;
                }
                int columnIndex = (int) configField.get(null);
                Field packSchemeDetailField = PackSchemeDetailsClass.getDeclaredField(configFieldName);
                int[] position = {rowIndex, columnIndex};
                packSchemeDetailField.setAccessible(true);
                setCellValue(position, sheet, (String) packSchemeDetailField.get(details));
            }
            rowIndex++;
        }


        //设置图片
        for (String pictureName : PictureConfig.pictureList) {
            Field field = packSchemeClass.getDeclaredField(pictureName + "File");
            field.setAccessible(true);
            String fileArray = (String) field.get(packScheme);
            // The entity field holds a JSON array of FileData; an empty value or empty array skips
            // that picture area.
            if (StringUtils.isEmpty(fileArray)) {
                continue;
            }
            List<FileData> fileDataList = JSON.parseArray(fileArray, FileData.class);
            if (CollectionUtils.isEmpty(fileDataList)) {
                continue;
            }

            Field startField = PictureConfigClass.getDeclaredField(pictureName + "Start");
            startField.setAccessible(true);
            int[] StartPosition = (int[]) startField.get(null);

            Field endField = PictureConfigClass.getDeclaredField(pictureName + "End");
            endField.setAccessible(true);
            int[] endPosition = (int[]) endField.get(null);

            IFileManager fileManager = FileManagerFactory.getFileManager();

            for (FileData fileData : fileDataList) {
                int type;
                // Only jpg, jpeg and png suffixes are embedded, matched case-sensitively, so a
                // file with suffix JPG is skipped.
                if ("jpg".equals(fileData.getFileSuffix()) || "jpeg".equals(fileData.getFileSuffix())) {
                    type = Workbook.PICTURE_TYPE_JPEG;
                } else if ("png".equals(fileData.getFileSuffix())) {
                    type = Workbook.PICTURE_TYPE_PNG;
                } else {
                    continue;
                }
                // A file missing from storage is logged and skipped so one lost image does not
                // abort the whole export.
                if (!fileManager.isExist(fileData)) {
                    logger.error("图片ID->{}不存在", fileData.getId());
                    continue;
                }
                InputStream inputStream = fileManager.read(fileData);
                // 图片锚点位置
                XSSFClientAnchor anchor = new XSSFClientAnchor();
                // Every image of one area gets the same start and end cells, so several images in
                // an area are stacked on top of each other.
                anchor.setRow1(StartPosition[0]);
                anchor.setCol1(StartPosition[1]);
                anchor.setRow2(endPosition[0]);
                anchor.setCol2(endPosition[1]);
                // MOVE_AND_RESIZE keeps the picture tied to its cells when rows or columns are
                // resized.
                anchor.setAnchorType(ClientAnchor.AnchorType.MOVE_AND_RESIZE);
                patriarch.createPicture(anchor, workbook.addPicture(inputStream, type));
            }
        }
        return workbook;
    }

    /**
     * 获取图片
     *
     * @param sheet
     * @return
     */
    public static Map<String, List<PictureData>> getPicture(XSSFSheet sheet) {
        Map<String, List<PictureData>> map = new HashMap<String, List<PictureData>>();
        XSSFDrawing drawing = sheet.getDrawingPatriarch();
        // 表格中没有图片时不存在绘图层
        if (drawing == null) {
            return map;
        }
        List<XSSFShape> xssfShapeList = drawing.getShapes();
        for (XSSFShape shape : xssfShapeList) {
            // Shapes other than pictures, such as text boxes, are ignored.
            if (shape instanceof XSSFPicture) {
                XSSFPicture picture = (XSSFPicture) shape;
                XSSFClientAnchor cAnchor = (XSSFClientAnchor) picture.getAnchor();
                XSSFPictureData pictureData = picture.getPictureData();
                int rowIndex = cAnchor.getRow1();
                int columnIndex = cAnchor.getCol1();
                // The area is chosen from the picture's top-left anchor cell only; a picture whose
                // corner lies outside every configured area gets a null key and is dropped.
                String key = PictureConfig.getPictureArea(rowIndex, columnIndex);
                if (key != null) {
                    List<PictureData> list = map.get(key);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(pictureData);
                    // The map holds only areas that contain at least one picture, each with its
                    // pictures in drawing order.
                    map.put(key, list);
                }

            }
        }

        return map;

    }
}
