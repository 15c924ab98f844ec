package com.selbelor.base.utils.pdf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.FontProvider;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.html.simpleparser.HTMLWorker;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * Writes an HTML page into a PDF file with iText 5's HTML parser (tables, paragraphs, lists,
 * images, inline styles). Fonts named by the page are looked up among the system fonts with
 * Unicode encoding.
 */
@SuppressWarnings("deprecation")
public class HtmlToPdfUtils {

    /**
     * 72 points per inch divided by 25.4 mm per inch, about 2.835; e.g. 70 mm gives about 198.4
     * points.
     */
    private static final float POINTS_PER_MM = 72f / 25.4f;

    static {
        // Registers the system font directories once, when the class loads, so fonts named by the
        // page can be found.
        FontFactory.registerDirectories();
    }

    /**
     * Page of a named size ("A4", "A5", "Letter", ...), turned to landscape when rotate is true.
     */
    public static void generatePdf(String html, File file, String pageSize, boolean rotate, String title)
            throws IOException {
        // getRectangle throws a RuntimeException for a size name it does not know.
        Rectangle page = PageSize.getRectangle(pageSize);
        write(html, file, rotate ? page.rotate() : page, title);
    }

    /**
     * Page of the given width and height in millimetres, e.g. 70 x 45 for a small label.
     */
    public static void generatePdf(String html, File file, float widthMm, float heightMm, String title)
            throws IOException {
        write(html, file, new Rectangle(widthMm * POINTS_PER_MM, heightMm * POINTS_PER_MM), title);
    }

    private static void write(String html, File file, Rectangle page, String title) throws IOException {
        // Zero margins, so all spacing comes from the HTML itself.
        Document document = new Document(page, 0, 0, 0, 0);
        try (OutputStream out = new FileOutputStream(file)) {
            // The writer must be attached before open(), or nothing is written to the file.
            PdfWriter.getInstance(document, out);
            document.addTitle(title);
            document.open();
            HashMap<String, Object> providers = new HashMap<>();
            // Font lookups from the HTML go through the provider below instead of iText's default.
            providers.put(HTMLWorker.FONT_PROVIDER, new UnicodeFontProvider());
            // No style sheet is passed, so only inline styles and tag defaults apply.
            List<Element> elements = HTMLWorker.parseToList(new StringReader(html), null, providers);
            for (Element element : elements) {
                document.add(element);
            }
            // Closing the document finishes the PDF; try-with-resources then closes the file
            // stream.
            document.close();
        } catch (DocumentException e) {
            // Wrapped so that callers handle a single checked exception type.
            throw new IOException("生成pdf失败", e);
        }
    }

    private static class UnicodeFontProvider implements FontProvider {

        @Override
        public boolean isRegistered(String fontname) {
            return FontFactory.isRegistered(fontname);
        }

        @Override
        public Font getFont(String fontname, String encoding, boolean embedded, float size, int style,
                BaseColor color) {
            if (fontname != null && FontFactory.isRegistered(fontname)) {
                // Identity-H, embedded, so a registered font can show any Unicode glyph it holds,
                // text outside Latin-1 included.
                return FontFactory.getFont(fontname, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, size, style, color);
            }
            // An unknown or null name falls back to Helvetica, which has no CJK glyphs, so such
            // characters do not show.
            return FontFactory.getFont(FontFactory.HELVETICA, encoding, embedded, size, style, color);
        }
    }
}
