/*
 * Every 60 seconds, two scheduled methods (weekly and daily) read report settings from system
 * parameters and hand them to sendReport. sendReport goes on only when the cron's next fire time
 * is within a minute of now and a timestamp lock stored in the same parameters can be claimed. It
 * then loads an HTML template from a disk file or the classpath, opens the report URL in headless
 * Chrome, and takes a screenshot. It mails the template with the screenshot attached inline as
 * "pic". All settings, including SMTP, come from ExtJenkinsMapper.selectSystemParam.
 */
package com.bralelor.business.service;

import com.bralelor.business.common.utils.LogUtil;
import com.bralelor.business.common.utils.TimeUtil;
import com.bralelor.business.dao.ext.ExtJenkinsMapper;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Properties;

import javax.annotation.Resource;
import javax.mail.internet.MimeMessage;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.scheduling.support.CronSequenceGenerator;

@Configuration      //主要用于标记配置类，兼备Component的效果。
@EnableScheduling   // 开启定时任务
public class EmailScheduleTask {

    /**
     * The single source for report settings, the send lock and the SMTP account.
     */
    @Resource
    private ExtJenkinsMapper extJenkinsMapper;

    // 添加定时任务，每分钟检查一次
    @Scheduled(fixedRate=60000)
    public void weekEmail() {

        // A blank cron makes sendReport return at once, which disables the weekly report.
        String cron = extJenkinsMapper.selectSystemParam("jenkins.report.cron");
        String lockName = "jenkins.report.lock";

        String url = extJenkinsMapper.selectSystemParam("jenkins.report.url");

        // A null parameter throws at split. Any blank entry sets the whole array to null below;
        // for example, "a@x,,b@y" splits into three entries, one empty, so no recipients are
        // passed. Without recipients, addEmail still takes the screenshot but sends nothing.
        String[] to = extJenkinsMapper.selectSystemParam("jenkins.report.to").split(",");
        String[] cc = extJenkinsMapper.selectSystemParam("jenkins.report.cc").split(",");

        // "{date}" becomes TimeUtil.getPastDate(6) and today's date joined by " ~ ".
        String subject = extJenkinsMapper.selectSystemParam("jenkins.report.title").trim();
        subject = subject.replace("{date}", past7DayStr());

        sendReport(subject,
                StringUtils.isAnyBlank(to) ? null : to,
                StringUtils.isAnyBlank(cc) ? null : cc,
                cron,
                lockName,
                url,
                "jenkins.report.screen-size");
    }


    // 添加定时任务，每分钟检查一次
    @Scheduled(fixedRate=60000)
    public void dayEmail() {
        String cron = extJenkinsMapper.selectSystemParam("jenkins.report.daily.cron");
        String lockName = "jenkins.report.daily.lock";

        // The daily job opens the same report URL with the fragment "#today" added.
        String url = extJenkinsMapper.selectSystemParam("jenkins.report.url") + "#today";

        String[] to = extJenkinsMapper.selectSystemParam("jenkins.report.daily.to").split(",");
        String[] cc = extJenkinsMapper.selectSystemParam("jenkins.report.daily.cc").split(",");

        String subject = extJenkinsMapper.selectSystemParam("jenkins.report.daily.title").trim();
        // The daily subject shows only today's date.
        subject = subject.replace("{date}", toDayStr());

        sendReport(subject,
                StringUtils.isAnyBlank(to) ? null : to,
                StringUtils.isAnyBlank(cc) ? null : cc,
                cron,
                lockName,
                url,
                "jenkins.report.daily.screen-size");
    }

