/*
 * Turns order, package and label data into PDF files held by the file manager. Each generator
 * first gets an empty record from createEmptyPdf, streams an iText Document into pdfFile.toFile(),
 * and returns the record once document.close() has flushed the pages. The two order prints share
 * head, a four-column table filled by infoRow, and one line table built from table, row and cell,
 * chosen by print type. The label prints size every page from a "width*height" mm string through
 * labelSize. QR images come from qrPng, and every Font wraps the one BaseFont that baseFont()
 * loads once and keeps in a static field.
 */
package com.selbelor.huayang.delivery.utils;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryPackage;
import com.selbelor.huayang.delivery.entity.DeliveryOrderPrint;
import com.selbelor.huayang.delivery.entity.DeliveryPackagePrint;
import com.selbelor.huayang.delivery.entity.LabelPackage;
import com.selbelor.huayang.qrcode.pojo.DeliveryPackingExtend;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

/**
 * PDF prints of delivery orders, invoices and packing lists, and the pallet-number QR labels, drawn with iText
 * into a file record of the file manager; QR codes are made with ZXing.
 * Print types: "A4" (the default), "A5", "Letter", "Letter2" (216 x 139.5 mm) for a delivery order, "INVOICE"
 * and "PACKINGLIST" (A4 landscape). Chinese text needs a system font that has the glyphs; without one the
 * text is written in Helvetica.
 */
public class DeliveryOrderPrintUtils {

    /**
     * There are 72 points per inch and 25.4 mm per inch, so this is about 2.8346 points per mm; 80
     * mm becomes about 226.77 points.
     */
    private static final float POINTS_PER_MM = 72f / 25.4f;

    private static final String INVOICE = "INVOICE";

    private static final String PACKING_LIST = "PACKINGLIST";

    /**
     * Null until the first text is drawn; baseFont() then sets it once, every later Font reuses
     * it, and nothing resets it.
     */
    private static BaseFont baseFont;

    /**
     * Prints a delivery order, an invoice ("INVOICE") or a packing list of the order lines and their packages
     * ("PACKINGLIST").
     */
    public static FileData generateDeliveryOrderPdf(DeliveryOrderPrint print, String printType)
            throws WriterException, IOException {
        // A blank type becomes "A4". title and pageSize then map the type separately, so an
        // unknown type gets the delivery-order title, A4 portrait and the item table.
        String type = StringUtils.defaultIfBlank(printType, "A4");
        String title = title(type);
        // The file name joins the title, the order number and the current minute with underscores;
        // the empty record is made first so the drawing below has a file to write into.
        FileData pdfFile = createEmptyPdf(ProjectUtils.getProjectId(), CompanyUtils.currentCompanyId(),
                title + "_" + print.getDeliveryOrderNo() + "_" + DateFormatUtils.format(new Date(), "yyyy-MM-dd-HH-mm"));
        // Twenty-point margins on every side.
        Document document = new Document(pageSize(type), 20, 20, 20, 20);
        try (OutputStream out = new FileOutputStream(pdfFile.toFile())) {
            // iText requires the writer to be attached before document.open(), or the pages have
            // no output to go to.
            PdfWriter.getInstance(document, out);
            document.addTitle(title);
            document.open();
            head(document, title, print.getDeliveryOrderNo());
            PdfPTable info = new PdfPTable(4);
            info.setWidthPercentage(100);
            // The Chinese supplier name falls back to the company name when it is blank.
            infoRow(info, "供应商 Supplier", StringUtils.defaultIfBlank(print.getSupplierCompanyChinessName(), print.getCompanyName()),
                    "供应商代码 Code", print.getCompanyCode());
            infoRow(info, "英文名称 English name", print.getSupplierCompanyEnglishName(), "收货地址 Address", print.getReceiveAddress());
            infoRow(info, "供应商联系人 Contact", print.getSupplierPerson(), "电话 Tel", print.getSupplierTel());
            infoRow(info, "采购员 Buyer", print.getPurchasePerson(), "电话 Tel", print.getPurchaseTel());
            // The trade row appears only when there is a trade code; infoRow always adds four
            // cells, so skipping the whole row keeps the table's columns aligned.
            if (StringUtils.isNotBlank(print.getInterTradeCode())) {
                infoRow(info, "贸易方式 Trade", print.getInterTradeCode() + " " + StringUtils.defaultString(print.getInterTradeDesc()),
                        "类型 Type", print.getInterType());
            }
            document.add(info);
            document.add(new Paragraph(" "));
            // A null item list prints an empty table: headers plus a zero TOTAL row for the item
            // and invoice tables, and headers only for the packing list.
            List<DeliveryOrderItem> items = print.getItems() == null ? new ArrayList<>() : print.getItems();
            // INVOICE and PACKINGLIST are exact, case-sensitive matches; every other type,
            // including "A5" and "Letter", prints the delivery-order item table.
            if (INVOICE.equals(type)) {
                document.add(invoiceTable(items));
            } else if (PACKING_LIST.equals(type)) {
                document.add(packageTable(items));
            } else {
                document.add(itemTable(items));
            }
            // Closing the document inside the try block writes the last page and the PDF's closing
            // structure before try-with-resources closes the stream.
            document.close();
        } catch (DocumentException e) {
            // iText layout errors surface as IOException with the cause kept; WriterException from
            // QR encoding passes through as declared.
            throw new IOException("生成pdf失败", e);
        }
        return pdfFile;
    }

