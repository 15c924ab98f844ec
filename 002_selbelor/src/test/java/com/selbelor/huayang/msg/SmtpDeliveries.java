package com.selbelor.huayang.msg;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * The mails that JavaMail's SMTP transport delivered to the mail server while it is open, on the
 * thread that opened it, as JavaMail reports them in its log ("com.sun.mail.smtp": the RCPT TO
 * commands of the protocol, then "message successfully delivered to mail server"). Open it before
 * the mail session connects: JavaMail decides at connect time whether to trace the protocol.
 */
public final class SmtpDeliveries implements AutoCloseable {

    private static final String DELIVERED = "message successfully delivered to mail server";

    private final Logger logger = Logger.getLogger("com.sun.mail.smtp");
    private final Level level = logger.getLevel();
    private final long thread = Thread.currentThread().getId();
    private final List<String> delivered = new ArrayList<>();
    private final TreeSet<String> recipients = new TreeSet<>();

    private final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            if (record.getThreadID() != thread || record.getMessage() == null) {
                return;
            }
            String line = record.getMessage().trim();
            synchronized (delivered) {
                if (line.startsWith("MAIL FROM:")) {
                    recipients.clear();
                } else if (line.startsWith("RCPT TO:<")) {
                    recipients.add(line.substring("RCPT TO:<".length(), line.indexOf('>')));
                } else if (DELIVERED.equals(line)) {
                    delivered.add(String.join(",", recipients));
                    recipients.clear();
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

    public SmtpDeliveries() {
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

    @Override
    public void close() {
        logger.removeHandler(handler);
        logger.setLevel(level);
    }
}
