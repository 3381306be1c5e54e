/*
 * Declares one method taking an origin path and a fragment, returning a String.
 */
package com.github.velvania.thymeleaf.dynamicurl.service;

public interface ResourceTranslatorService {

    public String translatePath(String originPath, String fragment);

}
