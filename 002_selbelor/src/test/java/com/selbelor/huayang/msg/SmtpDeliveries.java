package com.selbelor.huayang.msg;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

/**
 * The mails that JavaMail's SMTP transport delivered to the mail server while it is open, on the
 * thread that opened it (or on every thread), as JavaMail reports them in its log
 * ("com.sun.mail.smtp": the commands of the protocol and the message text after DATA, then
 * "message successfully delivered to mail server"). Open it before the mail session connects:
 * JavaMail decides at connect time whether to trace the protocol.
 */
public final class SmtpDeliveries implements AutoCloseable {

    private static final String DELIVERED = "message successfully delivered to mail server";

    private final Logger logger = Logger.getLogger("com.sun.mail.smtp");
    /**
     * Saved so close() can put the logger's level back. It may be null when the level is
     * inherited.
     */
    private final Level level = logger.getLevel();
    /** The thread watched, or -1 for every thread. */
    private final long thread;
    private final List<String> delivered = new ArrayList<>();
    private final List<String> attachments = new ArrayList<>();
    /** Per thread: the mail that its transport is sending. */
    private final Map<Long, Sending> sending = new HashMap<>();

    /** A mail being sent: its recipients, and its text once DATA is accepted. */
    private static final class Sending {
        private final TreeSet<String> recipients = new TreeSet<>();
        private StringBuilder text;
        private boolean ended;
    }

    private final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            long id = record.getThreadID();
            // Records from other threads are skipped unless every thread is watched.
            if ((thread >= 0 && id != thread) || record.getMessage() == null) {
                return;
            }
            String line = record.getMessage();
            // One lock guards the per-thread map and both result lists; publish can run on many
            // threads at once.
            synchronized (delivered) {
                Sending mail = sending.get(id);
                // Inside DATA the lines are not trimmed, because their spaces belong to the
                // message text.
                if (mail != null && mail.text != null && !mail.ended) {
                    // the message text, its lines dot-stuffed, up to the line "."
                    if (".".equals(line)) {
                        mail.ended = true;
                    } else {
                        // Dot-stuffing undone: a sent "..x" is the text ".x". CRLF gives the MIME
                        // parser its line ends back.
                        mail.text.append(line.startsWith(".") ? line.substring(1) : line).append("\r\n");
                    }
                    return;
                }
                line = line.trim();
                if (line.startsWith("MAIL FROM:")) {
                    // MAIL FROM starts a new mail on this thread and drops any unfinished one.
                    sending.put(id, new Sending());
                } else if (mail == null) {
                    return;
                } else if (line.startsWith("RCPT TO:<")) {
                    mail.recipients.add(line.substring("RCPT TO:<".length(), line.indexOf('>')));
                } else if (line.startsWith("354")) {
                    mail.text = new StringBuilder();
                } else if (DELIVERED.equals(line)) {
                    // The TreeSet sorts the recipients, so the entry does not depend on RCPT
                    // order, for example "a@x,b@x".
                    delivered.add(String.join(",", mail.recipients));
                    // Text stays null if no 354 was seen; the entry is then an empty string.
                    attachments.add(attachmentNames(mail.text));
                    sending.remove(id);
                }
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    /** Watches the mails sent on this thread. */
    public SmtpDeliveries() {
        this(false);
    }

    /** Watches the mails sent on every thread when everyThread, else on this thread. */
    public SmtpDeliveries(boolean everyThread) {
        thread = everyThread ? -1 : Thread.currentThread().getId();
        // The handler and logger are opened to every level so the protocol trace reaches publish;
        // close() restores the logger's level.
        handler.setLevel(Level.ALL);
        logger.setLevel(Level.FINEST);
        logger.addHandler(handler);
    }

    /** One entry per delivered mail: its recipients, sorted and joined by ",". */
    public List<String> mails() {
        synchronized (delivered) {
            return new ArrayList<>(delivered);
        }
    }

    /** One entry per delivered mail, as in mails(): the file names of its attachments, joined by ",". */
    public List<String> attachments() {
        synchronized (delivered) {
            return new ArrayList<>(attachments);
        }
    }

    private static String attachmentNames(StringBuilder text) {
        List<String> names = new ArrayList<>();
        if (text != null) {
            try {
                // ISO-8859-1 turns each char back into one byte, so 8-bit message text reaches the
                // parser unchanged.
                addAttachmentNames(new MimeMessage((Session) null,
                        new ByteArrayInputStream(text.toString().getBytes(StandardCharsets.ISO_8859_1))), names);
            } catch (Exception e) {
                // A mail that cannot be parsed still gets one entry, keeping attachments() aligned
                // with mails().
                names.add("unreadable: " + e);
            }
        }
        return String.join(",", names);
    }

    private static void addAttachmentNames(Part part, List<String> names) throws Exception {
        if (Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())) {
            // decodeText turns MIME-encoded file names back into text.
            names.add(MimeUtility.decodeText(part.getFileName()));
        } else if (part.getContent() instanceof Multipart) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                addAttachmentNames(multipart.getBodyPart(i), names);
            }
        }
    }

    @Override
    public void close() {
        logger.removeHandler(handler);
        logger.setLevel(level);
    }
}
