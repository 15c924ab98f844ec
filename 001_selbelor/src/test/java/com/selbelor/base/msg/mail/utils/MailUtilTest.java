/*
 * Builds mails with MailUtil from a named template and a data map and sends them. It then reads
 * the built MimeMessage back to check its subject, sender, HTML body and attachment name.
 */
package com.selbelor.base.msg.mail.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.mail.Multipart;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

/** Mails from the templates, sent through the program's mail sender to the SMTP server on this machine. */
@SpringBootTest
@AutoConfigureMockMvc
class MailUtilTest {

    @Resource
    private MailUtil mailUtil;

    private Map<String, Object> data() {
        Map<String, Object> data = new HashMap<>();
        data.put("subject", "W1 上料通知");
        data.put("tip", "请查收");
        // The cell a<b checks that getSimpleTableHtml escapes markup in cell text.
        data.put("defaultMsg", mailUtil.getSimpleTableHtml(Arrays.asList("单号", "备注"),
                Collections.singletonList(Arrays.asList("K3-001", "a<b"))));
        return data;
    }

    @Test
    void templateMailWithAttachmentIsAcceptedBySmtpServer() throws Exception {
        MimeMessage mail = mailUtil.getToMailListWithFile(Arrays.asList("buyer@localhost"), data(), "TABLE_DEFAULT",
                Collections.singletonMap("上料清单.xls", new ByteArrayInputStream("x".getBytes(StandardCharsets.UTF_8))));
        // The list holds a null entry, so sending must pass over it without failing.
        mailUtil.sendSimpleMailAll(Arrays.asList(mail, null));

        assertEquals("W1 上料通知", mail.getSubject());
        assertEquals("srm@localhost", ((InternetAddress) mail.getFrom()[0]).getAddress());
        String html = html(mail.getContent());
        // The template body starts with the tip paragraph, followed directly by the table.
        assertTrue(html.startsWith("<p>请查收</p><table"), html);
        assertTrue(html.contains("<td>K3-001</td><td>a&lt;b</td>"), html);
        Multipart parts = (Multipart) mail.getContent();
        // The attachment is the last body part. Its name is decoded with MimeUtility before
        // comparing, because non-ASCII names are encoded in headers.
        assertEquals("上料清单.xls", MimeUtility.decodeText(parts.getBodyPart(parts.getCount() - 1).getFileName()));
    }

    /**
     * Descends through nested multiparts by their first part until it reaches text; a leaf that is
     * not a String would throw ClassCastException.
     */
    private static String html(Object content) throws Exception {
        if (content instanceof Multipart) {
            return html(((Multipart) content).getBodyPart(0).getContent());
        }
        return (String) content;
    }

    @Test
    void noTemplateOrNoAddressGivesNoMail() {
        // An unknown template type and a user id with no address both give null instead of a mail.
        assertNull(mailUtil.getToMailListWithFile(Arrays.asList("buyer@localhost"), data(), "NO_SUCH_TYPE", null));
        assertNull(mailUtil.getToUserIdMail(Arrays.asList("no-such-user"), data(), "TABLE_DEFAULT"));
    }
}
