package com.selbelor.base.captcha.web.controller;

import com.selbelor.foryouge.wechat.constant.WxConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.security.SecureRandom;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * The captcha of a session: a new code kept in the session as "captcha" (which the WeChat login
 * reads and posts with its login form), drawn as a PNG. The WeChat login asks for it below the
 * first segment of its own path, which it takes for the application's context path, so it is
 * answered there too.
 */
@Controller
public class CaptchaController {

    /**
     * Leaves out I, O, 0 and 1.
     */
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    @RequestMapping({WxConstants.CAPTCHA_URI, "/{app}" + WxConstants.CAPTCHA_URI})
    public void getCaptcha(HttpServletRequest request, HttpServletResponse response) throws IOException {
        StringBuilder code = new StringBuilder();
        // Four characters from 32 symbols give 32^4 = 1,048,576 possible codes.
        for (int i = 0; i < 4; i++) {
            code.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        // Each request replaces the stored code, so only the latest image drawn matches.
        request.getSession().setAttribute("captcha", code.toString());

        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
        g.drawString(code.toString(), 12, 22);
        g.dispose();
        // Headers are set before the image is written, because writing the body can commit the
        // response.
        response.setContentType("image/png");
        // no-store keeps a browser from showing an older image whose code no longer matches the
        // session.
        response.setHeader("Cache-Control", "no-store");
        ImageIO.write(image, "png", response.getOutputStream());
    }
}
