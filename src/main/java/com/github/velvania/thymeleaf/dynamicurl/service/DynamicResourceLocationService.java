/*
 * Declares one method that takes a resource path and returns a remote URL string.
 */
package com.github.velvania.thymeleaf.dynamicurl.service;

/**
 * 获取动态的静态资源路径的服务, 改动这个实现可以动态的获取服务器路径(如镜像服务器).
 * 
 */
public interface DynamicResourceLocationService {

    public String findRemoteUrl(String resourcePath);
}
