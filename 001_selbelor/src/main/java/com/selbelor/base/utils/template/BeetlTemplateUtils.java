package com.selbelor.base.utils.template;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.beetl.core.Configuration;
import org.beetl.core.GroupTemplate;
import org.beetl.core.ReThrowConsoleErrorHandler;
import org.beetl.core.Template;
import org.beetl.core.resource.FileResourceLoader;
import org.beetl.core.resource.StringTemplateResourceLoader;

/**
 * Renders Beetl templates given as text or as files under SRMTemplateFile in the working
 * directory (the folder the bidding result print reads as well). Template errors are thrown.
 */
public class BeetlTemplateUtils {

    /**
     * Read once at class load, so a later change of user.dir does not move the template folder.
     */
    private static final String ROOT_SOURCE = System.getProperty("user.dir") + File.separator + "SRMTemplateFile";

    private static GroupTemplate stringTemplates;
    private static GroupTemplate fileTemplates;

    /**
     * Renders the template text with data bound under the given name, e.g. ${message.orderNo}.
     */
    public static String renderFromString(String template, String name, Object data) throws IOException {
        // The template text itself is what the string loader resolves, so each distinct text is
        // its own template.
        Template t = stringGroupTemplate().getTemplate(template);
        t.binding(name, data);
        return t.render();
    }

    /**
     * Renders the named file under SRMTemplateFile with every entry of params bound by its key.
     */
    public static String renderFromFile(String fileName, Map<String, Object> params) throws IOException {
        // The name is taken relative to ROOT_SOURCE, so a fileName holding subfolders reads from
        // below that folder.
        Template t = fileGroupTemplate().getTemplate(File.separator + fileName);
        t.binding(params);
        return t.render();
    }

    /**
     * Both getters are static synchronized and so share the class lock; each group is built at
     * most once.
     */
    private static synchronized GroupTemplate stringGroupTemplate() throws IOException {
        if (stringTemplates == null) {
            stringTemplates = new GroupTemplate(new StringTemplateResourceLoader(), Configuration.defaultConfiguration());
            stringTemplates.setErrorHandler(new ReThrowConsoleErrorHandler());
        }
        return stringTemplates;
    }

    private static synchronized GroupTemplate fileGroupTemplate() throws IOException {
        if (fileTemplates == null) {
            fileTemplates = new GroupTemplate(new FileResourceLoader(ROOT_SOURCE, "utf-8"), Configuration.defaultConfiguration());
            fileTemplates.setErrorHandler(new ReThrowConsoleErrorHandler());
        }
        return fileTemplates;
    }
}
