/*
 * Drives the weekly and daily report methods of EmailScheduleTask directly, against a local
 * GreenMail SMTP server and a local HTTP page, with every setting written into the
 * system_parameter table. Each test blanks the parameters, starts SMTP on a free port and writes
 * its address and account. The tests then set report parameters, call weekEmail or dayEmail, and
 * check the received mail or the stored lock value. Lock keys read '0' when free and hold some
 * other value once a run has taken them.
 */
package com.bralelor.business.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bralelor.business.WebTestBase;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.stream.Stream;

import javax.annotation.Resource;
import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Calls the task's own methods. The scheduler of the shared context may poll meanwhile; the lock
 * lets only one of them send, and the parameters go back to blank afterwards.
 */
class EmailScheduleTaskTest extends WebTestBase {
    // Fires every 20 s, so always within the task's one-minute window.
    private static final String CRON = "*/20 * * * * *";

    @Resource
    private EmailScheduleTask task;

    /**
     * Created and started anew for each test on a fresh free port, so no mail carries over between
     * tests.
     */
    private GreenMail greenMail;

    /**
     * Puts every parameter back to what the task treats as unset: lock keys to '0' and all others
     * to the empty string. It runs before and after each test, so a scheduler poll between tests
     * meets no cron, recipients or held lock left by a test.
     */
    private void blankParameters() {
        jdbc.update("update system_parameter set param_value = if(param_key like '%.lock', '0', '')");
    }

    /**
     * This is an update, not an insert, so a key that has no row stays absent.
     */
    private void param(String key, String value) {
        jdbc.update("update system_parameter set param_value = ? where param_key = ?", value, key);
    }

    /**
     * Spring's queryForObject throws if the key has no row.
     */
    private String param(String key) {
        return jdbc.queryForObject("select param_value from system_parameter where param_key = ?", String.class, key);
    }

    @BeforeEach
    void startSmtp() {
        // Blanking runs before the SMTP settings are written, because blanking would wipe them
        // too.
        blankParameters();
        // Port 0 with dynamicPort lets GreenMail pick a free port, which is read back for
        // smtp.port below.
        greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
        greenMail.start();
        // The account and password match smtp.account and smtp.password below.
        greenMail.setUser("report@localhost", "pw");
        param("smtp.account", "report@localhost");
        param("smtp.password", "pw");
        param("smtp.server", "127.0.0.1");
        param("smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
    }

    @AfterEach
    void stopSmtp() {
        greenMail.stop();
        blankParameters();
    }

    @Test
    void weekEmailSendsOneMailWithTheScreenshot() throws Exception {
        // Port 0 lets the system choose a free port, and the real port goes into
        // jenkins.report.url.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers every path with a fixed HTML page, which is what the task loads for its
        // screenshot.
        page.createContext("/", exchange -> {
            byte[] body = "<html><body><h1>Jenkins report</h1></body></html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        try {
            param("jenkins.report.chromedriver", "/usr/bin/chromedriver");
            param("jenkins.report.url", "http://127.0.0.1:" + page.getAddress().getPort() + "/");
            param("jenkins.report.cron", CRON);
            // Spaces and a {date} placeholder: the subject check below expects the title trimmed
            // and {date} replaced by past7DayStr().
            param("jenkins.report.title", " Weekly {date} ");
            // Two To addresses plus one Cc give the three deliveries awaited below.
            param("jenkins.report.to", "a@localhost,b@localhost");
            param("jenkins.report.cc", "c@localhost");
            task.weekEmail();
            // One mail, one copy for each of its three recipients.
            assertTrue(greenMail.waitForIncomingEmail(30000, 3));
            // The next poll within the minute finds the lock taken.
            task.weekEmail();
            // Blank recipients: the daily report takes its lock and screenshots, but mails nothing.
            param("jenkins.report.daily.cron", CRON);
            param("jenkins.report.daily.title", "Daily {date}");
            task.dayEmail();
            assertNotEquals("0", param("jenkins.report.daily.lock"));

            // Still three messages, so neither the second weekEmail nor dayEmail added any.
            MimeMessage[] received = greenMail.getReceivedMessages();
            assertEquals(3, received.length);
            MimeMessage mail = received[0];
            assertEquals("Weekly " + EmailScheduleTask.past7DayStr(), mail.getSubject());
            assertEquals("report@localhost", mail.getFrom()[0].toString());
            assertArrayEquals(new String[] {"a@localhost", "b@localhost"},
                    Stream.of(mail.getRecipients(Message.RecipientType.TO)).map(Object::toString).toArray());
            assertEquals("c@localhost", mail.getRecipients(Message.RecipientType.CC)[0].toString());
            String whole = GreenMailUtil.getWholeMessage(mail);
            // The HTML refers to the image as cid:pic and the PNG part carries that Content-ID, so
            // the screenshot shows inside the HTML body.
            assertTrue(whole.contains("cid:pic"));
            assertTrue(whole.contains("Content-Type: image/png"));
            assertTrue(whole.contains("Content-ID: <pic>"));
        } finally {
            // Stopped in finally so that a failed assertion does not leave the page server bound.
            page.stop(0);
        }
    }

    @Test
    void blankCronTakenLockAndBlankDriverSendNothing() {
        param("jenkins.report.url", "http://127.0.0.1:1/");
        param("jenkins.report.title", "Weekly");
        param("jenkins.report.to", "a@localhost");
        // No cron is set yet, so weekEmail does nothing and the lock stays '0'.
        task.weekEmail();
        assertEquals("0", param("jenkins.report.lock"));

        param("jenkins.report.cron", CRON);
        // A current timestamp in milliseconds counts as a lock just taken by another run, and
        // weekEmail must leave it unchanged.
        String taken = String.valueOf(System.currentTimeMillis());
        param("jenkins.report.lock", taken);
        task.weekEmail();
        assertEquals(taken, param("jenkins.report.lock"));

        // With the lock free, the task takes it (the value is no longer '0'). It still sends no
        // mail, because jenkins.report.chromedriver was left blank by blankParameters.
        param("jenkins.report.lock", "0");
        task.weekEmail();
        assertNotEquals("0", param("jenkins.report.lock"));
        assertEquals(0, greenMail.getReceivedMessages().length);
    }
}
