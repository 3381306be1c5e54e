package com.github.velvania.thymeleaf.dynamicurl.bootconf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * <p>在Spring Boot工程中开启动态替换引用资源(图片，js，css)资源路径的功能:</p>
 * <div style="margin: 5px;">
 * <code>
 * <xmp>
 * @EnableDynamicReourceLocationReplace
 * @Configuration
 * @SpringBootApplication
 * public class Boot0Application {
 * ...
 * }
 * </xmp>
 * </code>
 * </div>
 * DynamicResourceLocation: 动态替换部分必须的核心配置就在<a href="./DynamicResourceLocationDialectAutoConfiguration.html">DynamicResourceLocationDialectAutoConfiguration</a>
 * @see DynamicResourceLocationDialectAutoConfiguration
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Import(DynamicResourceLocationDialectAutoConfiguration.class)
public @interface EnableDynamicReourceLocationReplace {
}