    /**
     * Prints a delivery order or a packing list ("PACKINGLIST") from the order's box lines (labelPackages).
     * A delivery order of channel 2 lists its order lines instead of its boxes.
     */
    public static FileData generateDeliveryOrderPdf(DeliveryPackagePrint print, String printType, String channelTag)
            throws WriterException, IOException {
        String type = StringUtils.defaultIfBlank(printType, "A4");
        String title = title(type);
        FileData pdfFile = createEmptyPdf(ProjectUtils.getProjectId(), CompanyUtils.currentCompanyId(),
                title + "_" + print.getDeliveryOrderNo() + "_" + DateFormatUtils.format(new Date(), "yyyy-MM-dd-HH-mm"));
        Document document = new Document(pageSize(type), 20, 20, 20, 20);
        try (OutputStream out = new FileOutputStream(pdfFile.toFile())) {
            PdfWriter.getInstance(document, out);
            document.addTitle(title);
            document.open();
            head(document, title, print.getDeliveryOrderNo());
            PdfPTable info = new PdfPTable(4);
            info.setWidthPercentage(100);
            infoRow(info, "供应商 Supplier", StringUtils.defaultIfBlank(print.getSupplierCompanyChinessName(), print.getCompanyName()),
                    "供应商代码 Code", print.getCompanyCode());
            // Unlike the other overload, this one shows the store number where that one shows the
            // receive address, and it always prints the trade row, which carries the total
            // packages.
            infoRow(info, "英文名称 English name", print.getSupplierCompanyEnglishName(), "入仓号 Store no.", print.getStoreNo());
            infoRow(info, "供应商联系人 Contact", print.getSupplierPerson(), "电话 Tel", print.getSupplierTel());
            infoRow(info, "采购员 Buyer", print.getPurchasePerson(), "电话 Tel", print.getPurchaseTel());
            // A blank code and a blank description each become empty strings, so with neither set
            // the cell holds only the separating space.
            infoRow(info, "贸易方式 Trade", StringUtils.defaultString(print.getInterTradeCode()) + " "
                    + StringUtils.defaultString(print.getInterTradeDesc()), "总件数 Packages", print.getTotalPackageQuantity());
            document.add(info);
            document.add(new Paragraph(" "));
            // Traced by case: "PACKINGLIST" always prints the box table, even with no boxes. Any
            // other type with channelTag "2" prints order lines. With channelTag "1", it prints
            // boxes when labelPackages is non-empty and order lines when it is null or empty.
            if (!PACKING_LIST.equals(type) && ("2".equals(channelTag) || CollectionUtils.isEmpty(print.getLabelPackages()))) {
                document.add(itemTable(print.getDeliveryOrderItems() == null ? new ArrayList<>() : print.getDeliveryOrderItems()));
            } else {
                document.add(labelPackageTable(print.getLabelPackages() == null ? new ArrayList<>() : print.getLabelPackages()));
            }
            document.close();
        } catch (DocumentException e) {
            throw new IOException("生成pdf失败", e);
        }
        return pdfFile;
    }

