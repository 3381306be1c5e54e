/*
 * Static helpers that strip the query, fragment and path parameters from a URL, read a file's
 * extension, and insert text between a file's base name and its extension.
 */
package com.github.velvania.thymeleaf.dynamicurl.utils;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class InnerUtils {

    /**
     * 取url得到纯粹的页面路径
     */
    public static String getPurePath(String url) {
        // Each cut keeps only the text before that marker, so "a;x?b#c" becomes "a;x" and then
        // "a".
        if (url.indexOf('?') >= 0) {
            url = url.substring(0, url.indexOf('?'));
        }
        if (url.indexOf('#') >= 0) {
            url = url.substring(0, url.indexOf('#'));
        }
        if (url.indexOf(';') >= 0) {
            url = url.substring(0, url.indexOf(';'));
        }
        return url;
    }

    /**
     * 取文件后缀
     */
    public static String getFileExt(String filePath) {
        if (StringUtils.isBlank(filePath)) {
            return "";
        }
        // The index points at the last dot of the file name, so "a/b.tar.gz" yields "gz".
        int idx = FilenameUtils.indexOfExtension(filePath);
        if (idx == -1) {
            return "";
        }
        return filePath.substring(idx + 1);
    }

    /**
     * 在文件名后缀指定内容
     */
    public static String suffixFileName(String fileName, String suffix) {
        final String ext = FilenameUtils.getExtension(fileName);
        // The base name drops any directory, so "dir/a.png" with suffix "_x" returns "a_x.png"
        // without "dir/".
        String result = FilenameUtils.getBaseName(fileName) + suffix;
        if (StringUtils.isBlank(ext)) {
            return result;
        } else {
            return result + "." + ext;
        }
    }
}