    /**
     * Checks cron timing first, then the lock, then reads the template and hands off to addEmail.
     * An unparsable cron or a non-numeric lock value throws before the try block, so the scheduler
     * receives that exception.
     */
    public void sendReport(String title, String[] to, String[] cc, String cron, String lockName, String url, String screenSizeKey) {

        if(StringUtils.isBlank(cron)){
            return;
        }

        CronSequenceGenerator cronSequenceGenerator = new CronSequenceGenerator(cron);
        Date nextTimePoint = new Date();

        // next returns the first fire time after now. For example, with a cron at 09:00:00, a run
        // at 08:59:30 gets a difference of 30000 ms and proceeds. A run at 09:00:10 gets next
        // week's time and returns.
        nextTimePoint = cronSequenceGenerator.next(nextTimePoint);
        LogUtil.info(nextTimePoint+":"+nextTimePoint.getTime());
        LogUtil.info(System.currentTimeMillis());
        LogUtil.info(Math.abs(System.currentTimeMillis()-nextTimePoint.getTime()));
        // 误差为1分钟
        if(Math.abs(System.currentTimeMillis()-nextTimePoint.getTime())>60000){
            return;
        }

        // The lock parameter holds the time of the last send in milliseconds. A value of 0 means
        // no send has been recorded.
        String lockTimestampStr = extJenkinsMapper.selectSystemParam(lockName);
        long lockTimestamp = Long.parseLong(lockTimestampStr);

        // Skips when a send was recorded within the last 60 s. Otherwise two runs inside the same
        // one-minute cron window could both mail.
        if(lockTimestamp != 0 && (Math.abs(System.currentTimeMillis()-lockTimestamp) <= 60000)){
            return;
        }

        // The value just read is passed along with the new timestamp. The affected-row count
        // decides below whether this run owns the send.
        int res = extJenkinsMapper.updateSystemParam(lockName, Long.toString(System.currentTimeMillis()), lockTimestampStr);

        // 没拿到锁，意味着已经执行过了
        if(res==0){
            return;
        }

        LogUtil.info("begin send email");

        try {
            // A readable file at this fixed path takes precedence over the bundled classpath
            // template.
            File file = new File("/opt/bralelor/jenkins-email.html");

            String email = "";
            if (file.exists() && file.canRead()) {
                email = FileUtils.readFileToString(file, Charset.defaultCharset());
            } else {
                // A missing classpath resource ends in the catch below, which only logs it.
                email = IOUtils.toString(getClass().getClassLoader().getResourceAsStream("jenkins-email.html"), "UTF-8");
            }

            addEmail(title, to, cc, email, url, screenSizeKey);
        } catch (Exception e) {
            LogUtil.info(e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Uses the default screen size 1280,1700 when none is set. It returns before starting Chrome
     * if the URL or the chromedriver path is blank. The screenshot is taken before title and
     * recipients are checked, and the driver is quit in finally on every path that started it,
     * including the early return.
     */
    public void addEmail(String title, String[] to, String[] cc, String content, String url, String screenSizeKey) {

        String screenSize = extJenkinsMapper.selectSystemParam(screenSizeKey);
        if(StringUtils.isBlank(screenSize)){
            screenSize = "1280,1700";
        }

        String chromedriverPath = extJenkinsMapper.selectSystemParam("jenkins.report.chromedriver");


        if(StringUtils.isBlank(url) || StringUtils.isBlank(chromedriverPath)){
            return;
        }

        WebDriver driver = null;
        try {
            //定义浏览器驱动
            System.setProperty("webdriver.chrome.driver", chromedriverPath);
            ChromeOptions options = new ChromeOptions();
            // 设置成无界面模式
            options.addArguments("--headless", "--window-size=" + screenSize, "--start-maximized", "--hide-scrollbars", "--disable-gpu", "--no-sandbox");
            //Chrome浏览器实例化
            driver = new ChromeDriver(options);
            driver.get(url);

            //暂停5秒，等待页面加载完毕
            Thread.sleep(5000);

            // The screenshot file is read fully into memory so that it can be attached after the
            // browser closes.
            File srcFile = ((TakesScreenshot) driver).getScreenshotAs(OutputType.FILE);

            ByteArrayResource resource = new ByteArrayResource(FileUtils.readFileToByteArray(srcFile));

            if(StringUtils.isBlank(title) || to == null){
                return;
            }

            JavaMailSenderImpl javaMailSender = getMailSender();
            MimeMessage message = javaMailSender.createMimeMessage();
            // Multipart mode is required for the inline image added below.
            MimeMessageHelper helper = new MimeMessageHelper(message, true);
            // The sender address is the SMTP account name.
            helper.setFrom(javaMailSender.getUsername());
            helper.setTo(to);
            if (cc != null) {
                helper.setCc(cc);
            }
            helper.setSentDate(new Date());
            helper.setSubject(title);
            // The template is sent as HTML. The screenshot appears in the body only where the HTML
            // refers to content id "pic".
            helper.setText(content, true);
            //将截图作为内嵌图片
            helper.addInline("pic", resource, "image/png");

            //发送邮件
            javaMailSender.send(message);
        }catch (Exception e){
            LogUtil.info(e.getMessage());
            e.printStackTrace();
        }finally {
            if(driver != null){
                driver.quit();
            }
        }

    }

    /**
     * Builds a new sender on each call from the smtp.* parameters. A missing or non-numeric port
     * throws NumberFormatException, which addEmail's catch logs.
     */
    private JavaMailSenderImpl getMailSender(){

        String from = extJenkinsMapper.selectSystemParam("smtp.account");
        String smtp = extJenkinsMapper.selectSystemParam("smtp.server");
        String password = extJenkinsMapper.selectSystemParam("smtp.password");
        int port = Integer.parseInt(extJenkinsMapper.selectSystemParam("smtp.port"));


        JavaMailSenderImpl javaMailSender = new JavaMailSenderImpl();
        javaMailSender.setDefaultEncoding("UTF-8");
        //发件人邮箱服务器
        javaMailSender.setHost(smtp);
        //发件人邮箱服务器端口
        javaMailSender.setPort(port);
        //邮件发送人
        javaMailSender.setUsername(from);
        //这里是密码或授权码
        javaMailSender.setPassword(password);
        Properties props = new Properties();
        // Turns on SMTP authentication, so the username and password set above are used.
        props.put("mail.smtp.auth", true);
        javaMailSender.setJavaMailProperties(props);

        return javaMailSender;
    }

    public static String past7DayStr() {
        return TimeUtil.getPastDate(6) + " ~ " + TimeUtil.getDateToString(System.currentTimeMillis());
    }

    public static String toDayStr() {
        return TimeUtil.getDateToString(System.currentTimeMillis());
    }
}