    /**
     * One page of the given size ("80*80", width*height in mm) for each pallet number, with its QR code
     * (bigBarCodeImagePath, a base64 PNG) above the number.
     */
    public static FileData generateDeliveryOrderPalletNumberPdf(String size, List<DeliveryPackingExtend> palletNumberCodeList)
            throws IOException {
        // For example, "80*80" gives about 226.77 by 226.77 points, and each page is exactly that
        // size.
        float[] points = labelSize(size);
        float width = points[0];
        float height = points[1];
        FileData pdfFile = createEmptyPdf(ProjectUtils.getProjectId(), CompanyUtils.currentCompanyId(),
                "卡板号_" + DateFormatUtils.format(new Date(), "yyyy-MM-dd-HH-mm"));
        // Eight-point margins; the 8 used in the image position below keeps the QR code the same
        // distance from the top edge.
        Document document = new Document(new Rectangle(width, height), 8, 8, 8, 8);
        try (OutputStream out = new FileOutputStream(pdfFile.toFile())) {
            PdfWriter writer = PdfWriter.getInstance(document, out);
            document.addTitle("卡板号");
            document.open();
            // Each pallet gets a fresh page; iText ignores newPage() on a page that is still
            // empty, so the first pallet does not leave a blank page before it.
            for (DeliveryPackingExtend pallet : palletNumberCodeList) {
                document.newPage();
                // placed on the page, so that the number never runs onto a page of its own
                Image image = Image.getInstance(Base64.getDecoder().decode(pallet.getBigBarCodeImagePath()));
                // The side is the shorter page edge less 40 points, leaving room under the image
                // for the number; for 80*80 that is about 186.77 points, and scaleToFit keeps the
                // aspect ratio inside that square.
                float side = Math.min(width, height) - 40;
                image.scaleToFit(side, side);
                // Coordinates count from the bottom-left corner: x centers the image, and y puts
                // its top edge 8 points below the top of the page.
                image.setAbsolutePosition((width - image.getScaledWidth()) / 2, height - 8 - image.getScaledHeight());
                writer.getDirectContent().addImage(image);
                // The number is centered at mid-width with its baseline 14 points above the bottom
                // and no rotation; for 80*80 the image ends 32 points above the bottom, so the
                // 12-point number fits beneath it.
                ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER,
                        new Phrase(pallet.getPalletNumber(), font(12, Font.BOLD)), width / 2, 14, 0);
            }
            document.close();
        } catch (DocumentException e) {
            throw new IOException("生成pdf失败", e);
        }
        return pdfFile;
    }

    /**
     * One page of the given size ("80*80", width*height in mm) for each label: the QR code of the label's
     * first value beside its other lines; written through the file manager (expires in two days).
     */
    public static FileData generateLabelPdf(String projectId, String companyId, String fileName, String size, List<List<String>> labels)
            throws IOException {
        float[] points = labelSize(size);
        float width = points[0];
        float height = points[1];
        // The caller supplies project, company and file name, whereas the other generators take
        // the current project and company.
        FileData pdfFile = createEmptyPdf(projectId, companyId, fileName);
        // Six-point margins.
        Document document = new Document(new Rectangle(width, height), 6, 6, 6, 6);
        try (OutputStream out = new FileOutputStream(pdfFile.toFile())) {
            PdfWriter.getInstance(document, out);
            document.addTitle(fileName);
            document.open();
            // Pages lower than 150 points (about 52.9 mm) use 5-point text and others use 6;
            // "80*40" is about 113.4 points high, so it gets 5.
            Font font = font(height < 150 ? 5 : 6, Font.NORMAL);
            // Each inner list is one label: its first entry is the QR content and the rest are
            // text lines; an empty inner list throws IndexOutOfBoundsException at get(0).
            for (List<String> label : labels) {
                document.newPage();
                // Relative widths of 2 and 3 give the QR column 40 percent of the table.
                PdfPTable table = new PdfPTable(new float[] {2, 3});
                table.setWidthPercentage(100);
                Image image = Image.getInstance(qrPng(label.get(0), 300));
                // The QR code is encoded at 300 pixels, then scaled to the smaller of 40 percent
                // of the page width and the page height less both 6-point margins; for 80*80 that
                // is min(90.7, 214.8), so about 90.7 points.
                float side = Math.min(width * 0.4f, height - 12);
                image.scaleToFit(side, side);
                // With fit set to false, the cell keeps the image at its scaled size instead of
                // stretching it to the cell.
                PdfPCell imageCell = new PdfPCell(image, false);
                imageCell.setBorder(Rectangle.NO_BORDER);
                table.addCell(imageCell);
                PdfPCell textCell = new PdfPCell();
                textCell.setBorder(Rectangle.NO_BORDER);
                // For a one-entry label this sublist is empty, so the text cell stays blank.
                for (String line : label.subList(1, label.size())) {
                    textCell.addElement(new Paragraph(line, font));
                }
                table.addCell(textCell);
                document.add(table);
            }
            document.close();
        } catch (DocumentException | WriterException e) {
            throw new IOException("生成pdf失败", e);
        }
        return pdfFile;
    }

    /** width and height in points of a label size "width*height" in mm ("80*80" when blank) */
    private static float[] labelSize(String size) {
        // The size is split on "*" and only the first and last parts are used, so "80" alone means
        // 80*80 and "80*40*10" means 80 by 10; "80x80" does not split and fails to parse.
        String[] mm = StringUtils.defaultIfBlank(size, "80*80").split("\\*");
        try {
            return new float[] {Float.parseFloat(mm[0].trim()) * POINTS_PER_MM, Float.parseFloat(mm[mm.length - 1].trim()) * POINTS_PER_MM};
        } catch (NumberFormatException e) {
            // Any part that is not a number becomes a CommonException naming the requested size.
            throw new CommonException("不支持的打印尺寸[" + size + "]");
        }
    }

    /**
     * The QR code of the content as a base64 PNG (300 x 300 pixels).
     */
    public static String getBase64QrcCode(String content) throws WriterException, IOException {
        // Uses the same 300-pixel PNG as the labels, base64-encoded without line breaks.
        return Base64.getEncoder().encodeToString(qrPng(content, 300));
    }

    /**
     * Writes an empty PDF through the file manager and returns its record (expires in two days), ready to be
     * written through toFile().
     */
    public static FileData createEmptyPdf(String projectId, String companyId, String filename) throws IOException {
        FileData pdfFile = new FileData();
        pdfFile.setProjectId(projectId);
        pdfFile.setCompanyId(companyId);
        pdfFile.setFileName(filename + ".pdf");
        pdfFile.setFileSuffix("pdf");
        // The record is marked with Constant.NO_INT written as text.
        pdfFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
        // The record expires two days after it is created.
        pdfFile.setExpiryDay(DateUtils.addDays(new Date(), 2));
        // Zero bytes are written so the record exists before any PDF content; the caller gets the
        // record returned by write, not the local one.
        return FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), pdfFile);
    }

    /**
     * Only the two exact constants get their own titles; every other type prints as a delivery
     * order.
     */
    private static String title(String type) {
        switch (type) {
            case INVOICE:
                return "INVOICE";
            case PACKING_LIST:
                return "PACKING LIST";
            default:
                return "送货单 DELIVERY ORDER";
        }
    }

    /**
     * The invoice and the packing list use A4 landscape, "A5" uses A5 landscape and "Letter" is
     * portrait. "Letter2" is about 612.3 by 395.4 points, wider than it is high. Anything else is
     * A4 portrait.
     */
    private static Rectangle pageSize(String type) {
        switch (type) {
            case INVOICE:
            case PACKING_LIST:
                return PageSize.A4.rotate();
            case "A5":
                return PageSize.A5.rotate();
            case "Letter":
                return PageSize.LETTER;
            case "Letter2":
                return new Rectangle(216f * POINTS_PER_MM, 139.5f * POINTS_PER_MM);
            default:
                return PageSize.A4;
        }
    }

    private static void head(Document document, String title, String deliveryOrderNo)
            throws DocumentException, WriterException, IOException {
        // Columns in the ratio 4 to 1: the title block takes 80 percent of the width and the QR
        // code 20.
        PdfPTable head = new PdfPTable(new float[]{4, 1});
        head.setWidthPercentage(100);
        PdfPCell titleCell = new PdfPCell();
        titleCell.setBorder(Rectangle.NO_BORDER);
        titleCell.addElement(new Paragraph(title, font(16, Font.BOLD)));
        titleCell.addElement(new Paragraph("No. " + StringUtils.defaultString(deliveryOrderNo), font(11, Font.NORMAL)));
        titleCell.addElement(new Paragraph("打印时间 Printed " + DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm"), font(8, Font.NORMAL)));
        head.addCell(titleCell);
        PdfPCell qrCell = new PdfPCell();
        qrCell.setBorder(Rectangle.NO_BORDER);
        // With a blank order number no QR code is made, but the empty cell is still added so the
        // row completes.
        if (StringUtils.isNotBlank(deliveryOrderNo)) {
            // Encoded at 200 pixels, then scaled into a 64-point square.
            Image qr = Image.getInstance(qrPng(deliveryOrderNo, 200));
            qr.scaleToFit(64, 64);
            qrCell.addElement(qr);
        }
        head.addCell(qrCell);
        document.add(head);
    }

    /**
     * Each call fills exactly one row of the four-column info table: a bold label and a plain
     * value, twice.
     */
    private static void infoRow(PdfPTable table, String label1, Object value1, String label2, Object value2) {
        table.addCell(cell(label1, 8, Font.BOLD));
        table.addCell(cell(value1, 8, Font.NORMAL));
        table.addCell(cell(label2, 8, Font.BOLD));
        table.addCell(cell(value2, 8, Font.NORMAL));
    }

    private static PdfPTable itemTable(List<DeliveryOrderItem> items) {
        PdfPTable table = table("行号 Item", "PO号 PO", "PO行 Line", "物料号 Material", "物料名称 Name", "数量 Qty", "单位 Unit",
                "实收 Received", "品牌 Brand", "原产地 Origin", "备注 Remark");
        BigDecimal total = BigDecimal.ZERO;
        for (DeliveryOrderItem item : items) {
            row(table, item.getDeliveryOrderItemNo(), item.getPurOrderNo(), item.getPurOrderItemNo(), item.getMaterialNo(),
                    StringUtils.defaultIfBlank(item.getChineseName(), item.getMaterialDesc()), item.getDeliveryQuantity(),
                    item.getOrderUnit(), item.getReceiptQuantity(), item.getBrand(), item.getSourceArea(), item.getRemark());
            // Sums the delivery quantities with nulls counted as zero; for example, 5, null and
            // 2.5 give 7.5.
            total = total.add(item.getDeliveryQuantity() == null ? BigDecimal.ZERO : item.getDeliveryQuantity());
        }
        // Eleven values to match the eleven headers, with the total under Qty.
        row(table, "TOTAL", "", "", "", "", total, "", "", "", "", "");
        return table;
    }

    private static PdfPTable invoiceTable(List<DeliveryOrderItem> items) {
        PdfPTable table = table("行号 Item", "PO号 PO", "PO行 Line", "物料号 Material", "物料名称 Name", "数量 Qty", "单位 Unit",
                "单价 Price", "金额 Amount", "币别 Currency", "品牌 Brand", "原产地 Origin");
        BigDecimal totalQuantity = BigDecimal.ZERO;
        BigDecimal totalAmount = BigDecimal.ZERO;
        for (DeliveryOrderItem item : items) {
            // A missing quantity or price counts as zero, so that line shows an amount of 0.
            BigDecimal quantity = item.getDeliveryQuantity() == null ? BigDecimal.ZERO : item.getDeliveryQuantity();
            BigDecimal price = item.getTaxPrice() == null ? BigDecimal.ZERO : item.getTaxPrice();
            // The amount is price times quantity; for example, 2.50 times 4 gives 10.00, which
            // cell shows as 10.
            BigDecimal amount = price.multiply(quantity);
            row(table, item.getDeliveryOrderItemNo(), item.getPurOrderNo(), item.getPurOrderItemNo(), item.getMaterialNo(),
                    StringUtils.defaultIfBlank(item.getChineseName(), item.getMaterialDesc()), quantity, item.getOrderUnit(),
                    price, amount, item.getCurrency(), item.getBrand(), item.getSourceArea());
            totalQuantity = totalQuantity.add(quantity);
            totalAmount = totalAmount.add(amount);
        }
        // Twelve values for the twelve headers, with the totals under Qty and Amount.
        row(table, "TOTAL", "", "", "", "", totalQuantity, "", "", totalAmount, "", "", "");
        return table;
    }

    private static PdfPTable packageTable(List<DeliveryOrderItem> items) {
        PdfPTable table = table("行号 Item", "PO号 PO", "PO行 Line", "物料号 Material", "物料名称 Name", "件数 Packages",
                "每件数量 Qty/pkg", "数量 Qty", "毛重 G.W.(KG)", "长宽高 L*W*H", "体积 Volume");
        for (DeliveryOrderItem item : items) {
            List<DeliveryPackage> packages = item.getDeliveryPackageLists();
            // A line without packages prints one row from its own totals, leaving Qty/pkg and the
            // size columns blank; this table gets no TOTAL row.
            if (CollectionUtils.isEmpty(packages)) {
                row(table, item.getDeliveryOrderItemNo(), item.getPurOrderNo(), item.getPurOrderItemNo(), item.getMaterialNo(),
                        StringUtils.defaultIfBlank(item.getChineseName(), item.getMaterialDesc()), item.getPackQuantity(), "",
                        item.getDeliveryQuantity(), item.getTotalGrossWeight(), "", "");
                continue;
            }
            for (DeliveryPackage pack : packages) {
                // One row per package, repeating the line's identifying columns; length, width and
                // height are joined with "*" by string concatenation, so a missing one shows as
                // null.
                row(table, item.getDeliveryOrderItemNo(), item.getPurOrderNo(), item.getPurOrderItemNo(), item.getMaterialNo(),
                        StringUtils.defaultIfBlank(item.getChineseName(), item.getMaterialDesc()), pack.getPackageQuantity(),
                        pack.getDeliveryQuantity(), pack.getTotalQuantity(), pack.getGrossWeight(),
                        pack.getLength() + "*" + pack.getWidth() + "*" + pack.getHeight(), pack.getVolume());
            }
        }
        return table;
    }

    private static PdfPTable labelPackageTable(List<LabelPackage> packages) {
        PdfPTable table = table("箱号 Box", "PO号 PO", "PO行 Line", "物料号 Material", "物料名称 Name", "原产地 Origin", "品牌 Brand",
                "数量 Qty", "净重 N.W.(KG)", "毛重 G.W.(KG)", "件数 Pkgs", "卡板 Pallet", "体积 Volume");
        BigDecimal quantity = BigDecimal.ZERO;
        BigDecimal netWeight = BigDecimal.ZERO;
        BigDecimal grossWeight = BigDecimal.ZERO;
        for (LabelPackage pack : packages) {
            row(table, pack.getOutpackingNumber(), pack.getPurOrderNo(), pack.getPurOrderItemNo(), pack.getMaterialNo(),
                    StringUtils.defaultIfBlank(pack.getChineseName(), pack.getDeliveryMaterialName()), pack.getOrigin(),
                    pack.getBrand(), pack.getTotalQuantity(), pack.getNetWeight(), pack.getGrossWeight(),
                    StringUtils.defaultIfBlank(pack.getShowSum(), pack.getTotalPackages() == null ? "" : pack.getTotalPackages().toString()),
                    pack.getPalletNumber(), pack.getVolume() != null ? pack.getVolume() : pack.getVolumeStr());
            // The totals count nulls as zero; the TOTAL row below has thirteen values, with
            // quantity, net weight and gross weight under their headers.
            quantity = quantity.add(pack.getTotalQuantity() == null ? BigDecimal.ZERO : pack.getTotalQuantity());
            netWeight = netWeight.add(pack.getNetWeight() == null ? BigDecimal.ZERO : pack.getNetWeight());
            grossWeight = grossWeight.add(pack.getGrossWeight() == null ? BigDecimal.ZERO : pack.getGrossWeight());
        }
        row(table, "TOTAL", "", "", "", "", "", "", quantity, netWeight, grossWeight, "", "", "");
        return table;
    }

    private static PdfPTable table(String... titles) {
        // The column count equals the number of titles, so each row call must pass exactly that
        // many values to keep cells under their headers.
        PdfPTable table = new PdfPTable(titles.length);
        table.setWidthPercentage(100);
        // The first row is repeated at the top of every page the table spans.
        table.setHeaderRows(1);
        for (String title : titles) {
            table.addCell(cell(title, 7, Font.BOLD));
        }
        return table;
    }

    private static void row(PdfPTable table, Object... values) {
        for (Object value : values) {
            table.addCell(cell(value, 7, Font.NORMAL));
        }
    }

    private static PdfPCell cell(Object value, float size, int style) {
        // Null prints as empty text; a BigDecimal prints in plain form without trailing zeros,
        // e.g. 12.500 as 12.5 and 1E+2 as 100; any other value uses toString.
        String text = value == null ? "" : value instanceof BigDecimal ? ((BigDecimal) value).stripTrailingZeros().toPlainString() : value.toString();
        PdfPCell cell = new PdfPCell(new Phrase(text, font(size, style)));
        // Two points of padding on every side of the cell.
        cell.setPadding(2);
        return cell;
    }

    private static byte[] qrPng(String content, int pixels) throws WriterException, IOException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets Chinese content encode, and a margin of one module keeps a thin quiet zone
        // around the code.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // Produces a square matrix of the requested pixel size; empty content makes encode throw
        // IllegalArgumentException.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, pixels, pixels, hints);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MatrixToImageWriter.writeToStream(matrix, "PNG", out);
        return out.toByteArray();
    }

    private static Font font(float size, int style) {
        // Builds a new Font on each call; all of them share the cached BaseFont.
        return new Font(baseFont(), size, style);
    }

    /**
     * The first system font that has Chinese glyphs, else Helvetica.
     */
    private static synchronized BaseFont baseFont() {
        // The method is synchronized on the class, so concurrent first calls scan the fonts only
        // once while the others wait.
        if (baseFont == null) {
            FontFactory.registerDirectories();
            // The first registered font that can draw '中' wins, so the choice depends on the fonts
            // installed and the order in which they were registered.
            for (String name : FontFactory.getRegisteredFonts()) {
                try {
                    // Identity-H encoding with embedding lets Unicode text, Chinese included,
                    // render from the PDF itself.
                    BaseFont candidate = FontFactory.getFont(name, BaseFont.IDENTITY_H, BaseFont.EMBEDDED).getBaseFont();
                    if (candidate != null && candidate.charExists('中')) {
                        baseFont = candidate;
                        break;
                    }
                } catch (RuntimeException e) {
                    // a font that iText cannot read is skipped
                }
            }
            if (baseFont == null) {
                try {
                    // Fallback with WinAnsi encoding, not embedded in the file.
                    baseFont = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);
                } catch (DocumentException | IOException e) {
                    // After a failure baseFont stays null, so the next call scans the fonts again.
                    throw new CommonException("pdf字体加载失败", e);
                }
            }
        }
        return baseFont;
    }
}
