/*
 * Boots a Spring context with dynamicurl.server set and a custom translator bean, renders the
 * template named page, and compares the rewritten markup with the expected HTML.
 */
package com.github.velvania.thymeleaf.dynamicurl.bootconf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.thymeleaf.TemplateEngine;
import org.thymeleaf.context.Context;

import com.github.velvania.thymeleaf.dynamicurl.service.ResourceTranslatorService;

@SpringBootTest(properties = "dynamicurl.server=https://cdn.example/s/")
class EnableDynamicReourceLocationReplaceTest {

    @EnableDynamicReourceLocationReplace
    @EnableAutoConfiguration
    @Configuration
    static class App {
        @Bean
        ResourceTranslatorService minifiedScripts() {
            // The $ anchor rewrites only a trailing .js, so js/app.js becomes js/app.min.js, while
            // the query remainder is split off and re-appended by the processor.
            return (originPath, fragment) -> originPath.replaceAll("\\.js$", ".min.js");
        }
    }

    @Autowired
    TemplateEngine templateEngine;

    @Test
    void rewritesResourceLocations() {
        // The trailing backslash joins the two text-block lines into one. The relative img path
        // gains the server prefix, the absolute link URL survives resolution, and the blank src
        // stays empty.
        assertEquals("""
                <img src="https://cdn.example/s/img/a.png"><link href="https://x.org/a.css"><img src=""><script \
                src="https://cdn.example/s/js/app.min.js?from=/x?y"></script>
                """, templateEngine.process("page", new Context()));
    }
}
