/*
 * Test helper that fetches a stored file by id through the front download endpoint, failing unless
 * the status is 200. It then extracts the text of every page with iText and puts a newline after
 * each page.
 */
package com.selbelor.base.file.web.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.IOException;

import org.springframework.test.web.servlet.MockMvc;

/** A stored PDF as a user gets it (fileData/front/download), and the text of its pages. */
public class StoredPdfs {

    public static String text(MockMvc mvc, String fileId) throws Exception {
        byte[] pdf = mvc.perform(get("/fileData/front/download/" + fileId))
                .andExpect(status().isOk())
                .andReturn().getResponse().getContentAsByteArray();
        return text(pdf);
    }

    private static String text(byte[] pdf) throws IOException {
        PdfReader reader = new PdfReader(pdf);
        try {
            StringBuilder text = new StringBuilder();
            // iText numbers pages from 1, so the loop runs from 1 up to getNumberOfPages
            // inclusive.
            for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
            }
            return text.toString();
        } finally {
            reader.close();
        }
    }
}
